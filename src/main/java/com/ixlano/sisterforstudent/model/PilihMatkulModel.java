/*
 * Gson fills the five String fields and the int sks from the JSON keys in their SerializedName
 * marks, and the accessors pass values through unchanged.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One offered course of rencanastudi/matkul.
 */
public class PilihMatkulModel {
    /**
     * idmatakuliah, kdmatakuliah and idmatakuliahditawarkan are three distinct keys, and this
     * class does not relate them to each other.
     */
    @SerializedName("idmatakuliah")
    @Expose
    private String idmatakuliah;
    @SerializedName("kdmatakuliah")
    @Expose
    private String kdmatakuliah;
    @SerializedName("thnakademik")
    @Expose
    private String thnakademik;
    @SerializedName("idmatakuliahditawarkan")
    @Expose
    private String idmatakuliahditawarkan;
    @SerializedName("namamatakuliah")
    @Expose
    private String namamatakuliah;
    /**
     * sks is an int, so a credit total can add it directly; an absent or null key gives 0, and a
     * non-numeric string makes Gson throw during parsing.
     */
    @SerializedName("sks")
    @Expose
    private int sks;

    public String getIdmatakuliah() {
        return idmatakuliah;
    }

    public void setIdmatakuliah(String idmatakuliah) {
        this.idmatakuliah = idmatakuliah;
    }

    public String getKdmatakuliah() {
        return kdmatakuliah;
    }

    public void setKdmatakuliah(String kdmatakuliah) {
        this.kdmatakuliah = kdmatakuliah;
    }

    public void setThnakademik(String thnakademik) {
        this.thnakademik = thnakademik;
    }

    public void setIdmatakuliahditawarkan(String idmatakuliahditawarkan) {
        this.idmatakuliahditawarkan = idmatakuliahditawarkan;
    }

    public String getNamamatakuliah() {
        return namamatakuliah;
    }

    public void setNamamatakuliah(String namamatakuliah) {
        this.namamatakuliah = namamatakuliah;
    }

    public int getSks() {
        return sks;
    }

    public void setSks(int sks) {
        this.sks = sks;
    }
}
