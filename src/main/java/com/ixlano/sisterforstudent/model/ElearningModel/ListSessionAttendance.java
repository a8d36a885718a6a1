/*
 * Gson holder for eleven string keys of a session record. All eleven have setters, but only six
 * have getters, so attendanceid, status, message, acronym and takenby can be written yet not read
 * back through this class.
 */
package com.ixlano.sisterforstudent.model.ElearningModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A session of an e-learning attendance with the student's status in it.
 */
public class ListSessionAttendance {
    @SerializedName("sessionid")
    @Expose
    private String sessionid;
    @SerializedName("attendanceid")
    @Expose
    private String attendanceid;
    /**
     * starttime and endtime are plain strings, so any parsing, formatting or ordering of the times
     * falls to the caller.
     */
    @SerializedName("starttime")
    @Expose
    private String starttime;
    @SerializedName("endtime")
    @Expose
    private String endtime;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * status has no getter, so getStatusdescription is the only status value this class hands out.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("acronym")
    @Expose
    private String acronym;
    @SerializedName("statusdescription")
    @Expose
    private String statusdescription;
    /**
     * takenby is write-only here, like attendanceid, message and acronym; Gson still fills it if
     * the key is present.
     */
    @SerializedName("takenby")
    @Expose
    private String takenby;
    /**
     * Null when the JSON omits "timetaken", so callers showing it need a fallback.
     */
    @SerializedName("timetaken")
    @Expose
    private String timetaken;

    public String getSessionid() {
        return sessionid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDescription() {
        return description;
    }

    public String getStatusdescription() {
        return statusdescription;
    }

    public String getTimetaken() {
        return timetaken;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setAttendanceid(String attendanceid) {
        this.attendanceid = attendanceid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public void setStatusdescription(String statusdescription) {
        this.statusdescription = statusdescription;
    }

    public void setTakenby(String takenby) {
        this.takenby = takenby;
    }

    public void setTimetaken(String timetaken) {
        this.timetaken = timetaken;
    }
}
