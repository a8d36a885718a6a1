/*
 * Gson target for each message, both inside a conversation's message list and for a single
 * NEW_MESSAGE event. Only message, created_at and nama have getters, the values MessageAdapter and
 * ConversationAdapter show; the other fields are filled by Gson and set only through setters here.
 * created_at is kept as the server's text and shown unformatted.
 */
package com.ixlano.sisterforstudent.main.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a conversation, with the sender's name and participant id.
 */
public class ListMessage {
    /**
     * Filled by Gson; only written, through setId, in this class.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;
    @SerializedName("read_at")
    @Expose
    private String readAt;
    @SerializedName("nama")
    @Expose
    private String nama;
    /**
     * A single id string here, unlike GroupModel's list of ParticipantsId under the same JSON
     * name.
     */
    @SerializedName("participants_id")
    @Expose
    private String participantsId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("delete_all")
    @Expose
    private String deleteAll;
    /**
     * Kept apart from type because the JSON has both keys.
     */
    @SerializedName("typecode")
    @Expose
    private String typecode;

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setReadAt(String readAt) {
        this.readAt = readAt;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setParticipantsId(String participantsId) {
        this.participantsId = participantsId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDeleteAll(String deleteAll) {
        this.deleteAll = deleteAll;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }
}
