package com.ixlano.sisterforstudent.model.merdeka;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One MBKM search keyword of rencanastudi/keyword (SearchMerdekaHandler declares it but reads the
 * keywords itself).
 */
public class KeywordModel {
    @SerializedName("keyword")
    @Expose
    private String keyword;
}
