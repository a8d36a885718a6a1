/*
 * Gson fills each of the three String fields from the JSON key in its SerializedName mark, and a
 * key that an object lacks leaves that field null, so callers should null-check whichever fields
 * their list does not carry.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One aspect of the lecturer questionnaire (idaspek, aspekpenilaiandosen) or one answer option
 * (idjawaban); the same class serves both lists.
 */
public class KuisionerAspekModel {
    @SerializedName("idaspek")
    @Expose
    private String idaspek;
    @SerializedName("aspekpenilaiandosen")
    @Expose
    private String aspekpenilaiandosen;
    @SerializedName("idjawaban")
    @Expose
    private String idjawaban;

    public String getIdaspek() {
        return idaspek;
    }

    public void setIdaspek(String idaspek) {
        this.idaspek = idaspek;
    }

    public String getAspekpenilaiandosen() {
        return aspekpenilaiandosen;
    }

    public void setAspekpenilaiandosen(String aspekpenilaiandosen) {
        this.aspekpenilaiandosen = aspekpenilaiandosen;
    }

    public String getIdjawaban() {
        return idjawaban;
    }

    public void setIdjawaban(String idjawaban) {
        this.idjawaban = idjawaban;
    }
}
