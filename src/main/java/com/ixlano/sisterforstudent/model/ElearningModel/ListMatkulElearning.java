/*
 * Gson holder pairing each field with its JSON key. The matching getters and setters let an
 * instance come from the parser or be built by hand.
 */
package com.ixlano.sisterforstudent.model.ElearningModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An e-learning course of the student: id, name, class, detail and year.
 */
public class ListMatkulElearning {
    /**
     * A primitive int, so a missing "id" key leaves it 0, and a non-numeric value makes Gson fail
     * the whole parse.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("kelas")
    @Expose
    private String kelas;
    @SerializedName("detail")
    @Expose
    private String detail;
    /**
     * Kept as text, so any year comparison needs parsing by the caller.
     */
    @SerializedName("thn")
    @Expose
    private String thn;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKelas() {
        return kelas;
    }

    public String getDetail() {
        return detail;
    }

    public String getThn() {
        return thn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setThn(String thn) {
        this.thn = thn;
    }
}
