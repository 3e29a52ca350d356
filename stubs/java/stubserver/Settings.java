package stubserver;

/**
 * The backend's endpoints for settings.
 */
class Settings {
    static void register(BackendServer server) {
    }
}
