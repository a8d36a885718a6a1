/*
 * Callback for a tap on an academic-year tile, given the year label.
 */
package com.ixlano.sisterforstudent.config.kalenderakademik;

public interface ThAkademikListener {
    public void onTahunAkademikListener(String thAkademik);
}
