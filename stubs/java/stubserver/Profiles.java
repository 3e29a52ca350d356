package stubserver;

/**
 * The backend's endpoints for profiles.
 */
class Profiles {
    static void register(BackendServer server) {
    }
}
