// Stand-in server (stubs/server): attendance per course, online meetings, e-learning.
package stubserver;

final class Lectures {
    private Lectures() {
    }

    static void register(StubServer server) {
    }
}
