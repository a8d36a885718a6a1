/*
 * Wraps a response that holds a "data" array of HasilStudiMhsModel rows along with ipsemester,
 * thnakademik, msg and success, all filled by Gson. The implicit no-argument constructor lets Gson
 * run the field initializers, so any key missing from the JSON leaves its field null.
 */
package com.ixlano.sisterforstudent.model.HasilStudiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListHasilStudiMhs {
    @SerializedName("data")
    @Expose
    private List<HasilStudiMhsModel> data = null;
    @SerializedName("ipsemester")
    @Expose
    private String ipsemester;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * A boxed Boolean, so a missing "success" gives null and a check like if (getSuccess()) throws
     * NullPointerException; Boolean.TRUE.equals(getSuccess()) treats null as false.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("thnakademik")
    @Expose
    private String thnakademik;

    public List<HasilStudiMhsModel> getData() {
        return data;
    }

    public String getIpsemester() {
        return ipsemester;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getThnakademik() {
        return thnakademik;
    }

    public void setData(List<HasilStudiMhsModel> data) {
        this.data = data;
    }

    public void setIpsemester(String ipsemester) {
        this.ipsemester = ipsemester;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setThnakademik(String thnakademik) {
        this.thnakademik = thnakademik;
    }
}
