/*
 * Carries one brand-hall list page: a heading, a description and the halls, each with an id, a
 * name and a logo. There are only getters, so values arrive by setting the fields directly.
 */
package com.brabetro.bidewucustom.brandmodel.bean;

import java.util.List;

/**
 * <p>描述：品牌馆列表：标题、描述和各品牌馆<p/>
 */
public class BrandListBean {
    private String title;
    private String content;
    /**
     * Null until filled; nothing here defaults it to an empty list.
     */
    private List<BrandListEntity> listEntities;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<BrandListEntity> getListEntities() {
        return listEntities;
    }

    public static class BrandListEntity {
        private int brandHallId;
        private String brandName;
        private String brandHallLogo;

        public int getBrandHallId() {
            return brandHallId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandHallLogo() {
            return brandHallLogo;
        }
    }
}
