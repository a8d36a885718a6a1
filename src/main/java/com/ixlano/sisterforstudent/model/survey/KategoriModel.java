/*
 * Gson fills the six String fields from the JSON keys in their SerializedName marks; the class has
 * only getters, so its values are set solely by Gson.
 */
package com.ixlano.sisterforstudent.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One survey category; stsselesai "0" means the student has not finished it.
 */
public class KategoriModel {
    @SerializedName("kdkategori")
    @Expose
    private String kdkategori;
    @SerializedName("kategori")
    @Expose
    private String kategori;
    @SerializedName("deskripsi")
    @Expose
    private String deskripsi;
    /**
     * jmlpertanyaan and jmlsdhisi are counts kept as text, so a progress ratio such as 3 of 10
     * needs Integer.parseInt on both, plus a guard for a null or zero total.
     */
    @SerializedName("jmlpertanyaan")
    @Expose
    private String jmlpertanyaan;
    @SerializedName("jmlsdhisi")
    @Expose
    private String jmlsdhisi;
    @SerializedName("stsselesai")
    @Expose
    private String stsselesai;

    public String getKdkategori() {
        return kdkategori;
    }

    public String getKategori() {
        return kategori;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getJmlpertanyaan() {
        return jmlpertanyaan;
    }

    public String getJmlsdhisi() {
        return jmlsdhisi;
    }

    public String getStsselesai() {
        return stsselesai;
    }
}
