// Stand-in server (stubs/server): direct chat and blocked contacts.
package stubserver;

final class DirectChat {
    private DirectChat() {
    }

    static void register(StubServer server) {
    }
}
