/*
 * Plain bean with no Gson annotations; each setter stores its value and each getter returns it
 * unchanged, with no decryption or validation in this class.
 */
package com.ixlano.sisterforstudent.model.geo;

/**
 * One row of the local log_presensi table (attendance stored while offline), with its values
 * decrypted.
 */
public class Log_Presensi_Model {
    /**
     * id is an int while every other field is a String, so the date, time and flag fields carry
     * whatever text the table row held.
     */
    private int id;
    private String lokasi;
    private String stsfake;
    /**
     * dateLog and timelog are separate strings; combining them into one instant is left to the
     * caller.
     */
    private String dateLog;
    private String timelog;
    private String stsjenis;
    private String flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }

    public String getStsfake() {
        return stsfake;
    }

    public void setStsfake(String stsfake) {
        this.stsfake = stsfake;
    }

    public String getDateLog() {
        return dateLog;
    }

    public void setDateLog(String dateLog) {
        this.dateLog = dateLog;
    }

    public String getTimelog() {
        return timelog;
    }

    public void setTimelog(String timelog) {
        this.timelog = timelog;
    }

    public String getStsjenis() {
        return stsjenis;
    }

    public void setStsjenis(String stsjenis) {
        this.stsjenis = stsjenis;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
