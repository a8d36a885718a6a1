/*
 * Pairs an int image value and a text label with a position, all set once through the constructor
 * and changeable afterwards through setters.
 */
package com.ixlano.sisterforstudent.model;

public class MoreListModel {
    private int position;
    public int Gambar;
    public String TextLabel;
    /**
     * Note the argument order position, label, image, which differs from the field declaration
     * order.
     */
    public MoreListModel(int position, String textLabel, int gambar){
        this.position = position;
        TextLabel = textLabel;
        Gambar = gambar;
    }

    public int getGambar() {
        return Gambar;
    }

    public int getPosition() {
        return position;
    }

    public String getTextLabel() {
        return TextLabel;
    }

    public void setGambar(int gambar) {
        Gambar = gambar;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTextLabel(String textLabel) {
        TextLabel = textLabel;
    }
}
