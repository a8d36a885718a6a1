/*
 * Gson holder for five string keys of a file entry, each with a getter and a setter that pass the
 * reference straight through.
 */
package com.ixlano.sisterforstudent.model.ElearningModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A module file of a course section; fileurl is where it is downloaded from.
 */
public class ListModules {
    @SerializedName("displayname")
    @Expose
    private String displayname;
    @SerializedName("filename")
    @Expose
    private String filename;
    /**
     * Stored exactly as received: this class neither checks nor builds the address, and it is null
     * when the key is absent.
     */
    @SerializedName("fileurl")
    @Expose
    private String fileurl;
    /**
     * Free text from the server; nothing here limits it to a known set of values.
     */
    @SerializedName("filetype")
    @Expose
    private String filetype;
    @SerializedName("author")
    @Expose
    private String author;

    public String getDisplayname() {
        return displayname;
    }

    public String getFilename() {
        return filename;
    }

    public String getFileurl() {
        return fileurl;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getAuthor() {
        return author;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
