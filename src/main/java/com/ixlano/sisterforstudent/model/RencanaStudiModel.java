/*
 * Holds one record decoded by Gson from JSON, each annotated field filled from the key named in
 * its @SerializedName, including the underscore keys kode_huruf and master_bkp, which keep that
 * spelling in their accessor names. Most values are Strings; sks and skskelas are boxed Integers,
 * and nilaihuruf is an untyped Object. Absent keys leave fields null, and nothing here validates
 * or converts values.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RencanaStudiModel {
    @SerializedName("idkelas")
    @Expose
    private String idkelas;
    @SerializedName("idmatakuliah")
    @Expose
    private String idmatakuliah;
    @SerializedName("iduser")
    @Expose
    private String iduser;
    @SerializedName("kdkelompokkegiatanmatakuliah")
    @Expose
    private String kdkelompokkegiatanmatakuliah;
    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;
    @SerializedName("kelompokkegiatanmatakuliah")
    @Expose
    private String kelompokkegiatanmatakuliah;
    @SerializedName("kode_huruf")
    @Expose
    private String kode_huruf;
    @SerializedName("master_bkp")
    @Expose
    private String master_bkp;
    @SerializedName("namakelas")
    @Expose
    private String namakelas;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    @SerializedName("namaprogramstudi")
    @Expose
    private String namaprogramstudi;
    /**
     * Declared as Object, so Gson chooses the runtime type from the JSON: a string gives String, a
     * number gives Double, an object gives a map, an array gives a List, and JSON null leaves
     * null; callers must check the type before casting.
     */
    @SerializedName("nilaihuruf")
    @Expose
    private Object nilaihuruf;
    /**
     * A boxed Integer, so a missing or null key stays null instead of 0, and unboxing it, for
     * example in a sum, throws NullPointerException. A JSON number with a fraction such as 2.5
     * makes Gson fail to parse the whole record.
     */
    @SerializedName("sks")
    @Expose
    private Integer sks;
    @SerializedName("skskelas")
    @Expose
    private Integer skskelas;
    /**
     * Kept as raw server text; no date parsing happens here.
     */
    @SerializedName("tgltransaksidata")
    @Expose
    private String tgltransaksidata;

    public String getIdkelas() {
        return idkelas;
    }

    public void setIdkelas(String idkelas) {
        this.idkelas = idkelas;
    }

    public String getIdmatakuliah() {
        return idmatakuliah;
    }

    public void setIdmatakuliah(String idmatakuliah) {
        this.idmatakuliah = idmatakuliah;
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getKdkelompokkegiatanmatakuliah() {
        return kdkelompokkegiatanmatakuliah;
    }

    public void setKdkelompokkegiatanmatakuliah(String kdkelompokkegiatanmatakuliah) {
        this.kdkelompokkegiatanmatakuliah = kdkelompokkegiatanmatakuliah;
    }

    public String getKdmatakuliah() {
        return kdmatakuliah;
    }

    public void setKdmatakuliah(String kdmatakuliah) {
        this.kdmatakuliah = kdmatakuliah;
    }

    public String getKelompokkegiatanmatakuliah() {
        return kelompokkegiatanmatakuliah;
    }

    public void setKelompokkegiatanmatakuliah(String kelompokkegiatanmatakuliah) {
        this.kelompokkegiatanmatakuliah = kelompokkegiatanmatakuliah;
    }

    public String getKode_huruf() {
        return kode_huruf;
    }

    public void setKode_huruf(String kode_huruf) {
        this.kode_huruf = kode_huruf;
    }

    public String getMaster_bkp() {
        return master_bkp;
    }

    public void setMaster_bkp(String master_bkp) {
        this.master_bkp = master_bkp;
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

    public String getNamaprogramstudi() {
        return namaprogramstudi;
    }

    public void setNamaprogramstudi(String namaprogramstudi) {
        this.namaprogramstudi = namaprogramstudi;
    }

    /**
     * Returns whatever Gson produced, so the result may be a String, a Double, a map, a List or
     * null.
     */
    public Object getNilaihuruf() {
        return nilaihuruf;
    }

    public void setNilaihuruf(Object nilaihuruf) {
        this.nilaihuruf = nilaihuruf;
    }

    public Integer getSks() {
        return sks;
    }

    public void setSks(Integer sks) {
        this.sks = sks;
    }

    public Integer getSkskelas() {
        return skskelas;
    }

    public void setSkskelas(Integer skskelas) {
        this.skskelas = skskelas;
    }

    public String getTgltransaksidata() {
        return tgltransaksidata;
    }

    public void setTgltransaksidata(String tgltransaksidata) {
        this.tgltransaksidata = tgltransaksidata;
    }

}
