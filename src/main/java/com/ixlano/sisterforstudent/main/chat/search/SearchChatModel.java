/*
 * Plain bean with no Gson annotations, filled only through its setters. idpersonal can be set but
 * has no getter, so it cannot be read back from outside.
 */
package com.ixlano.sisterforstudent.main.chat.search;

/**
 * A chat contact: idpersonal, name (users) and NIM.
 */
public class SearchChatModel {
    private String idpersonal;
    private String users;
    private String nim;

    public void setIdpersonal(String idpersonal) {
        this.idpersonal = idpersonal;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }
}
