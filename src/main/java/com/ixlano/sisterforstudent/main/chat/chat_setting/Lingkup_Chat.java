/*
 * Declares one callback that passes a string array and an index to its implementer.
 */
package com.ixlano.sisterforstudent.main.chat.chat_setting;

public interface Lingkup_Chat {
    void getDatas(final String[] nama_lingkup, int posisi);
}
