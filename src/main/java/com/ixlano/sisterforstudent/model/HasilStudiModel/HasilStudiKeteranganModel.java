/*
 * Carries two strings that Gson reads from the JSON keys "kodehuruf" and "masterbkp". A number or
 * boolean in either place is read as its text, and a missing key leaves the field null.
 */
package com.ixlano.sisterforstudent.model.HasilStudiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HasilStudiKeteranganModel {
    @SerializedName("kodehuruf")
    @Expose
    private String kodehuruf;
    @SerializedName("masterbkp")
    @Expose
    private String masterbkp;

    public String getKodehuruf() {
        return kodehuruf;
    }

    public String getMasterbkp() {
        return masterbkp;
    }

    public void setKodehuruf(String kodehuruf) {
        this.kodehuruf = kodehuruf;
    }

    public void setMasterbkp(String masterbkp) {
        this.masterbkp = masterbkp;
    }
}
