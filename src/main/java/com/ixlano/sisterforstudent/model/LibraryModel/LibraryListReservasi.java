/*
 * Gson fills the five fields from the JSON keys in their SerializedName marks, and the accessors
 * pass values through unchanged.
 */
package com.ixlano.sisterforstudent.model.LibraryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reservation of the member.
 */
public class LibraryListReservasi {
    /**
     * An int: Gson accepts a JSON number or a numeric string, leaves 0 when the key is absent or
     * null, and throws JsonSyntaxException on non-numeric text.
     */
    @SerializedName("reserve_id")
    @Expose
    private int reserveId;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("item_code")
    @Expose
    private String itemCode;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Raw date text from the server; nothing here parses or reformats it.
     */
    @SerializedName("reserve_date")
    @Expose
    private String reserveDate;

    public int getReserveId() {
        return reserveId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getTitle() {
        return title;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveId(int reserveId) {
        this.reserveId = reserveId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }
}
