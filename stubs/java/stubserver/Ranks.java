package stubserver;

/**
 * The backend's endpoints for ranks.
 */
class Ranks {
    static void register(BackendServer server) {
    }
}
