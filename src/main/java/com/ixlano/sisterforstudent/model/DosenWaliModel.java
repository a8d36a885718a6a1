/*
 * Gson holder for a reply envelope of four keys: success, streams, msg and code.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DosenWaliModel {
    /**
     * A primitive boolean, so a reply without a "success" key leaves it false, never null.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("streams")
    @Expose
    private String streams;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * code has a setter but no getter, so once Gson or setCode stores it, no method here reads it
     * back.
     */
    @SerializedName("code")
    @Expose
    private int code;

    public boolean getSuccess() {
        return success;
    }

    public String getStreams() {
        return streams;
    }

    public String getMsg() {
        return msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStreams(String streams) {
        this.streams = streams;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
