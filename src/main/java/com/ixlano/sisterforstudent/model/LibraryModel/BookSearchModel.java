/*
 * Gson fills the seven fields from the JSON keys named in their SerializedName marks, and the
 * getters and setters pass values through unchanged, with no validation.
 */
package com.ixlano.sisterforstudent.model.LibraryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One record found by a catalogue search.
 */
public class BookSearchModel {
    /**
     * An int, so Gson accepts a JSON number or a numeric string here; a missing or null key leaves
     * 0, and a non-numeric string makes Gson throw a JsonSyntaxException during parsing.
     */
    @SerializedName("biblio_id")
    @Expose
    private int biblioId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("isbn_issn")
    @Expose
    private String isbnIssn;
    /**
     * A String, not a number, so a year sent as a JSON number arrives as text (2019 becomes
     * "2019"), and blank or non-digit years are kept as sent.
     */
    @SerializedName("publish_year")
    @Expose
    private String publishYear;
    @SerializedName("publisher_name")
    @Expose
    private String publisherName;
    @SerializedName("place_name")
    @Expose
    private String placeName;
    @SerializedName("author")
    @Expose
    private String author;

    public int getBiblioId() {
        return biblioId;
    }

    public String getTitle() {
        return title;
    }

    public String getIsbnIssn() {
        return isbnIssn;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getAuthor() {
        return author;
    }

    public void setBiblioId(int biblioId) {
        this.biblioId = biblioId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsbnIssn(String isbnIssn) {
        this.isbnIssn = isbnIssn;
    }

    public void setPublishYear(String publishYear) {
        this.publishYear = publishYear;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
