package stubserver;

/**
 * The backend's endpoints for accounts.
 */
class Accounts {
    static void register(BackendServer server) {
    }
}
