// Stand-in server (stubs/server): home dashboard.
package stubserver;

final class Home {
    private Home() {
    }

    static void register(StubServer server) {
    }
}
