/*
 * Gson maps the five fields one to one from the JSON keys in their SerializedName marks, and the
 * accessors add no logic.
 */
package com.ixlano.sisterforstudent.model.LibraryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One book proposal of the member.
 */
public class HistoryUsulanModel {
    @SerializedName("judul")
    @Expose
    private String judul;
    @SerializedName("pengarang")
    @Expose
    private String pengarang;
    @SerializedName("penerbit")
    @Expose
    private String penerbit;
    /**
     * An int: a JSON number or a numeric string such as "2020" parses to 2020, an absent or null
     * key gives 0, and a non-numeric value makes Gson fail the whole parse.
     */
    @SerializedName("tahun")
    @Expose
    private int tahun;
    /**
     * Held as raw text; no date parsing happens here, so its format is whatever the server sends.
     */
    @SerializedName("tgltransaksi")
    @Expose
    private String tgltransaksi;

    public String getJudul() {
        return judul;
    }

    public String getPengarang() {
        return pengarang;
    }

    public String getPenerbit() {
        return penerbit;
    }

    public int getTahun() {
        return tahun;
    }

    public String getTgltransaksi() {
        return tgltransaksi;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public void setPengarang(String pengarang) {
        this.pengarang = pengarang;
    }

    public void setPenerbit(String penerbit) {
        this.penerbit = penerbit;
    }

    public void setTahun(int tahun) {
        this.tahun = tahun;
    }

    public void setTgltransaksi(String tgltransaksi) {
        this.tgltransaksi = tgltransaksi;
    }
}
