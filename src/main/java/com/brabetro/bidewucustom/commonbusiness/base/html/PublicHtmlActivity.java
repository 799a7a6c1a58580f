/*
 * An HtmlActivity whose URL and display mode come from its own intent extras, with the mode's
 * ordinal turned into loading-dialog and title bar flags before the parent's onCreate runs.
 */
package com.brabetro.bidewucustom.commonbusiness.base.html;

import android.os.Bundle;

/**
 * 文件描述:分一个公共的 只拿网页中的Intent 写的
 */

public class PublicHtmlActivity extends HtmlActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent, url and activityType are all set before super.onCreate so that the parent
        // sees these values when it runs.
        readIntent = false;  //不读取HTMLActivity的 Intent
        url = getIntent().getStringExtra("html_url");  //要重写 h5Url，跟activityType
        // A missing extra defaults to the ordinal of TITLE_LOADING_TYPE.
        activityType = getIntent().getIntExtra("html_activity_type_ordinal", HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE.ordinal());
        applyActivityType(activityType);

        super.onCreate(savedInstanceState);
    }

    private void applyActivityType(int activityTypeOrdinal) {
        HtmlUtils.HtmlActivityType htmlActivityType = HtmlUtils.HtmlActivityType.getTypeByOrdinal(activityTypeOrdinal);

        //根据activity 类型确定显示状态，传参的格式无效会按照title 加载对话框
        switch (htmlActivityType) {
            case DEFAULT_TYPE:
                isLoading = false;
                hasTitle = false;
                break;
            case TITLE_TYPE:
                isLoading = false;
                hasTitle = true;
                break;
            case TITLE_LOADING_TYPE:
                isLoading = true;
                hasTitle = true;
                break;
            // Any other type gets the same title and loading dialog as TITLE_LOADING_TYPE.
            default:
                isLoading = true;
                hasTitle = true;
                break;

        }

    }
}
