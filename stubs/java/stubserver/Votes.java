package stubserver;

/**
 * The backend's endpoints for votes.
 */
class Votes {
    static void register(BackendServer server) {
    }
}
