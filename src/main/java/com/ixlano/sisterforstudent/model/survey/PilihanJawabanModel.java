/*
 * Gson fills both String fields from the same-named JSON keys; the class has only getters, so
 * values come solely from parsing.
 */
package com.ixlano.sisterforstudent.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer choice of a survey question.
 */
public class PilihanJawabanModel {
    @SerializedName("idpilihanjawaban")
    @Expose
    private String idpilihanjawaban;
    @SerializedName("pilihanjawaban")
    @Expose
    private String pilihanjawaban;

    public String getIdpilihanjawaban() {
        return idpilihanjawaban;
    }

    public String getPilihanjawaban() {
        return pilihanjawaban;
    }
}
