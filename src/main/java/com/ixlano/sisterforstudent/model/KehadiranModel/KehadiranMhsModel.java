/*
 * Holds one JSON object of ten keys, filled by Gson through @SerializedName, with getters and
 * setters. Identifiers, names and tglabsen are strings, while jmlalpa, jmlhadir, jmlijin and
 * jmlsakit are boxed Integers, so each of those four reads as null when its key is missing.
 */
package com.ixlano.sisterforstudent.model.KehadiranModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KehadiranMhsModel {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("idkelas")
    @Expose
    private String idkelas;
    /**
     * Gson reads all four counts the same way: a JSON number 3 or the quoted "3" both give 3, but
     * a fractional or non-numeric value fails the whole parse with JsonSyntaxException. A total
     * built from them, such as 10 + 1 + 0 + 2 = 13, needs each value checked for null before
     * unboxing.
     */
    @SerializedName("jmlalpa")
    @Expose
    private Integer jmlalpa;
    @SerializedName("jmlhadir")
    @Expose
    private Integer jmlhadir;
    @SerializedName("jmlijin")
    @Expose
    private Integer jmlijin;
    @SerializedName("jmlsakit")
    @Expose
    private Integer jmlsakit;
    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;
    @SerializedName("namakelas")
    @Expose
    private String namakelas;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    /**
     * Stored as the raw JSON text with no format check, so any code that reads a value from it
     * must parse the string itself and handle null.
     */
    @SerializedName("tglabsen")
    @Expose
    private String tglabsen;

    public String getId() {
        return id;
    }

    public String getIdkelas() {
        return idkelas;
    }

    public Integer getJmlalpa() {
        return jmlalpa;
    }

    public Integer getJmlhadir() {
        return jmlhadir;
    }

    public Integer getJmlijin() {
        return jmlijin;
    }

    public Integer getJmlsakit() {
        return jmlsakit;
    }

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public String getTglabsen() {
        return tglabsen;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }

    public void setJmlalpa(Integer jmlalpa) {
        this.jmlalpa = jmlalpa;
    }

    public void setJmlhadir(Integer jmlhadir) {
        this.jmlhadir = jmlhadir;
    }

    public void setJmlijin(Integer jmlijin) {
        this.jmlijin = jmlijin;
    }

    public void setJmlsakit(Integer jmlsakit) {
        this.jmlsakit = jmlsakit;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public void setTglabsen(String tglabsen) {
        this.tglabsen = tglabsen;
    }
}
