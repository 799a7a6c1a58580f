/*
 * Pairs a page title with its share settings; both start null.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.h5;

public class HtmlTitleParamBean {
    public String htmlTitle;
    public HtmlTitleShare htmlTitleShare;

}
