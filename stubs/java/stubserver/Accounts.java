package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The backend's endpoints for accounts: verification codes, sign-up, login, password reset, profile,
 * avatar and push id.
 */
class Accounts {
    private static final Random random = new Random();
    /** Mainland mobile numbers, as the app checks them. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    static void register(BackendServer server) {
        Store store = server.store;
        // Makes a six-digit code for the number and prints it, as the SMS gateway would send it.
        server.on("/user/registverification", request -> {
            String phone = request.string("phoneNum");
            if (phone == null || phone.isEmpty()) {
                return BackendServer.Result.error(-1013, "phoneNum missing");
            }
            Store.Code code = new Store.Code();
            code.code = String.format("%06d", random.nextInt(1000000));
            code.expires = System.currentTimeMillis() + Store.CODE_LIFETIME_MS;
            store.codes.put(phone, code);
            System.out.println("SMS to " + phone + ": verification code " + code.code);
            return BackendServer.Result.ok(null);
        });
        // Partial update of the caller's profile: keys left out stay as they are.
        server.on("/user/modifyuserprofile", request -> {
            Store.User user = request.user;
            if (user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            String name = request.string("userName");
            if (name != null) {
                for (String word : store.sensitiveWords()) {
                    if (name.contains(word)) {
                        Map<String, Object> hit = new HashMap<>();
                        hit.put("text", word);
                        Map<String, Object> result = new HashMap<>();
                        result.put("hit", new Object[]{hit});
                        Map<String, Object> response = new HashMap<>();
                        response.put("data", result);
                        Map<String, Object> data = new HashMap<>();
                        data.put("hasSensitiveWord", true);
                        data.put("sensitiveWordResponse", response);
                        return BackendServer.Result.ok(data);
                    }
                }
                user.name = name;
            }
            if (request.string("userAvatar") != null) user.avatar = request.string("userAvatar");
            if (request.string("userBirthday") != null) user.birthday = request.string("userBirthday");
            user.gender = (int) request.number("userGender", user.gender);
            return BackendServer.Result.ok(null);
        });
        server.on("/upload/useravatar", request -> uploaded(store, request));
        // Checks the number and the password hash, then opens a session.
        server.on("/user/login", request -> {
            String phone = request.string("phoneNum");
            String password = request.string("password");
            BackendServer.Result refused = refused(phone, password, "phoneNum");
            if (refused != null) {
                return refused;
            }
            Store.User user = store.userOfPhone(phone);
            if (user == null) {
                return BackendServer.Result.error(-1022, "no such user");
            }
            if (!password.equals(user.password)) {
                return BackendServer.Result.error(-1006, "wrong password");
            }
            return BackendServer.Result.ok(session(store, user));
        });
        // Creates the account once the SMS code sent to the number checks out, and logs it in.
        server.on("/user/registernew", request -> {
            String phone = request.string("registerId");
            String password = request.string("password");
            BackendServer.Result refused = refused(phone, password, "registerId");
            if (refused != null) {
                return refused;
            }
            if (store.userOfPhone(phone) != null) {
                return BackendServer.Result.error(-1020, "user exists");
            }
            if (store.checkCode(phone, request.string("vCode")) != 0) {
                return BackendServer.Result.error(-1002, "wrong or expired verification code");
            }
            Store.User user = new Store.User();
            user.id = store.newId();
            user.phone = phone;
            user.password = password;
            user.registDate = store.now();
            store.users.put(user.id, user);
            return BackendServer.Result.ok(session(store, user));
        });
        // Sets a new password hash once the SMS code checks out, and logs the user in.
        server.on("/user/forgetpasswordmodifynew", request -> {
            String phone = request.string("phoneNum");
            String password = request.string("password");
            if (phone == null || phone.isEmpty()) {
                return BackendServer.Result.error(-1013, "phoneNum missing");
            }
            if (!PHONE.matcher(phone).matches()) {
                return BackendServer.Result.error(-1001, "wrong phone number");
            }
            Store.User user = store.userOfPhone(phone);
            if (user == null) {
                return BackendServer.Result.error(-1022, "no such user");
            }
            if (password == null || password.isEmpty() || store.checkCode(phone, request.string("vCode")) != 0) {
                return BackendServer.Result.error(-1014, "password not changed");
            }
            user.password = password;
            return BackendServer.Result.ok(session(store, user));
        });
        // Keeps the caller's push registration id.
        server.on("/user/pushtoken", request -> {
            if (request.user == null) {
                return BackendServer.Result.error(-1024, "not logged in");
            }
            String id = request.string("registrationId");
            if (id == null || id.isEmpty()) {
                return BackendServer.Result.error(-1013, "registrationId missing");
            }
            request.user.pushId = id;
            return BackendServer.Result.ok(null);
        });
    }

    /** What login and sign-up refuse alike: no number, a malformed one, no password; null when fine. */
    private static BackendServer.Result refused(String phone, String password, String phoneKey) {
        if (phone == null || phone.isEmpty()) {
            return BackendServer.Result.error(-1013, phoneKey + " missing");
        }
        if (!PHONE.matcher(phone).matches()) {
            return BackendServer.Result.error(-1001, "wrong phone number");
        }
        if (password == null || password.isEmpty()) {
            return BackendServer.Result.error(-1005, "password missing");
        }
        return null;
    }

    /** A new session for user: {token, userProfile}. */
    private static Map<String, Object> session(Store store, Store.User user) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", store.newToken(user));
        data.put("userProfile", profile(user));
        return data;
    }

    /** The profile keys the app reads at login, register and reset; the id as a string. */
    static Map<String, Object> profile(Store.User user) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("userId", String.valueOf(user.id));
        profile.put("userName", user.name);
        profile.put("userAvatar", user.avatar);
        profile.put("userGender", user.gender);
        profile.put("userBirthday", user.birthday);
        profile.put("registDate", user.registDate);
        return profile;
    }

    /** Keeps an uploaded image and answers its address as data.imageUrl. */
    static BackendServer.Result uploaded(Store store, BackendServer.Request request) {
        if (request.file == null) {
            return BackendServer.Result.error(-1013, "no file");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("imageUrl", store.saveFile(request.file));
        return BackendServer.Result.ok(data);
    }
}
