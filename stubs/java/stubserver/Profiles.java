package stubserver;

/**
 * The backend's endpoints for profiles: binding a phone number and closing the account.
 */
class Profiles {
    static void register(BackendServer server) {
        Store store = server.store;
        // Gives the caller's account this phone number and password hash; the app reads msg "success".
        server.on("/user/bindphonenumber", request -> {
            Store.User user = request.user;
            if (user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            String phone = request.string("phoneNum");
            String password = request.string("password");
            if (phone == null || phone.isEmpty() || password == null || password.isEmpty()) {
                return BackendServer.Result.error(-1013, "phoneNum or password missing");
            }
            Store.User owner = store.userOfPhone(phone);
            if (owner != null && owner != user) {
                return BackendServer.Result.error(-1020, "phone number already bound");
            }
            user.phone = phone;
            user.password = password;
            return BackendServer.Result.ok(null);
        });
        // Deletes the caller's account and all its sessions once the SMS code sent to its phone checks.
        server.on("/user/closeaccount", request -> {
            Store.User user = request.user;
            if (user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            String phone = request.string("phoneNum");
            String vCode = request.string("vCode");
            if (phone == null || vCode == null || !phone.equals(user.phone)) {
                return BackendServer.Result.error(-1013, "phoneNum or vCode missing or not the account's");
            }
            int check = store.checkCode(phone, vCode);
            if (check != 0) {
                return BackendServer.Result.error(check, check == 1528 ? "code expired" : "wrong code");
            }
            store.users.remove(user.id);
            store.tokens.values().removeIf(id -> id == user.id);
            return BackendServer.Result.ok(null);
        });
    }
}
