/*
 * Gson maps the four fields from the JSON keys in their SerializedName marks; when a key is
 * absent, success reads false, code reads 0, and message and streams read null.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The common answer of the servers: success and message in plain text, the data encrypted in
 * streams (see EncrDencrHandler).
 */
public class ResponseModel {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Holds the encoded payload as one string; this class does not decode it, and null here means
     * the key was absent or null.
     */
    @SerializedName("streams")
    @Expose
    private String streams;
    @SerializedName("code")
    @Expose
    private int code;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getStreams() {
        return streams;
    }

    public int getCode() {
        return code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStreams(String streams) {
        this.streams = streams;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
