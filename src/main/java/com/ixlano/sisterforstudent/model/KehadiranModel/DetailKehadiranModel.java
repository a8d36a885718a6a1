/*
 * Gson holder for six string keys of one meeting record, each with a plain getter and setter.
 * Nothing is parsed or derived here.
 */
package com.ixlano.sisterforstudent.model.KehadiranModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One meeting of a class with the student's attendance at it, as DetailKehadiranHandler reads it.
 */
public class DetailKehadiranModel {
    @SerializedName("hari")
    @Expose
    private String hari;
    /**
     * The meeting date and time are separate raw strings, so the caller must parse them for any
     * ordering.
     */
    @SerializedName("tglperkuliahan")
    @Expose
    private String tglperkuliahan;
    @SerializedName("jamperkuliahan")
    @Expose
    private String jamperkuliahan;
    @SerializedName("namaruang")
    @Expose
    private String namaruang;
    /**
     * The attendance mark is a string, not a boolean, so callers compare its text with equals, and
     * it is null when the key is absent.
     */
    @SerializedName("absen")
    @Expose
    private String absen;
    /**
     * Stays null when the JSON omits the key, for example for a meeting with no recorded time.
     */
    @SerializedName("waktukehadiran")
    @Expose
    private String waktukehadiran;

    public String getHari() {
        return hari;
    }

    public String getTglperkuliahan() {
        return tglperkuliahan;
    }

    public String getJamperkuliahan() {
        return jamperkuliahan;
    }

    public String getNamaruang() {
        return namaruang;
    }

    public String getAbsen() {
        return absen;
    }

    public String getWaktukehadiran() {
        return waktukehadiran;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public void setTglperkuliahan(String tglperkuliahan) {
        this.tglperkuliahan = tglperkuliahan;
    }

    public void setJamperkuliahan(String jamperkuliahan) {
        this.jamperkuliahan = jamperkuliahan;
    }

    public void setNamaruang(String namaruang) {
        this.namaruang = namaruang;
    }

    public void setAbsen(String absen) {
        this.absen = absen;
    }

    public void setWaktukehadiran(String waktukehadiran) {
        this.waktukehadiran = waktukehadiran;
    }
}
