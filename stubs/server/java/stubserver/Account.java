// Stand-in server (stubs/server): account: QR login, password, Telegram, notifications, face photo, pages, push, remote config.
package stubserver;

final class Account {
    private Account() {
    }

    static void register(StubServer server) {
    }
}
