/*
 * Holds a response decoded by Gson that combines the status fields success and msg with single
 * totals and several lists. The list fields start null and are replaced by Gson only when their
 * key is present, so an absent key leaves null rather than an empty list. Nothing here checks that
 * the lists have matching lengths.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatistikModel {
    @SerializedName("bebansemester")
    @Expose
    private List<Integer> bebansemester = null;
    @SerializedName("ipk")
    @Expose
    private String ipk;
    @SerializedName("ipksemester")
    @Expose
    private List<String> ipksemester = null;
    @SerializedName("ipsemester")
    @Expose
    private List<String> ipsemester = null;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("pp")
    @Expose
    private Integer pp;
    @SerializedName("ppsemester")
    @Expose
    private List<String> ppsemester = null;
    @SerializedName("sks")
    @Expose
    private Integer sks;
    /**
     * This boxed Boolean is null when the key is missing, so an if test that unboxes it throws;
     * Boolean.TRUE.equals(getSuccess()) treats null as false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("thnakademik")
    @Expose
    private List<String> thnakademik = null;

    public List<Integer> getBebansemester() {
        return bebansemester;
    }

    public void setBebansemester(List<Integer> bebansemester) {
        this.bebansemester = bebansemester;
    }

    public String getIpk() {
        return ipk;
    }

    public void setIpk(String ipk) {
        this.ipk = ipk;
    }

    public List<String> getIpksemester() {
        return ipksemester;
    }

    public void setIpksemester(List<String> ipksemester) {
        this.ipksemester = ipksemester;
    }

    public List<String> getIpsemester() {
        return ipsemester;
    }

    public void setIpsemester(List<String> ipsemester) {
        this.ipsemester = ipsemester;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getPp() {
        return pp;
    }

    public void setPp(Integer pp) {
        this.pp = pp;
    }

    public List<String> getPpsemester() {
        return ppsemester;
    }

    public void setPpsemester(List<String> ppsemester) {
        this.ppsemester = ppsemester;
    }

    public Integer getSks() {
        return sks;
    }

    public void setSks(Integer sks) {
        this.sks = sks;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Returns the list Gson created, not a copy, so changes to it alter this model's state.
     */
    public List<String> getThnakademik() {
        return thnakademik;
    }

    public void setThnakademik(List<String> thnakademik) {
        this.thnakademik = thnakademik;
    }

}
