/*
 * Holds one property advisor's name and image string as a plain mutable bean, nested inside an
 * otherwise empty outer class.
 */
package com.brabetro.bidewucustom.brandmodel.bean;

/**
 * <p>描述：房产顾问列表<p/>
 */
public class BrandHouseMasterBean {

    /**
     * Static, so it can be created without an outer instance.
     */
    public static class BrandHouseListMasterBean {
        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
