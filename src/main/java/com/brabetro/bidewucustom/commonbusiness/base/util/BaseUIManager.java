package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brabetro.bidewucustom.commonbusiness.base.activity.SelectCityActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;

/**
 * The routes every module shares: web pages in HtmlActivity and the city choice. Each module's
 * UIManager extends it with the module's own screens.
 */
public class BaseUIManager {

    public static final String SOURCE_KEY = "source";

    private static BaseUIManager instance;

    public static BaseUIManager getInstance() {
        if (instance == null) {
            instance = new BaseUIManager();
        }
        return instance;
    }

    /**
     * Opens url in HtmlActivity. DEFAULT_TYPE has no title bar, TITLE_LOADING_TYPE shows the
     * loading progress; from names the page that opened it.
     */
    public void openWebPage(Context context, String url, HtmlUtils.HtmlActivityType type, String from) {
        if (type == null) {
            type = HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE;
        }
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(HtmlUtils.URL_KEY, url);
        intent.putExtra(HtmlUtils.ACTIVITY_TYPE_KEY, type.ordinal());
        intent.putExtra(HtmlUtils.IS_LOADING_KEY, type == HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE);
        intent.putExtra(HtmlUtils.HAS_TITLE_KEY, type != HtmlUtils.HtmlActivityType.DEFAULT_TYPE);
        intent.putExtra(SOURCE_KEY, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openHtmlActivity(Context context, String url, HtmlUtils.HtmlActivityType type, String from) {
        openWebPage(context, url, type, from);
    }

    public void openHtmlPage(Context context, String url, HtmlUtils.HtmlActivityType type, String from) {
        openWebPage(context, url, type, from);
    }

    public void openHtml(Context context, String url, HtmlUtils.HtmlActivityType type, String from) {
        openWebPage(context, url, type, from);
    }

    public void startHtmlActivity(Context context, String url, HtmlUtils.HtmlActivityType type, String from) {
        openWebPage(context, url, type, from);
    }

    /** The city list (SelectCityActivity). */
    public void openCitySelect(Activity activity) {
        activity.startActivity(new Intent(activity, SelectCityActivity.class));
    }

    public void openCitySelectActivity(Activity activity) {
        openCitySelect(activity);
    }

    public void openCityPicker(Activity activity) {
        openCitySelect(activity);
    }

    /** Does nothing; a module may override it. */
    public void noOp(Context context) {
    }
}
