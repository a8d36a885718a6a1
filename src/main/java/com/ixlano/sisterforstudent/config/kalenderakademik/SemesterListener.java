/*
 * Callback for a tap on a semester tile, given its numeric code.
 */
package com.ixlano.sisterforstudent.config.kalenderakademik;

public interface SemesterListener {
    public void onSelectedSemester(int kdSemester);
}
