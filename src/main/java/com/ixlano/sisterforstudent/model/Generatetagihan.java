package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "generatetagihan" array; kdstatus "0" means its keterangan is shown.
 */
public class Generatetagihan {
    @SerializedName("kdstatus")
    @Expose
    private String kdstatus;
    @SerializedName("keterangan")
    @Expose
    private String keterangan;

    public void setKdstatus(String kdstatus) {
        this.kdstatus = kdstatus;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }
}
