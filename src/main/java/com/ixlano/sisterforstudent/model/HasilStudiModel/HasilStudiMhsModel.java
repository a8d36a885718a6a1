/*
 * Describes one row of the "data" array held by ListHasilStudiMhs, with six string fields that
 * Gson fills from the keys in their @SerializedName annotations. Gson binds through the fields and
 * not the accessors, so getNamaMataKuliah and setKdMataKuliah work even though their casing
 * differs from the field names.
 */
package com.ixlano.sisterforstudent.model.HasilStudiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HasilStudiMhsModel {
    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;
    /**
     * This key has an underscore, so the JSON must send exactly "kode_huruf"; a key spelled
     * "kodehuruf" would leave this field null.
     */
    @SerializedName("kode_huruf")
    @Expose
    private String kode_huruf;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    @SerializedName("nilaihuruf")
    @Expose
    private String nilaihuruf;
    /**
     * Kept as a String, while HasilStudiModel reads the same key as an Integer, so any sum needs a
     * parse that copes with null or non-numeric text.
     */
    @SerializedName("sks")
    @Expose
    private String sks;
    @SerializedName("skstotalmbkm")
    @Expose
    private String skstotalmbkm;

    public String getKdmatakuliah() {
        return kdmatakuliah;
    }

    public String getKode_huruf() {
        return kode_huruf;
    }

    public String getNamaMataKuliah() {
        return namamatakuliah;
    }

    public String getNilaihuruf() {
        return nilaihuruf;
    }

    public String getSks() {
        return sks;
    }

    public String getSkstotalmbkm() {
        return skstotalmbkm;
    }

    public void setKdMataKuliah(String kdMataKuliah) {
        this.kdmatakuliah = kdMataKuliah;
    }

    public void setKode_huruf(String kode_huruf) {
        this.kode_huruf = kode_huruf;
    }

    public void setNamaMataKuliah(String namaMataKuliah) {
        this.namamatakuliah = namaMataKuliah;
    }

    public void setNilaihuruf(String nilaihuruf) {
        this.nilaihuruf = nilaihuruf;
    }

    public void setSks(String sks) {
        this.sks = sks;
    }

    public void setSkstotalmbkm(String skstotalmbkm) {
        this.skstotalmbkm = skstotalmbkm;
    }
}
