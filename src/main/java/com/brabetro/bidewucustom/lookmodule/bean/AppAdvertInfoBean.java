/*
 * Holds one advert's data (five image strings, a position id, time, title, url and setTime) and
 * lets Android pass it between components as a Parcelable. writeToParcel flattens the fields into
 * a Parcel, and the protected Parcel constructor, reached through CREATOR, rebuilds them. Both
 * walk the fields in the same fixed order, which differs from the declaration order. Getters and
 * setters only store and return values, with no defaults or checks.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppAdvertInfoBean implements Parcelable {

    /**
     * Every String field starts as null, and a null written with writeString comes back as null
     * from readString.
     */
    private String img750x1624;
    private String img1242x2208;
    private String img1080x1920;
    private String img640x1136;
    private String img480x800;
    private int positionId;
    private String time;
    private String title;
    private String url;
    //广告展示时间
    private String setTime;

    public String getImg750x1624() {
        return img750x1624;
    }

    public void setImg750x1624(String img750x1624) {
        this.img750x1624 = img750x1624;
    }

    public String getImg480x800() {
        return img480x800;
    }

    public void setImg480x800(String img480x800) {
        this.img480x800 = img480x800;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getImg640x1136() {
        return img640x1136;
    }

    public void setImg640x1136(String img640x1136) {
        this.img640x1136 = img640x1136;
    }

    public String getImg1080x1920() {
        return img1080x1920;
    }

    public void setImg1080x1920(String img1080x1920) {
        this.img1080x1920 = img1080x1920;
    }

    public String getImg1242x2208() {
        return img1242x2208;
    }

    public void setImg1242x2208(String img1242x2208) {
        this.img1242x2208 = img1242x2208;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getSetTime() {
        return setTime;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Parcel keeps values by position only, so swapping or adding a field on one side
        // alone makes every later value land in the wrong field.
        dest.writeString(this.img750x1624);
        dest.writeString(this.img480x800);
        dest.writeInt(this.positionId);
        dest.writeString(this.img640x1136);
        dest.writeString(this.img1080x1920);
        dest.writeString(this.img1242x2208);
        dest.writeString(this.time);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.setTime);
    }

    /**
     * Plain constructor for building an instance by hand before filling it through the setters.
     */
    public AppAdvertInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; unmarshalling normally reaches it through
     * CREATOR.
     */
    protected AppAdvertInfoBean(Parcel in) {
        this.img750x1624 = in.readString();
        this.img480x800 = in.readString();
        this.positionId = in.readInt();
        this.img640x1136 = in.readString();
        this.img1080x1920 = in.readString();
        this.img1242x2208 = in.readString();
        this.time = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.setTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to unmarshal the class; newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<AppAdvertInfoBean> CREATOR = new Parcelable.Creator<AppAdvertInfoBean>() {
        @Override
        public AppAdvertInfoBean createFromParcel(Parcel source) {
            return new AppAdvertInfoBean(source);
        }

        @Override
        public AppAdvertInfoBean[] newArray(int size) {
            return new AppAdvertInfoBean[size];
        }
    };
}
