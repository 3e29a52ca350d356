package stubserver;

import com.google.gson.JsonObject;

/**
 * The backend's endpoints for the settings screens: update check, feedback with screenshots, logout.
 */
class Settings {
    static void register(BackendServer server) {
        Store store = server.store;
        // Offers the version in seed.json when it is newer than the caller's; data null means none.
        server.on("/user/checkupdate", request -> {
            JsonObject version = store.seed.getAsJsonObject("appVersion").deepCopy();
            if (version.get("newVersionCode").getAsLong() <= request.number("currentVersion", -1)) {
                return BackendServer.Result.ok(null);
            }
            version.addProperty("isUpdate", true);
            return BackendServer.Result.ok(version);
        });
        server.on("/upload/feedbackscreenshot", request -> Accounts.uploaded(store, request));
        server.on("/user/feedback", request -> {
            String description = request.string("problemDescription");
            if (description == null || description.trim().isEmpty()) {
                return BackendServer.Result.error(-1013, "problemDescription missing");
            }
            store.feedback.add(request.body);
            return BackendServer.Result.ok(null);
        });
        // Ends the caller's session: the token is no longer accepted.
        server.on("/user/logout", request -> {
            store.tokens.remove(request.token);
            return BackendServer.Result.ok(null);
        });
    }
}
