/*
 * Gson fills the seven String fields from the JSON keys in their SerializedName marks, and the
 * accessors store and return them unchanged.
 */
package com.ixlano.sisterforstudent.model.ZoomModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" object of an online meeting: topic, start, duration in minutes and its links.
 */
public class DataModel {
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("host_email")
    @Expose
    private String host_email;
    /**
     * join_url is stored as sent, with no check that it is a valid link.
     */
    @SerializedName("join_url")
    @Expose
    private String join_url;
    @SerializedName("start_url")
    @Expose
    private String start_url;
    /**
     * start_time is unparsed text; its format and time zone are whatever the server sends.
     */
    @SerializedName("start_time")
    @Expose
    private String start_time;
    /**
     * Duration is text even though it counts minutes, so a JSON number such as 40 arrives as "40"
     * and must be parsed before any arithmetic.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    public String getTopic() {
        return topic;
    }

    public String getJoin_url() {
        return join_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHost_email(String host_email) {
        this.host_email = host_email;
    }

    public void setJoin_url(String join_url) {
        this.join_url = join_url;
    }

    public void setStart_url(String start_url) {
        this.start_url = start_url;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
