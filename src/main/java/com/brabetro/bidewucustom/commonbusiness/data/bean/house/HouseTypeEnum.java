/*
 * Lists the house categories, each with a short lowercase key and a display label, and looks
 * constants up by name or by position.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

public enum HouseTypeEnum {

    HOME_PAGE("home", "首页"),
    NEW_HOUSE("new", "新房"),
    SECOND_HOUSE("second", "二手房"),
    COMMUNITY("plot", "小区"),
    RENT_HOUSE("rent", "租房");

    private final String key;
    private final String value;

    HouseTypeEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares against toString(), which here gives the constant name such as "NEW_HOUSE", not the
     * key "new". A null name yields HOME_PAGE, but an unmatched name yields null.
     */
    public static HouseTypeEnum getTypeByEnumName(String name) {
        if (name == null) {
            return HOME_PAGE;
        }
        HouseTypeEnum type = null;

        for (HouseTypeEnum houseType : HouseTypeEnum.values()) {
            if (name.equals(houseType.toString())) {
                type = houseType;
            }
        }
        return type;
    }

    /**
     * Matches declaration position: 0 gives HOME_PAGE, 4 gives RENT_HOUSE and anything else gives
     * null, so reordering the constants changes these ids.
     */
    public static HouseTypeEnum getTypeByEnumId(int id) {
        HouseTypeEnum type = null;

        for (HouseTypeEnum houseType : HouseTypeEnum.values()) {
            if (id == houseType.ordinal()) {
                type = houseType;
            }
        }
        return type;
    }
}
