package com.ixlano.sisterforstudent.config.kalenderakademik;

/**
 * Semester choice. SemesterAdapter shows it as a label, and the dialog sends it as text.
 */
public class SemesterModel {
    // 1: Ganjil, 2: Genap, 3: Pendek
    public int kd_semester;
}
