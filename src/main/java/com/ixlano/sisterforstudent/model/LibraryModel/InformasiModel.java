/*
 * Gson fills both String fields from the informasi and tanggal keys; tanggal stays unparsed text,
 * and any key the JSON lacks leaves its field null.
 */
package com.ixlano.sisterforstudent.model.LibraryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One library announcement.
 */
public class InformasiModel {
    @SerializedName("informasi")
    @Expose
    private String informasi;
    @SerializedName("tanggal")
    @Expose
    private String tanggal;

    public String getInformasi() {
        return informasi;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setInformasi(String informasi) {
        this.informasi = informasi;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
