/*
 * Plain Gson bean: each of the five String fields is filled from the JSON key in its
 * SerializedName mark, and the getters and setters read and write them directly with no checks or
 * conversion.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One course of the lecturer questionnaire; statusmk "0" while its questionnaire is still to fill.
 */
public class KuisionerModel {
    @SerializedName("idmatakuliah")
    @Expose
    private String idmatakuliah;
    @SerializedName("idstafdosen")
    @Expose
    private String idstafdosen;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    @SerializedName("namadosen")
    @Expose
    private String namadosen;
    /**
     * Kept as a String, so test it with "0".equals(statusmk), which stays false instead of
     * throwing when the key is missing and the field is null; == would compare references, not
     * text.
     */
    @SerializedName("statusmk")
    @Expose
    private String statusmk;

    public String getIdmatakuliah() {
        return idmatakuliah;
    }

    public void setIdmatakuliah(String idmatakuliah) {
        this.idmatakuliah = idmatakuliah;
    }

    public String getIdstafdosen() {
        return idstafdosen;
    }

    public void setIdstafdosen(String idstafdosen) {
        this.idstafdosen = idstafdosen;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public String getNamadosen() {
        return namadosen;
    }

    public void setNamadosen(String namadosen) {
        this.namadosen = namadosen;
    }

    public String getStatusmk() {
        return statusmk;
    }

    public void setStatusmk(String statusmk) {
        this.statusmk = statusmk;
    }
}
