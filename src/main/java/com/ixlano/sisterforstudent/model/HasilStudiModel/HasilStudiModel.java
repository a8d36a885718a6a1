/*
 * Maps one JSON object with sixteen keys onto fields that Gson fills through @SerializedName, with
 * plain getters and setters for the rest of the app. Most fields are strings, but sks is an
 * Integer and nilaihuruf an Object, so those two are not read as text. Any key absent from the
 * JSON leaves its field null, including the boxed sks.
 */
package com.ixlano.sisterforstudent.model.HasilStudiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HasilStudiModel {
    @SerializedName("idmatakuliah")
    @Expose
    private String idmatakuliah;
    /**
     * ipk, ipsemester and makssks arrive as text even when the JSON holds numbers, so a numeric
     * comparison needs a parse, and a null or empty value must be handled first.
     */
    @SerializedName("ipk")
    @Expose
    private String ipk;
    @SerializedName("ipsemester")
    @Expose
    private String ipsemester;
    @SerializedName("kdfakultas")
    @Expose
    private String kdfakultas;
    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;
    @SerializedName("kodehurufbkp")
    @Expose
    private String kodehurufbkp;
    @SerializedName("makssks")
    @Expose
    private String makssks;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("namafakultas")
    @Expose
    private String namafakultas;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    @SerializedName("namaprogramstudi")
    @Expose
    private String namaprogramstudi;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: a string gives a
     * String, a number gives a Double (4 comes back as 4.0), null gives null and an object gives a
     * map. Callers must check the type before casting.
     */
    @SerializedName("nilaihuruf")
    @Expose
    private Object nilaihuruf;
    @SerializedName("nim")
    @Expose
    private String nim;
    /**
     * Integer rather than int, so a missing or null "sks" stays null, and unboxing it in a sum
     * throws NullPointerException. Gson also accepts a quoted number such as "3", but a
     * non-integer such as "3.5" fails the whole parse.
     */
    @SerializedName("sks")
    @Expose
    private Integer sks;
    @SerializedName("thnakademik")
    @Expose
    private String thnakademik;
    @SerializedName("thnkurikulum")
    @Expose
    private String thnkurikulum;

    public String getIdmatakuliah() {
        return idmatakuliah;
    }

    public String getIpk() {
        return ipk;
    }

    public String getIpsemester() {
        return ipsemester;
    }

    public String getKdfakultas() {
        return kdfakultas;
    }

    public String getKdmatakuliah() {
        return kdmatakuliah;
    }

    public String getKodehurufbkp() {
        return kodehurufbkp;
    }

    public String getMakssks() {
        return makssks;
    }

    public String getNama() {
        return nama;
    }

    public String getNamafakultas() {
        return namafakultas;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public String getNamaprogramstudi() {
        return namaprogramstudi;
    }

    public Object getNilaihuruf() {
        return nilaihuruf;
    }

    public String getNim() {
        return nim;
    }

    public Integer getSks() {
        return sks;
    }

    public String getThnakademik() {
        return thnakademik;
    }

    public String getThnkurikulum() {
        return thnkurikulum;
    }

    public void setIdmatakuliah(String idmatakuliah) {
        this.idmatakuliah = idmatakuliah;
    }

    public void setIpk(String ipk) {
        this.ipk = ipk;
    }

    public void setIpsemester(String ipsemester) {
        this.ipsemester = ipsemester;
    }

    public void setKdfakultas(String kdfakultas) {
        this.kdfakultas = kdfakultas;
    }

    public void setKdmatakuliah(String kdmatakuliah) {
        this.kdmatakuliah = kdmatakuliah;
    }

    public void setKodehurufbkp(String kodehurufbkp) {
        this.kodehurufbkp = kodehurufbkp;
    }

    public void setMakssks(String makssks) {
        this.makssks = makssks;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setNamafakultas(String namafakultas) {
        this.namafakultas = namafakultas;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public void setNamaprogramstudi(String namaprogramstudi) {
        this.namaprogramstudi = namaprogramstudi;
    }

    public void setNilaihuruf(Object nilaihuruf) {
        this.nilaihuruf = nilaihuruf;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public void setSks(Integer sks) {
        this.sks = sks;
    }

    public void setThnakademik(String thnakademik) {
        this.thnakademik = thnakademik;
    }

    public void setThnkurikulum(String thnkurikulum) {
        this.thnkurikulum = thnkurikulum;
    }
}
