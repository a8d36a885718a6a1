// Stand-in server (stubs/server): study plan (KRS), courses, classes, MBKM, questionnaires, quota.
package stubserver;

final class StudyPlan {
    private StudyPlan() {
    }

    static void register(StubServer server) {
    }
}
