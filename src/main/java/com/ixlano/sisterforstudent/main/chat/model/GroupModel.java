/*
 * Gson fills title and participants_id from the group object inside each conversation;
 * ConversationAdapter shows the title and searches participantsId for a direct chat partner's NIM.
 * @Expose only matters when Gson is built with excludeFieldsWithoutExposeAnnotation, while the
 * shown parsers use new Gson(), which reads every field.
 */
package com.ixlano.sisterforstudent.main.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The group object of a conversation: its title and members.
 */
public class GroupModel {
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Each entry is a ParticipantsId object, matched by its idpersonal field.
     */
    @SerializedName("participants_id")
    @Expose
    private ArrayList<ParticipantsId> participantsId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ParticipantsId> getParticipantsId() {
        return participantsId;
    }

    public void setParticipantsId(ArrayList<ParticipantsId> participantsId) {
        this.participantsId = participantsId;
    }
}
