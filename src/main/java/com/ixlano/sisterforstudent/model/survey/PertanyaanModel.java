/*
 * Gson fills the four String fields and the pilihan list from the JSON keys in their
 * SerializedName marks; the two answer setters let the current answer be changed in place on the
 * same object.
 */
package com.ixlano.sisterforstudent.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One survey question with the student's answer so far; an empty pilihan list makes it an essay question.
 */
public class PertanyaanModel {
    @SerializedName("idpertanyaan")
    @Expose
    private String idpertanyaan;
    @SerializedName("pertanyaan")
    @Expose
    private String pertanyaan;
    @SerializedName("idpilihanjawaban")
    @Expose
    private String idpilihanjawaban;
    @SerializedName("jawaban")
    @Expose
    private String jawaban;
    /**
     * A missing or null pilihan key leaves this field null, not an empty list, so any emptiness
     * check must test for null before calling isEmpty.
     */
    @SerializedName("pilihan")
    @Expose
    private List<PilihanJawabanModel> pilihan;

    public String getIdpertanyaan() {
        return idpertanyaan;
    }

    public String getPertanyaan() {
        return pertanyaan;
    }

    public String getIdpilihanjawaban() {
        return idpilihanjawaban;
    }

    public void setIdpilihanjawaban(String idpilihanjawaban) {
        this.idpilihanjawaban = idpilihanjawaban;
    }

    public String getJawaban() {
        return jawaban;
    }

    public void setJawaban(String jawaban) {
        this.jawaban = jawaban;
    }

    public List<PilihanJawabanModel> getPilihan() {
        return pilihan;
    }
}
