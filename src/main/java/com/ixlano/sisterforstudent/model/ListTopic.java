/*
 * Gson fills topic_id and topic from the same-named JSON keys; if topic is missing, toString
 * returns null rather than a string.
 */
package com.ixlano.sisterforstudent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One helpdesk topic.
 */
public class ListTopic {
    @SerializedName("topic_id")
    @Expose
    private String topic_id;
    @SerializedName("topic")
    @Expose
    private String topic;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * The topic spinner's ArrayAdapter shows each item by this text.
     */
    @Override
    public String toString() {
        return topic;
    }
}
