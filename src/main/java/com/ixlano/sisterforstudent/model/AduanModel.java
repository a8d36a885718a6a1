/*
 * Read-only Gson holder with no setters, so its five strings are set only when Gson fills the
 * fields from JSON by reflection.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One helpdesk ticket of the student; status is "open" or "closed".
 */
public class AduanModel {
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept as the raw JSON string with no date parsing here; it is null when the key is absent, so
     * formatting it is left to the caller.
     */
    @SerializedName("created_at")
    @Expose
    private String created_at;

    public String getTopic() {
        return topic;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }
}
