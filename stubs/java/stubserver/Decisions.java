package stubserver;

/**
 * The backend's endpoints for decisions.
 */
class Decisions {
    static void register(BackendServer server) {
    }
}
