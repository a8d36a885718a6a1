/*
 * Callback that receives the chosen academic year and semester code as text.
 */
package com.ixlano.sisterforstudent.config.kalenderakademik;

public interface ItemClickListener {
    public void onItemClick(String thAkademik, String smester);
}
