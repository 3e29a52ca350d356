package stubserver;

/**
 * The backend's endpoints for posts.
 */
class Posts {
    static void register(BackendServer server) {
    }
}
