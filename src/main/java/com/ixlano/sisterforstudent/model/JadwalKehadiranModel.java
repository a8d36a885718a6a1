/*
 * Holds one record decoded from JSON by Gson, where each annotated field is filled from the JSON
 * key named in its @SerializedName and read back through plain getters and setters. Every decoded
 * value is kept as a String, so dates, times and flags arrive exactly as the server sent them, and
 * any parsing or comparison is left to callers. Keys missing from the JSON leave their field null,
 * so callers should null-check before use. The link array sits outside the annotated mapping and
 * is filled through setLink.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

/**
 * No constructor is declared, so Gson creates instances through the implicit no-argument
 * constructor and then assigns the fields directly by reflection, without calling the setters.
 */
public class JadwalKehadiranModel {
    @SerializedName("hari")
    @Expose
    private String hari;
    @SerializedName("idkelas")
    @Expose
    private String idkelas;
    @SerializedName("idruang")
    @Expose
    private String idruang;
    @SerializedName("jamperkuliahan")
    @Expose
    private String jamperkuliahan;
    @SerializedName("jurnal")
    @Expose
    private String jurnal;
    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;
    @SerializedName("kehadiran")
    @Expose
    private String kehadiran;
    @SerializedName("kehadiranbydosen")
    @Expose
    private String kehadiranbydosen;
    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;
    @SerializedName("linkmmp")
    @Expose
    private String linkmmp;
    @SerializedName("namakelas")
    @Expose
    private String namakelas;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    @SerializedName("namaruang")
    @Expose
    private String namaruang;
    @SerializedName("ridkelas")
    @Expose
    private String ridkelas;
    @SerializedName("ridruang")
    @Expose
    private String ridruang;
    /**
     * Both date fields stay in the server's text form; nothing here checks their format, so an
     * empty or malformed value passes through unchanged.
     */
    @SerializedName("tglabsen")
    @Expose
    private String tglabsen;
    @SerializedName("tglperkuliahan")
    @Expose
    private String tglperkuliahan;
    @SerializedName("waktukehadiran")
    @Expose
    private String waktukehadiran;
    private JSONArray link;

    public String getHari() {
        return hari;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }

    public String getJamperkuliahan() {
        return jamperkuliahan;
    }

    public void setJamperkuliahan(String jamperkuliahan) {
        this.jamperkuliahan = jamperkuliahan;
    }

    public String getJurnal() {
        return jurnal;
    }

    public void setJurnal(String jurnal) {
        this.jurnal = jurnal;
    }

    public String getKdmatakuliah() {
        return kdmatakuliah;
    }

    public void setKdmatakuliah(String kdmatakuliah) {
        this.kdmatakuliah = kdmatakuliah;
    }

    public String getKehadiran() {
        return kehadiran;
    }

    public void setKehadiran(String kehadiran) {
        this.kehadiran = kehadiran;
    }

    public String getKehadiranbydosen() {
        return kehadiranbydosen;
    }

    public void setKehadiranbydosen(String kehadiranbydosen) {
        this.kehadiranbydosen = kehadiranbydosen;
    }

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    /**
     * Returns the same JSONArray instance that was passed to setLink, so changes made through it
     * are seen by every holder of this model.
     */
    public JSONArray getLink() {
        return link;
    }

    public void setLink(JSONArray link) {
        this.link = link;
    }

    public String getLinkmmp() {
        return linkmmp;
    }

    public void setLinkmmp(String linkmmp) {
        this.linkmmp = linkmmp;
    }

    public String getNamakelas() {
        return namakelas;
    }

    public void setNamakelas(String namakelas) {
        this.namakelas = namakelas;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public String getNamaruang() {
        return namaruang;
    }

    public void setNamaruang(String namaruang) {
        this.namaruang = namaruang;
    }

    public String getRidkelas() {
        return ridkelas;
    }

    public void setRidkelas(String ridkelas) {
        this.ridkelas = ridkelas;
    }

    public String getRidruang() {
        return ridruang;
    }

    public void setRidruang(String ridruang) {
        this.ridruang = ridruang;
    }

    public String getTglabsen() {
        return tglabsen;
    }

    public void setTglabsen(String tglabsen) {
        this.tglabsen = tglabsen;
    }

    public String getTglperkuliahan() {
        return tglperkuliahan;
    }

    public void setTglperkuliahan(String tglperkuliahan) {
        this.tglperkuliahan = tglperkuliahan;
    }

    public String getWaktukehadiran() {
        return waktukehadiran;
    }

    public void setWaktukehadiran(String waktukehadiran) {
        this.waktukehadiran = waktukehadiran;
    }

}
