// Stand-in server (stubs/server): log in and out (issue: start and log in).
package stubserver;

final class Login {
    private Login() {
    }

    static void register(StubServer server) {
    }
}
