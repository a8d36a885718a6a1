/*
 * Pairs two strings that Gson reads from the "kode" and "status" keys; MonitorMbkmModel holds a
 * list of these in a field that has no Gson annotation.
 */
package com.ixlano.sisterforstudent.model.MonitorMbkm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonitorMbkmKodeModel {
    @SerializedName("kode")
    @Expose
    private String kode;
    @SerializedName("status")
    @Expose
    private String status;

    public String getKode() {
        return kode;
    }

    public String getStatus() {
        return status;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
