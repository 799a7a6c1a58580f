/*
 * Plain holder of six share fields (icon, path, title, type, content, link), all null until set.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.h5;

public class HtmlTitleShare {

    public String iconURL;
    public String path;
    public String linkTitle;
    public String type;
    public String linkContent;
    public String linkURL;
}
