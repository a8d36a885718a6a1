/*
 * Gson fills the five String fields from the JSON keys in their SerializedName marks, and the
 * accessors store and return them unchanged.
 */
package com.ixlano.sisterforstudent.model.LibraryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One copy of a record, with its loan status and reserve flag.
 */
public class LibraryAvailable {
    @SerializedName("item_code")
    @Expose
    private String itemCode;
    @SerializedName("call_number")
    @Expose
    private String callNumber;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * status and reserve stay as server text, with no mapping to enums or booleans here, so any
     * test on them is a string comparison, and an absent key leaves the field null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reserve")
    @Expose
    private String reserve;

    public String getItemCode() {
        return itemCode;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getStatus() {
        return status;
    }

    public String getReserve() {
        return reserve;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
