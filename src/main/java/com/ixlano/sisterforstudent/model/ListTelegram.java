/*
 * Gson maps success, msg and code from the same-named JSON keys; when a key is absent, success
 * stays false, code stays 0 and msg stays null.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListTelegram {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * An int, so a non-numeric value under code makes Gson throw during parsing.
     */
    @SerializedName("code")
    @Expose
    private int code;

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
