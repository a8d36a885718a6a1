package com.ixlano.sisterforstudent.main.chat.room;

/**
 * A user found by the chat search, or staged in the local user table for a group.
 */
public class UserRooms {
    private String idpersonal;
    private String nama;
    private String nim;
    private Boolean isChecked;

    public String getIdpersonal() {
        return idpersonal;
    }

    public void setIdpersonal(String idpersonal) {
        this.idpersonal = idpersonal;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }
}
