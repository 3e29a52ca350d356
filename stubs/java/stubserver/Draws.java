package stubserver;

/**
 * The backend's endpoints for draws.
 */
class Draws {
    static void register(BackendServer server) {
    }
}
