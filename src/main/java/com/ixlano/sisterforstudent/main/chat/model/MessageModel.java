/*
 * Gson data holder for a conversation record. Gson writes each key named in @SerializedName
 * straight into the matching private field by reflection, and callers read the values back through
 * the getters. type and friendId have no setters, so only the parser or reflection can fill them.
 */
package com.ixlano.sisterforstudent.main.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One conversation as the socket server gives it: its ids, type ("1" direct, "2" group), the
 * other members' idpersonal, the group object and the messages.
 */
public class MessageModel {
    @SerializedName("conversation_id")
    @Expose
    private String conversationId;
    @SerializedName("participant_id")
    @Expose
    private String participantId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Parsed from the "friend_id" JSON array; it stays null when the reply lacks that key, so
     * callers must check it before iterating.
     */
    @SerializedName("friend_id")
    @Expose
    private ArrayList<String> friendId;
    @SerializedName("group")
    @Expose
    private GroupModel group;
    @SerializedName("list_message")
    @Expose
    private ArrayList<ListMessage> listMessage;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getType() {
        return type;
    }

    public ArrayList<String> getFriendId() {
        return friendId;
    }

    public GroupModel getGroup() {
        return group;
    }

    public void setGroup(GroupModel group) {
        this.group = group;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through it changes
     * this conversation.
     */
    public ArrayList<ListMessage> getListMessage() {
        return listMessage;
    }

    public void setListMessage(ArrayList<ListMessage> listMessage) {
        this.listMessage = listMessage;
    }
}
