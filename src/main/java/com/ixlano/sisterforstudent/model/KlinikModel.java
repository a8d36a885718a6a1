/*
 * Gson holder for seven string keys of a clinic unit with plain getters and setters. The
 * @SerializedName annotations bridge the snake_case JSON keys to camelCase fields for the first
 * two; the rest keep their key names.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One clinic unit with today's queue.
 */
public class KlinikModel {
    /**
     * The Java name differs from the JSON key "kd_unit_kerja", so the annotation, not the field
     * name, is what Gson matches.
     */
    @SerializedName("kd_unit_kerja")
    @Expose
    private String kdUnitKerja;
    @SerializedName("nama_unit_kerja")
    @Expose
    private String namaUnitKerja;
    /**
     * The queue figures are all strings. For example, jumlahpendaftar "30" and antrianpanggil "12"
     * must each go through Integer.parseInt before subtracting to get 18, and empty or null text
     * makes that throw.
     */
    @SerializedName("jumlahpendaftar")
    @Expose
    private String jumlahpendaftar;
    @SerializedName("antrianpanggil")
    @Expose
    private String antrianpanggil;
    @SerializedName("antrianbelum")
    @Expose
    private String antrianbelum;
    /**
     * The queue status is raw text from the server; nothing here maps it to fixed values, so
     * callers compare it with equals.
     */
    @SerializedName("stsantrian")
    @Expose
    private String stsantrian;
    /**
     * Null when the JSON omits the key, so views showing the doctor need a fallback.
     */
    @SerializedName("namadokter")
    @Expose
    private String namadokter;

    public String getKdUnitKerja() {
        return kdUnitKerja;
    }

    public String getNamaUnitKerja() {
        return namaUnitKerja;
    }

    public String getJumlahpendaftar() {
        return jumlahpendaftar;
    }

    public String getAntrianpanggil() {
        return antrianpanggil;
    }

    public String getAntrianbelum() {
        return antrianbelum;
    }

    public String getStsantrian() {
        return stsantrian;
    }

    public String getNamadokter() {
        return namadokter;
    }

    public void setKdUnitKerja(String kdUnitKerja) {
        this.kdUnitKerja = kdUnitKerja;
    }

    public void setNamaUnitKerja(String namaUnitKerja) {
        this.namaUnitKerja = namaUnitKerja;
    }

    public void setJumlahpendaftar(String jumlahpendaftar) {
        this.jumlahpendaftar = jumlahpendaftar;
    }

    public void setAntrianpanggil(String antrianpanggil) {
        this.antrianpanggil = antrianpanggil;
    }

    public void setAntrianbelum(String antrianbelum) {
        this.antrianbelum = antrianbelum;
    }

    public void setStsantrian(String stsantrian) {
        this.stsantrian = stsantrian;
    }

    public void setNamadokter(String namadokter) {
        this.namadokter = namadokter;
    }
}
