package com.ixlano.sisterforstudent.model;

/**
 * One notification row: title, message and the "yyyy-MM-dd HH:mm:ss" time it was sent.
 */
public class ListNotifikasi {
    private String title;
    private String pesan;
    private String tgltransaksi;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPesan() {
        return pesan;
    }

    public void setPesan(String pesan) {
        this.pesan = pesan;
    }

    public String getTgltransaksi() {
        return tgltransaksi;
    }

    public void setTgltransaksi(String tgltransaksi) {
        this.tgltransaksi = tgltransaksi;
    }
}
