/*
 * Gson fills the seven String fields from the JSON keys in their SerializedName marks, and the
 * accessors store and return values unchanged.
 */
package com.ixlano.sisterforstudent.model.LibraryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bibliographic details of one record.
 */
public class LibraryDetailInfo {
    @SerializedName("publisher_name")
    @Expose
    private String publisherName;
    @SerializedName("language_name")
    @Expose
    private String languageName;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    /**
     * Edition, like every field here, is text, and an absent key leaves it null, so callers should
     * null-check it before display.
     */
    @SerializedName("edition")
    @Expose
    private String edition;
    @SerializedName("call_number")
    @Expose
    private String callNumber;
    /**
     * Kept as one raw string; this class does not distinguish whether it holds an ISBN or an ISSN.
     */
    @SerializedName("isbn_issn")
    @Expose
    private String isbnIssn;

    public String getPublisherName() {
        return publisherName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getEdition() {
        return edition;
    }

    public String getIsbnIssn() {
        return isbnIssn;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setIsbnIssn(String isbnIssn) {
        this.isbnIssn = isbnIssn;
    }
}
