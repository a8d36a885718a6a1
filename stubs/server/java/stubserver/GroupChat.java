// Stand-in server (stubs/server): group chat (socket.io) and user search.
package stubserver;

final class GroupChat {
    private GroupChat() {
    }

    static void register(StubServer server) {
    }
}
