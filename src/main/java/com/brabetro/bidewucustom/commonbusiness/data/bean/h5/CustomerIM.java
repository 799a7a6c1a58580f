/*
 * Plain public-field holder for the text, image, link, city and target values of a message, all
 * null or 0 until assigned.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.h5;

public class CustomerIM {

    public String contenturlstr;
    public int messagetype;
    public String houseid;
    public String imageurlstr;
    public String cityid;
    public String targetId;
    public String subtitlestr;
    public String titlestr;
    public String cityname;
    public String msgtype;
    public String pricestr;
    public String nickname;

}
