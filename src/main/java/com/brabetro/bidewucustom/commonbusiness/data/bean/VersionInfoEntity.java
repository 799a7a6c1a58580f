package com.brabetro.bidewucustom.commonbusiness.data.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * The version check's answer: is_new 0 = up to date, 1 = update required, 2 = update offered;
 * url of the apk and the background image of the update dialog.
 */
public class VersionInfoEntity extends BaseEntity {

    @SerializedName("is_new")
    private int isNew;
    private String url;
    private String backImage;

    public int getIsNew() {
        return isNew;
    }

    public String getUrl() {
        return url;
    }

    public String getBackImage() {
        return backImage;
    }
}
