/*
 * Gson-mapped member record. Its three public fields can be read or written directly as well as
 * through the setters, while stsadmin is reachable only through its accessors.
 */
package com.ixlano.sisterforstudent.main.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One member of a conversation. nim, users and idpersonal are public, as the member list reads
 * them directly.
 */
public class ParticipantsId {
    @SerializedName("nim")
    @Expose
    public String nim;
    @SerializedName("users")
    @Expose
    public String users;
    /**
     * The only private field, so outside code must use getStsadmin; it stays null when the JSON
     * has no "stsadmin" key.
     */
    @SerializedName("stsadmin")
    @Expose
    private String stsadmin;
    @SerializedName("idpersonal")
    @Expose
    public String idpersonal;

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getStsadmin() {
        return stsadmin;
    }

    public void setStsadmin(String stsadmin) {
        this.stsadmin = stsadmin;
    }

    public void setIdpersonal(String idpersonal) {
        this.idpersonal = idpersonal;
    }
}
