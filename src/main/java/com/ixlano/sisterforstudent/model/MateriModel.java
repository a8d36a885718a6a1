/*
 * Wraps a single materi string with a getter and setter, no JSON annotations.
 */
package com.ixlano.sisterforstudent.model;

public class MateriModel {
    private String materi;

    public String getMateri() {
        return materi;
    }

    public void setMateri(String materi) {
        this.materi = materi;
    }
}
