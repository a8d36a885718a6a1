/*
 * A single no-argument callback method for implementers to react to.
 */
package com.ixlano.sisterforstudent.main.chat.messager;

public interface DeleteGroupCallback {
    void deleteGroupCallback();
}
