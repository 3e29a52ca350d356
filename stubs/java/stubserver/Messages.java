package stubserver;

/**
 * The backend's endpoints for messages.
 */
class Messages {
    static void register(BackendServer server) {
    }
}
