/*
 * Gson holder for three string keys with plain pass-through getters and setters. Because the ids
 * are typed as String, Gson accepts either a JSON string or a JSON number for them.
 */
package com.ixlano.sisterforstudent.model.ElearningModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An attendance entry of a course section; it opens the list of its sessions.
 */
public class ListAttendance {
    /**
     * Stays null when the "displayname" key is missing, so callers that show it must allow for
     * that.
     */
    @SerializedName("displayname")
    @Expose
    private String displayname;
    @SerializedName("attendanceid")
    @Expose
    private String attendanceid;
    @SerializedName("courseid")
    @Expose
    private String courseid;

    public String getDisplayname() {
        return displayname;
    }

    public String getAttendanceid() {
        return attendanceid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setAttendanceid(String attendanceid) {
        this.attendanceid = attendanceid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }
}
