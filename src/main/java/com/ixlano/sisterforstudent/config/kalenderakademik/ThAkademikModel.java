/*
 * Holds one academic-year label, such as "2425", built by the dialog.
 */
package com.ixlano.sisterforstudent.config.kalenderakademik;

public class ThAkademikModel {
    public String thakademik;
}
