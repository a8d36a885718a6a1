/*
 * Maps one JSON object of fifteen annotated keys onto String fields through Gson, and also carries
 * a list of MonitorMbkmKodeModel with no annotations. Several keys contain spaces and capital
 * letters, so @SerializedName is the only link between them and the Java field names and must
 * match the JSON spelling exactly. A missing key gives null, and numbers arrive as text.
 */
package com.ixlano.sisterforstudent.model.MonitorMbkm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitorMbkmModel {
    @SerializedName("dpa")
    @Expose
    private String dpa;
    @SerializedName("fakultas")
    @Expose
    private String fakultas;
    @SerializedName("jenis_mbkm")
    @Expose
    private String jenisMbkm;
    @SerializedName("kd_mbkm")
    @Expose
    private String kdMbkm;
    @SerializedName("kode")
    @Expose
    private String kode;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("nim")
    @Expose
    private String nim;
    /**
     * Gson matches keys case-sensitively, so "NIM Diperoleh" and "nim" are separate fields, and a
     * key sent as "nim diperoleh" would leave nimDiperoleh null.
     */
    @SerializedName("NIM Diperoleh")
    @Expose
    private String nimDiperoleh;
    @SerializedName("Perguruan Tinggi Tujuan")
    @Expose
    private String perguruanTinggiTujuan;
    @SerializedName("prodi")
    @Expose
    private String prodi;
    /**
     * "Program" with a capital P is distinct from the lowercase "prodi" and from "Program Studi
     * Tujuan"; each field is bound only by its exact string.
     */
    @SerializedName("Program")
    @Expose
    private String program;
    @SerializedName("Program Studi Tujuan")
    @Expose
    private String programStudiTujuan;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("Tanggal Pengajuan")
    @Expose
    private String tanggalPengajuan;
    @SerializedName("thnakademik")
    @Expose
    private String thnakademik;
    private List<MonitorMbkmKodeModel> monitorMbkmKodeModelList = null;

    public String getDpa() {
        return dpa;
    }

    public String getFakultas() {
        return fakultas;
    }

    public String getJenisMbkm() {
        return jenisMbkm;
    }

    public String getKdMbkm() {
        return kdMbkm;
    }

    public String getKode() {
        return kode;
    }

    public List<MonitorMbkmKodeModel> getMonitorMbkmKodeModelList() {
        return monitorMbkmKodeModelList;
    }

    public String getNama() {
        return nama;
    }

    public String getNim() {
        return nim;
    }

    public String getNimDiperoleh() {
        return nimDiperoleh;
    }

    public String getPerguruanTinggiTujuan() {
        return perguruanTinggiTujuan;
    }

    public String getProdi() {
        return prodi;
    }

    public String getProgram() {
        return program;
    }

    public String getProgramStudiTujuan() {
        return programStudiTujuan;
    }

    public String getStatus() {
        return status;
    }

    public String getTanggalPengajuan() {
        return tanggalPengajuan;
    }

    public String getThnakademik() {
        return thnakademik;
    }

    public void setDpa(String dpa) {
        this.dpa = dpa;
    }

    public void setFakultas(String fakultas) {
        this.fakultas = fakultas;
    }

    public void setJenisMbkm(String jenisMbkm) {
        this.jenisMbkm = jenisMbkm;
    }

    public void setKdMbkm(String kdMbkm) {
        this.kdMbkm = kdMbkm;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getMonitorMbkmKodeModelList.
     */
    public void setMonitorMbkmKodeModelList(List<MonitorMbkmKodeModel> monitorMbkmKodeModelList) {
        this.monitorMbkmKodeModelList = monitorMbkmKodeModelList;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public void setNimDiperoleh(String nimDiperoleh) {
        this.nimDiperoleh = nimDiperoleh;
    }

    public void setPerguruanTinggiTujuan(String perguruanTinggiTujuan) {
        this.perguruanTinggiTujuan = perguruanTinggiTujuan;
    }

    public void setProdi(String prodi) {
        this.prodi = prodi;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setProgramStudiTujuan(String programStudiTujuan) {
        this.programStudiTujuan = programStudiTujuan;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTanggalPengajuan(String tanggalPengajuan) {
        this.tanggalPengajuan = tanggalPengajuan;
    }

    public void setThnakademik(String thnakademik) {
        this.thnakademik = thnakademik;
    }
}
