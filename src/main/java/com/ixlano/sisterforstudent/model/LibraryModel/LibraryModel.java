/*
 * Gson fills the nine fields from the JSON keys in their SerializedName marks; dates stay as text,
 * counts and fines are ints, and the accessors pass values through unchanged.
 */
package com.ixlano.sisterforstudent.model.LibraryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One current loan of the member.
 */
public class LibraryModel {
    @SerializedName("item_code")
    @Expose
    private String itemCode;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * loanDate and dueDate are unparsed strings, so comparing them as dates requires the caller to
     * parse them.
     */
    @SerializedName("loan_date")
    @Expose
    private String loanDate;
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    /**
     * renewed, loan_id, sisa_renewed and fines are ints: an absent or null key leaves 0, so a
     * missing fines value reads the same as no fine, and a non-numeric string makes Gson throw
     * during parsing.
     */
    @SerializedName("renewed")
    @Expose
    private int renewed;
    @SerializedName("loan_id")
    @Expose
    private int loanId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The field and its accessors keep the underscore of the JSON key sisa_renewed; the value is
     * stored as sent, and nothing here computes it from renewed.
     */
    @SerializedName("sisa_renewed")
    @Expose
    private int sisa_renewed;
    @SerializedName("fines")
    @Expose
    private int fines;

    public String getItemCode() {
        return itemCode;
    }

    public String getTitle() {
        return title;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getRenewed() {
        return renewed;
    }

    public int getLoanId() {
        return loanId;
    }

    public String getStatus() {
        return status;
    }

    public int getSisa_renewed() {
        return sisa_renewed;
    }

    public int getFines() {
        return fines;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setRenewed(int renewed) {
        this.renewed = renewed;
    }

    public void setLoanId(int loanId) {
        this.loanId = loanId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSisa_renewed(int sisa_renewed) {
        this.sisa_renewed = sisa_renewed;
    }

    public void setFines(int fines) {
        this.fines = fines;
    }
}
