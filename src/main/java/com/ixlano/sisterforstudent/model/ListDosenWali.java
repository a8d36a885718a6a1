/*
 * Gson fills the six String fields from the JSON keys in their SerializedName marks, and the
 * accessors store and return them unchanged.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One semester of the advisor history, as the "anakwali" array of akademik/daftardosenwali gives it.
 */
public class ListDosenWali {
    @SerializedName("nim")
    @Expose
    private String nim;
    /**
     * tahunakademik and thnakademik are separate keys mapped to separate fields; nothing here
     * derives one from the other, so each holds only what the server sends.
     */
    @SerializedName("tahunakademik")
    @Expose
    private String tahunakademik;
    @SerializedName("namadosen")
    @Expose
    private String namadosen;
    /**
     * The semester is kept as text, and absent keys leave null, so sorting or comparing semesters
     * needs a null check and parsing by the caller.
     */
    @SerializedName("smtakademik")
    @Expose
    private String smtakademik;
    @SerializedName("thnakademik")
    @Expose
    private String thnakademik;
    @SerializedName("stsinput")
    @Expose
    private String stsinput;

    public String getNim() {
        return nim;
    }

    public String getTahunakademik() {
        return tahunakademik;
    }

    public String getNamadosen() {
        return namadosen;
    }

    public String getSmtakademik() {
        return smtakademik;
    }

    public String getThnakademik() {
        return thnakademik;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public void setTahunakademik(String tahunakademik) {
        this.tahunakademik = tahunakademik;
    }

    public void setNamadosen(String namadosen) {
        this.namadosen = namadosen;
    }

    public void setSmtakademik(String smtakademik) {
        this.smtakademik = smtakademik;
    }

    public void setThnakademik(String thnakademik) {
        this.thnakademik = thnakademik;
    }

    public void setStsinput(String stsinput) {
        this.stsinput = stsinput;
    }
}
