/*
 * Gson holder for ten keys of a class offer, mixing int fields (kuota, skskelas) with string ones.
 * idkegiatanmatakuliah and kdkelompokkegiatanmatakuliah have setters but no getters, so they
 * cannot be read back through this class.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class of a course (rencanastudi/kelas): its quota, participants, group and schedule.
 */
public class KelasModel {
    @SerializedName("idkelas")
    @Expose
    private String idkelas;
    @SerializedName("namakelas")
    @Expose
    private String namakelas;
    /**
     * A primitive int, so a missing key leaves it 0, and a non-numeric value makes Gson fail the
     * whole parse.
     */
    @SerializedName("kuota")
    @Expose
    private int kuota;
    @SerializedName("idkegiatanmatakuliah")
    @Expose
    private String idkegiatanmatakuliah;
    /**
     * Unlike kuota, the participant count is a string. To get free seats from kuota 40 and
     * jmlpeserta "38", call Integer.parseInt("38") to get 38, then subtract to get 2; empty or
     * null text makes that throw.
     */
    @SerializedName("jmlpeserta")
    @Expose
    private String jmlpeserta;
    @SerializedName("kdkelompokkegiatanmatakuliah")
    @Expose
    private String kdkelompokkegiatanmatakuliah;
    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;
    /**
     * A primitive int credit count that defaults to 0 when the key is absent.
     */
    @SerializedName("skskelas")
    @Expose
    private int skskelas;
    @SerializedName("keterangankelas")
    @Expose
    private String keterangankelas;
    /**
     * The schedule is held as a single string here, not as a list of structured entries, so any
     * splitting is up to the caller.
     */
    @SerializedName("jadwal")
    @Expose
    private String jadwal;

    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public int getKuota() {
        return kuota;
    }

    public void setKuota(int kuota) {
        this.kuota = kuota;
    }

    public void setIdkegiatanmatakuliah(String idkegiatanmatakuliah) {
        this.idkegiatanmatakuliah = idkegiatanmatakuliah;
    }

    public String getJmlpeserta() {
        return jmlpeserta;
    }

    public void setJmlpeserta(String jmlpeserta) {
        this.jmlpeserta = jmlpeserta;
    }

    public void setKdkelompokkegiatanmatakuliah(String kdkelompokkegiatanmatakuliah) {
        this.kdkelompokkegiatanmatakuliah = kdkelompokkegiatanmatakuliah;
    }

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    public int getSkskelas() {
        return skskelas;
    }

    public void setSkskelas(int skskelas) {
        this.skskelas = skskelas;
    }

    public String getKeterangankelas() {
        return keterangankelas;
    }

    public void setKeterangankelas(String keterangankelas) {
        this.keterangankelas = keterangankelas;
    }

    public String getJadwal() {
        return jadwal;
    }

    public void setJadwal(String jadwal) {
        this.jadwal = jadwal;
    }
}
