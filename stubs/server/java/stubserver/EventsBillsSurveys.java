// Stand-in server (stubs/server): events, bills, surveys, e-signature, MBKM monitoring.
package stubserver;

final class EventsBillsSurveys {
    private EventsBillsSurveys() {
    }

    static void register(StubServer server) {
    }
}
