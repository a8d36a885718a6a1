// Stand-in server (stubs/server): statistics, study results, transcript, schedule, advisor history.
package stubserver;

final class AcademicRecords {
    private AcademicRecords() {
    }

    static void register(StubServer server) {
    }
}
