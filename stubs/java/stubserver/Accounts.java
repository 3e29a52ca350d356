package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The backend's endpoints for accounts: verification codes, sign-up, login, password reset, profile and
 * avatar.
 */
class Accounts {
    private static final Random random = new Random();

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
