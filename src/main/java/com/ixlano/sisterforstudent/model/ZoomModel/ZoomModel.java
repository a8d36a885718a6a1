package com.ixlano.sisterforstudent.model.ZoomModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * When an online meeting was created and by whom; its details are the DataModel at the same index.
 */
public class ZoomModel {
    @SerializedName("tglcreate")
    @Expose
    private String tglcreate;
    @SerializedName("host")
    @Expose
    private String host;

    public String getTglcreate() {
        return tglcreate;
    }

    public String getHost() {
        return host;
    }

    public void setTglcreate(String tglcreate) {
        this.tglcreate = tglcreate;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
