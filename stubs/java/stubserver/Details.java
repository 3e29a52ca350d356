package stubserver;

/**
 * The backend's endpoints for details.
 */
class Details {
    static void register(BackendServer server) {
    }
}
