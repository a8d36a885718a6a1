/*
 * Holds a JSON object whose "data" array Gson turns into a list of EventUnejModel; the list stays
 * null when that key is absent.
 */
package com.ixlano.sisterforstudent.model.EventModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseEvent {
    @SerializedName("data")
    @Expose
    private List<EventUnejModel> data;

    public List<EventUnejModel> getData() {
        return data;
    }

    public void setData(List<EventUnejModel> data) {
        this.data = data;
    }
}
