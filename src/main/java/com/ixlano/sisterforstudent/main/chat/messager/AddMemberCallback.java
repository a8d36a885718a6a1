/*
 * Passes a group's title and ids to whoever sets up member adding.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

import java.util.ArrayList;

public interface AddMemberCallback {
    void addMemberOnClick(String tittle,String conversation_id,String participant_id,ArrayList<String> friend_id);
}
