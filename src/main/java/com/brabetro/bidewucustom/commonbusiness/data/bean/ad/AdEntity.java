/*
 * Wraps one ad payload held as a JSON string and parses it on demand into whatever the caller asks
 * for: an AdBean4, an AdBean3, an AdBean2 or a list of AdBean. Each getter parses afresh on every
 * call, so the payload set last through setAd is the one read. An empty or null string gives null,
 * or an empty list for the list form. A parse exception prints its stack trace and yields that
 * same empty result.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.ad;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdEntity extends BaseEntity implements Serializable {

    /**
     * 广告内容的 JSON 字符串，按使用场景解析为不同的 bean
     */
    private String ad = "";

    public String getAd() {
        return ad;
    }

    /**
     * Reads the payload as a single AdBean4 object, whose only mapped field is title.
     */
    public AdBean4 getAdKeyword() {
        try {
            if (!TextUtils.isEmpty(ad)) {
                return GsonUtils.fromJson(ad,
                        AdBean4.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the payload as one AdBean3 object, mapping projName and code.
     */
    public AdBean3 getAdPop() {
        try {
            if (!TextUtils.isEmpty(ad)) {
                return GsonUtils.fromJson(ad,
                        AdBean3.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the payload as one AdBean2 object with two titles, image, location and url.
     */
    public AdEntity.AdBean2 getThemBean() {
        try {
            if (!TextUtils.isEmpty(ad)) {
                return GsonUtils.fromJson(ad,
                        AdEntity.AdBean2.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a JSON array rather than a single object; it returns a new empty list instead of
     * null, so callers can iterate the result without a null check.
     */
    public List<AdEntity.AdBean> getAdStringList() {
        try {
            if (!TextUtils.isEmpty(ad)) {
                return GsonUtils.fromJsonList(ad,
                        AdEntity.AdBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Stores the string as given; the parsing getters treat null the same as empty, since
     * TextUtils.isEmpty is true for both.
     */
    public AdEntity setAd(String ad) {
        this.ad = ad;
        return this;
    }

    /**
     * Item type read by getAdStringList; its setters return this for chaining, except
     * setBackcolor, which returns nothing.
     */
    public class AdBean implements Serializable {

        private String newcode;
        private String img;
        private String title;
        private String positionId;
        private String backcolor;
        private String url;

        public String getNewcode() {
            return newcode;
        }

        public AdEntity.AdBean setNewcode(String newcode) {
            this.newcode = newcode;
            return this;
        }

        public String getImg() {
            return img;
        }

        public AdEntity.AdBean setImg(String img) {
            this.img = img;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public AdEntity.AdBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getPositionId() {
            return positionId;
        }

        public AdEntity.AdBean setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public String getBackcolor() {
            return backcolor;
        }

        public void setBackcolor(String backcolor) {
            this.backcolor = backcolor;
        }

        public String getUrl() {
            return url;
        }

        public AdEntity.AdBean setUrl(String url) {
            this.url = url;
            return this;
        }

    }

    public class AdBean2 implements Serializable {

        private String title1;
        private String title2;
        private String img;
        private String location;
        private String url;

        public String getUrl() {
            return url;
        }

        public AdBean2 setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getTitle1() {
            return title1;
        }

        public AdBean2 setTitle1(String title1) {
            this.title1 = title1;
            return this;
        }

        public String getTitle2() {
            return title2;
        }

        public AdBean2 setTitle2(String title2) {
            this.title2 = title2;
            return this;
        }

        public String getImg() {
            return img;
        }

        public AdBean2 setImg(String img) {
            this.img = img;
            return this;
        }

        public String getLocation() {
            return location;
        }

        public AdBean2 setLocation(String location) {
            this.location = location;
            return this;
        }
    }

    public class AdBean3 implements Serializable {

        private String projName;
        private String code;

        public String getProjName() {
            return projName;
        }

        public AdBean3 setProjName(String projName) {
            this.projName = projName;
            return this;
        }

        public String getCode() {
            return code;
        }

        public AdBean3 setCode(String code) {
            this.code = code;
            return this;
        }
    }

    public class AdBean4 implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public AdBean4 setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
