/*
 * Nested Gson holder: in one pass the "modules" and "attendance" arrays are parsed into
 * ListModules and ListAttendance lists, so one JSON section yields the section and all its
 * children.
 */
package com.ixlano.sisterforstudent.model.ElearningModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of an e-learning course with its module files and attendance entries.
 */
public class ListMatkulElearningDetail {
    /**
     * id has a setter but no getter here; a missing key leaves it 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("modules")
    @Expose
    private ArrayList<ListModules> modules;
    /**
     * The field name differs from its key, and the JSON "attendance" array lands here. Renaming
     * the field is harmless, but editing the annotation value breaks the mapping.
     */
    @SerializedName("attendance")
    @Expose
    private ArrayList<ListAttendance> attendances;

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Both list getters widen the stored ArrayList to List and return that same object, so each
     * returns null when its key was absent from the JSON.
     */
    public List<ListModules> getModules() {
        return modules;
    }

    public List<ListAttendance> getAttendances() {
        return attendances;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setModules(ArrayList<ListModules> modules) {
        this.modules = modules;
    }

    public void setAttendances(ArrayList<ListAttendance> attendances) {
        this.attendances = attendances;
    }
}
