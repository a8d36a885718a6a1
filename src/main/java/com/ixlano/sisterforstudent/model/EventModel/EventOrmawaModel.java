/*
 * Gson holder for thirteen string keys of an event. Every field has a plain getter and setter, so
 * an instance can come from JSON or be built in code, and none of the methods transforms a value.
 */
package com.ixlano.sisterforstudent.model.EventModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student-organisation event of the "data2" array; statusdaftar is the server's button text.
 */
public class EventOrmawaModel {
    @SerializedName("ideventormawa")
    @Expose
    private String ideventormawa;
    @SerializedName("judulevent")
    @Expose
    private String judulevent;
    /**
     * The registration start and end dates are raw strings; nothing here parses or compares them,
     * so checking whether registration is open is the caller's job.
     */
    @SerializedName("tglawaldaftar")
    @Expose
    private String tglawaldaftar;
    @SerializedName("tglakhirdaftar")
    @Expose
    private String tglakhirdaftar;
    /**
     * The event start and end times come from keys separate from the registration dates, and are
     * likewise unparsed text.
     */
    @SerializedName("waktuawal")
    @Expose
    private String waktuawal;
    @SerializedName("waktuakhir")
    @Expose
    private String waktuakhir;
    @SerializedName("lokasi")
    @Expose
    private String lokasi;
    /**
     * Quota and participant count are strings even though they hold counts. For example, kuota
     * "50" and jmlpeserta "48" must go through Integer.parseInt before subtracting to get 2, and
     * that call throws NumberFormatException on empty or non-numeric text.
     */
    @SerializedName("kuota")
    @Expose
    private String kuota;
    @SerializedName("jmlpeserta")
    @Expose
    private String jmlpeserta;
    /**
     * Three separate status keys (stsdaftarpeserta, stsevent, statusdaftar) are stored side by
     * side, and this class derives none of them from another.
     */
    @SerializedName("stsdaftarpeserta")
    @Expose
    private String stsdaftarpeserta;
    @SerializedName("stsevent")
    @Expose
    private String stsevent;
    /**
     * Compare it with equals, not ==, because == on strings tests identity and fails for values
     * built by the parser.
     */
    @SerializedName("statusdaftar")
    @Expose
    private String statusdaftar;
    /**
     * Stored as received, with no validation or building of the address here.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getIdeventormawa() {
        return ideventormawa;
    }

    public void setIdeventormawa(String ideventormawa) {
        this.ideventormawa = ideventormawa;
    }

    public String getJudulevent() {
        return judulevent;
    }

    public void setJudulevent(String judulevent) {
        this.judulevent = judulevent;
    }

    public String getTglawaldaftar() {
        return tglawaldaftar;
    }

    public void setTglawaldaftar(String tglawaldaftar) {
        this.tglawaldaftar = tglawaldaftar;
    }

    public String getTglakhirdaftar() {
        return tglakhirdaftar;
    }

    public void setTglakhirdaftar(String tglakhirdaftar) {
        this.tglakhirdaftar = tglakhirdaftar;
    }

    public String getWaktuawal() {
        return waktuawal;
    }

    public void setWaktuawal(String waktuawal) {
        this.waktuawal = waktuawal;
    }

    public String getWaktuakhir() {
        return waktuakhir;
    }

    public void setWaktuakhir(String waktuakhir) {
        this.waktuakhir = waktuakhir;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }

    public String getKuota() {
        return kuota;
    }

    public void setKuota(String kuota) {
        this.kuota = kuota;
    }

    public String getJmlpeserta() {
        return jmlpeserta;
    }

    public void setJmlpeserta(String jmlpeserta) {
        this.jmlpeserta = jmlpeserta;
    }

    public String getStsdaftarpeserta() {
        return stsdaftarpeserta;
    }

    public void setStsdaftarpeserta(String stsdaftarpeserta) {
        this.stsdaftarpeserta = stsdaftarpeserta;
    }

    public String getStsevent() {
        return stsevent;
    }

    public void setStsevent(String stsevent) {
        this.stsevent = stsevent;
    }

    public String getStatusdaftar() {
        return statusdaftar;
    }

    public void setStatusdaftar(String statusdaftar) {
        this.statusdaftar = statusdaftar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
