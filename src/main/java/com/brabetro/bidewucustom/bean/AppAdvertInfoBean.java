/*
 * Plain data holder for one advert entry: a time, a title, a target url, a position id, a second
 * time string and five image urls keyed by pixel size. Each field is read and written only through
 * its own getter and setter, with no checks and no defaults beyond Java's null and zero.
 */
package com.brabetro.bidewucustom.bean;

public class AppAdvertInfoBean {
    /**时间**/
    private String time;
    /**图标title**/
    private String title;
    /**跳转地址**/
    private String url;
    /**图片**/
    private String img1080x1920;
    /**
     * One url per screen size; nothing in this class picks among them, so choosing the matching
     * one falls to the caller.
     */
    private String img1242x2208;


    private String img640x1136;
    private String img480x800;
    private String img750x1624;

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

    /**
     * A primitive int, so an unset position reads as 0 rather than null.
     */
    private int positionId;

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
     * Declared after its accessors and separate from time; only setSetTime writes it.
     */
    private String setTime;
}
