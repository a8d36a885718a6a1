/*
 * Immutable row holder: the constructor fixes all four values and only getters expose them, so
 * changing a row means building a new instance.
 */
package com.ixlano.sisterforstudent.menu;

/**
 * One row of the chat settings: title, description (keteragan) and icon.
 */
public class SettingModel {
    private int position;
    private String title;
    private String keteragan;
    /**
     * Held as a plain int rather than an image object; the constructor stores whatever number it
     * is given unchecked.
     */
    private int gambar;

    public SettingModel(int position, String title, String keteragan, int gambar) {
        this.position = position;
        this.title = title;
        this.keteragan = keteragan;
        this.gambar = gambar;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getKeteragan() {
        return keteragan;
    }

    public int getGambar() {
        return gambar;
    }
}
