package com.ixlano.sisterforstudent.activity;

import com.google.gson.JsonObject;

import stubserver.StubServer;

/** What the study-plan and questionnaire tests share: the students and their seed. */
final class StudyPlanSupport {
    static final String AYU = "201810370311001";
    static final String BIMA = "201810370311002";

    private StudyPlanSupport() {
    }

    static JsonObject studyplan(StubServer server) {
        return server.data.getAsJsonObject("studyplan");
    }

    static JsonObject krs(StubServer server, String nim) {
        return studyplan(server).getAsJsonObject("krs").getAsJsonObject(nim);
    }
}
