/*
 * Holds a customer-service account and phone plus the user's favorite and subscribe counts,
 * exposed only through plain getters and setters.
 */
package com.brabetro.bidewucustom.mymodule.bean;

public class MyUserCollectionBean {

    private String csAccount;

    /**
     * The int counts default to 0 when the source gives no value.
     */
    private int userFavoriteCount;

    private int userSubscribeCount;

    /**
     * csPhone is package-private, unlike the three private fields above, so classes in this
     * package can reach it directly.
     */
    String csPhone;
    public String getCsAccount() {
        return csAccount;
    }

    public void setCsAccount(String csAccount) {
        this.csAccount = csAccount;
    }

    public int getUserFavoriteCount() {
        return userFavoriteCount;
    }

    public void setUserFavoriteCount(int userFavoriteCount) {
        this.userFavoriteCount = userFavoriteCount;
    }

    public int getUserSubscribeCount() {
        return userSubscribeCount;
    }

    public void setUserSubscribeCount(int userSubscribeCount) {
        this.userSubscribeCount = userSubscribeCount;
    }

    public String getCsPhone() {
        return csPhone;
    }

    public void setCsPhone(String csPhone) {
        this.csPhone = csPhone;
    }
}
