/*
 * Gson fills the seven String fields from the JSON keys in their SerializedName marks, and the
 * accessors store and return them unchanged.
 */
package com.ixlano.sisterforstudent.model.PaymentModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bill of the "kewajibanpembayaran" array.
 */
public class PembayaranModel {
    @SerializedName("akademik")
    @Expose
    private String akademik;
    @SerializedName("namabill")
    @Expose
    private String namabill;
    /**
     * kdstatuspembayaran and statuspembayaran are separate keys; nothing here keeps them
     * consistent, so each holds exactly what the server sent.
     */
    @SerializedName("kdstatuspembayaran")
    @Expose
    private String kdstatuspembayaran;
    @SerializedName("statusdata")
    @Expose
    private String statusdata;
    @SerializedName("statuspembayaran")
    @Expose
    private String statuspembayaran;
    /**
     * nominal is text, not a number, so sums or formatting require the caller to parse it, and an
     * absent key leaves null rather than 0.
     */
    @SerializedName("nominal")
    @Expose
    private String nominal;
    /**
     * The transaction time stays raw text, with no date parsing.
     */
    @SerializedName("tgltransaksi")
    @Expose
    private String tgltransaksi;

    public String getAkademik() {
        return akademik;
    }

    public void setAkademik(String akademik) {
        this.akademik = akademik;
    }

    public String getNamabill() {
        return namabill;
    }

    public void setNamabill(String namabill) {
        this.namabill = namabill;
    }

    public void setKdstatuspembayaran(String kdstatuspembayaran) {
        this.kdstatuspembayaran = kdstatuspembayaran;
    }

    public void setStatusdata(String statusdata) {
        this.statusdata = statusdata;
    }

    public String getStatuspembayaran() {
        return statuspembayaran;
    }

    public void setStatuspembayaran(String statuspembayaran) {
        this.statuspembayaran = statuspembayaran;
    }

    public String getNominal() {
        return nominal;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public String getTgltransaksi() {
        return tgltransaksi;
    }

    public void setTgltransaksi(String tgltransaksi) {
        this.tgltransaksi = tgltransaksi;
    }
}
