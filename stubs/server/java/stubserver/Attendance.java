// Stand-in server (stubs/server): attendance: room QR, fingerprint, offline sync, internship, public IP.
package stubserver;

final class Attendance {
    private Attendance() {
    }

    static void register(StubServer server) {
    }
}
