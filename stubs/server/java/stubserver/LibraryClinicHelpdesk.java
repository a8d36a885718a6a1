// Stand-in server (stubs/server): library, clinic, helpdesk.
package stubserver;

final class LibraryClinicHelpdesk {
    private LibraryClinicHelpdesk() {
    }

    static void register(StubServer server) {
    }
}
