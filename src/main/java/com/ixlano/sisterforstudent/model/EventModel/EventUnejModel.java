/*
 * Gson holder for nine string keys of an event, with plain getters and setters. All values are
 * text, including the participant count and status, so any numeric or date handling happens in the
 * caller.
 */
package com.ixlano.sisterforstudent.model.EventModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One university event of the "data" array; statusdaftar "0" means the student may still register.
 */
public class EventUnejModel {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * A count kept as a string, so arithmetic needs Integer.parseInt. For example, "120" becomes
     * 120, while an empty or null value throws.
     */
    @SerializedName("jmlpeserta")
    @Expose
    private String jmlpeserta;
    @SerializedName("namaevent")
    @Expose
    private String namaevent;
    /**
     * The date and the time arrive as two keys, so showing or comparing a full moment means
     * joining tglevent and jamevent.
     */
    @SerializedName("tglevent")
    @Expose
    private String tglevent;
    @SerializedName("jamevent")
    @Expose
    private String jamevent;
    @SerializedName("targetpeserta")
    @Expose
    private String targetpeserta;
    @SerializedName("pembicara")
    @Expose
    private String pembicara;
    @SerializedName("lokasievent")
    @Expose
    private String lokasievent;
    /**
     * Compare it with equals rather than ==, since == on strings tests identity and fails for
     * parsed values; a missing key leaves it null, so call equals on the literal.
     */
    @SerializedName("statusdaftar")
    @Expose
    private String statusdaftar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJmlpeserta() {
        return jmlpeserta;
    }

    public void setJmlpeserta(String jmlpeserta) {
        this.jmlpeserta = jmlpeserta;
    }

    public String getNamaevent() {
        return namaevent;
    }

    public void setNamaevent(String namaevent) {
        this.namaevent = namaevent;
    }

    public String getTglevent() {
        return tglevent;
    }

    public void setTglevent(String tglevent) {
        this.tglevent = tglevent;
    }

    public String getJamevent() {
        return jamevent;
    }

    public void setJamevent(String jamevent) {
        this.jamevent = jamevent;
    }

    public String getTargetpeserta() {
        return targetpeserta;
    }

    public void setTargetpeserta(String targetpeserta) {
        this.targetpeserta = targetpeserta;
    }

    public String getPembicara() {
        return pembicara;
    }

    public void setPembicara(String pembicara) {
        this.pembicara = pembicara;
    }

    public String getLokasievent() {
        return lokasievent;
    }

    public void setLokasievent(String lokasievent) {
        this.lokasievent = lokasievent;
    }

    public String getStatusdaftar() {
        return statusdaftar;
    }

    public void setStatusdaftar(String statusdaftar) {
        this.statusdaftar = statusdaftar;
    }
}
