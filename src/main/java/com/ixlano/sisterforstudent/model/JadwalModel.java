/*
 * Gson holder for six string keys of one schedule entry, with pass-through getters and setters. No
 * ordering or grouping by day happens here.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class of the schedule, as the "jadwal" array of akademik/jadwal gives it.
 */
public class JadwalModel {
    /**
     * The day arrives as text, so sorting entries by weekday needs a mapping in the caller; string
     * order is alphabetical.
     */
    @SerializedName("hari")
    @Expose
    private String hari;
    @SerializedName("namakelas")
    @Expose
    private String namakelas;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    /**
     * Room and building are separate keys, so showing a full location means joining namaruang and
     * gedung.
     */
    @SerializedName("namaruang")
    @Expose
    private String namaruang;
    /**
     * Kept as one string, and this class offers no separate start or end parts.
     */
    @SerializedName("jamperkuliahan")
    @Expose
    private String jamperkuliahan;
    @SerializedName("gedung")
    @Expose
    private String gedung;

    public String getHari() {
        return hari;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public String getNamaruang() {
        return namaruang;
    }

    public String getJamperkuliahan() {
        return jamperkuliahan;
    }

    public String getGedung() {
        return gedung;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public void setNamaruang(String namaruang) {
        this.namaruang = namaruang;
    }

    public void setJamperkuliahan(String jamperkuliahan) {
        this.jamperkuliahan = jamperkuliahan;
    }

    public void setGedung(String gedung) {
        this.gedung = gedung;
    }
}
