/*
 * Hooks that MCJSInterface calls for title bar, title data, sharing and back navigation; each has
 * an empty default, so subclasses override only what a page needs.
 */
package com.brabetro.bidewucustom.commonbusiness.base.html;

import com.brabetro.bidewucustom.commonbusiness.data.bean.h5.HtmlTitleShare;

public abstract class MCJSWebViewDelegate {
    //设置标题栏状态
    public void setHasClientTitle(boolean has) {
    }

    //设置h5title
    public void setHtmlTitle(String htmlTitle) {

    }

    //设置分享bean
    public void setTitleShare(HtmlTitleShare titleShare) {

    }

    //调用分享功能
    public void share(HtmlTitleShare share) {

    }


    //网页的返回键 直接返回
    public void goBack() {
    }

}
