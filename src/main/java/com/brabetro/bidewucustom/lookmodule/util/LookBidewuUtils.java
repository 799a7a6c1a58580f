/*
 * Helpers for styling a list divider, building the HTML head (viewport, CSS and a rem-sizing
 * script) for rendering rich-text HTML, reading fields from a play-detail JSON string, and
 * composing page and image URLs. Page URLs join HttpHelper's base URL with a fixed path and an
 * integer id. Image URLs add a size rule suffix to a relative image key or an absolute URL.
 */
package com.brabetro.bidewucustom.lookmodule.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.lookmodule.R;

import org.json.JSONObject;

public class LookBidewuUtils {

    /**
     * Sets 20 dp side margins and a 0.5 dp height, converted to pixels by SizeUtils; the params
     * are LinearLayout ones, meant for a view whose parent is a LinearLayout.
     */
    public static void applyDividerStyle(View dividerView){
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dividerLayoutParams.leftMargin = SizeUtils.dp2px(20);
        dividerLayoutParams.rightMargin = SizeUtils.dp2px(20);
        dividerLayoutParams.height = SizeUtils.dp2px((float) 0.5);
        dividerView.setBackgroundResource(R.color.common_gray_ebebeb);
        dividerView.setLayoutParams(dividerLayoutParams);
    }


    /**
     * Body font size and padding are in rem, so they scale with the html font size set by
     * getScriptHeader; the ql- classes map size and alignment classes in the content to CSS, and
     * img width 100% fits images to the page width.
     */
    public static String getStyleHeader() {
        return new StringBuilder().append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">")
                .append("<style>")
                .append("*{margin:0;padding:0}")
                .append("body{font-size:.36rem;line-height:1.6875;padding:.30rem}")
                .append(".ql-size-small{font-size:.75em}")
                .append(".ql-size-large{font-size:1.17em}")
                .append(".ql-size-huge{font-size:1.5em}")
                .append(".ql-align-center{text-align:center}")
                .append(".ql-align-right{text-align:right}")
                .append(".ql-align-justify{text-align:justify}")
                .append(".ql-syntax{background-color:#23241f;color:#f8f8f2;overflow:auto}")
                .append("blockquote{border-left:1rem solid #ccc;padding-left:2rem}")
                .append("p{text-align:justify;word-wrap:break-word}")
                .append("ul{list-style:disc inside none}")
                .append("ol{list-style:decimal inside none}")
                .append("h1{font-size:2em}")
                .append("h2{font-size:1.5em}")
                .append("h3{font-size:1.17em}")
                .append("h4{font-size:1em}")
                .append("h5{font-size:.83em}")
                .append("h6{font-size:.75em}")
                .append("h1,h2,h3,h4,h5,h6,b,strong{font-weight:bolder}")
                .append("img{width:100%}")
                .append("</style>").toString();
    }

    /**
     * Worked example: with a 375 px wide body, the html font size becomes 375 / 750 * 100 = 50 px,
     * so the .36rem body text renders at 18 px.
     */
    public static String getScriptHeader() {
        // getRem sets the html font size to clientWidth/750*100 px. This string binds it to
        // window resize and also runs it once the document has loaded.
        return new StringBuilder().append("<script>").append("function getRem(){var e=document.getElementsByTagName(\"html\")[0],t=document.body.clientWidth||document.documentElement.clientWidth;e.style.fontSize=t/750*100+\"px\"}window.onresize=getRem;document.addEventListener(\"DOMContentLoaded\",getRem);").append("</script>").toString();
    }


    /**
     * Returns the playURL field, or an empty string on any parse failure or missing key, because
     * every exception is swallowed.
     */
    public static String parsePlayUrl(String playDetail) {
        String playUrl = "";
        try {
            JSONObject playDetailObject = new JSONObject(playDetail);
            playUrl = playDetailObject.getString("playURL");
        } catch (Exception e) {
        }
        return playUrl;
    }

    /**
     * The format inserts no separator, so the base URL supplies the trailing slash; e.g. id 12
     * yields the base followed by look/news?id=12.
     */
    public static String buildNewsUrl(int newId) {
        return String.format("%slook/news?id=%d", HttpHelper.getBaseUrl(), newId);
    }

    public static String buildImagesUrl(int newId) {
        return String.format("%slook/images?id=%d", HttpHelper.getBaseUrl(), newId);
    }

    /**
     * Same pattern as parsePlayUrl for the coverURL field.
     */
    public static String parseCoverUrl(String playDetail) {
        String coverUrl = "";
        try {
            JSONObject playDetailObject = new JSONObject(playDetail);
            coverUrl = playDetailObject.getString("coverURL");
        } catch (Exception e) {
        }
        return coverUrl;
    }

    public static String buildHVideoUrl(int newId) {
        return String.format("%slook/hvideo?id=%d", HttpHelper.getBaseUrl(), newId);
    }
    public static String buildVVideoUrl(int newId) {
        return String.format("%slook/vvideo?id=%d", HttpHelper.getBaseUrl(), newId);
    }


    public static String buildColumnUrl(int topicId) {
        return String.format("%slook/column?topicId=%d", HttpHelper.getBaseUrl(), topicId);
    }

    /**
     * Anything starting with http, including https, is returned unchanged; a relative key gets the
     * image host prefix and a fixed rule suffix.
     */
    public static String buildThumbUrl(String image){
        if(TextUtils.isEmpty(image)){
            return "";
        } else if(image.startsWith("http")){
            return image;
        }
        return "http://img.example/" + image + "-Dfd400x300";
    }


    public static String buildSmallImageUrl(String image){
        return buildImageUrl(image, "dfdo375x300");
    }
    public static String buildOriginalUrl(String image){
        return buildImageUrl(image, "original");
    }

    /**
     * An absolute URL gets "-" plus the rule unless it already ends with that rule, so calling
     * twice with "original" does not stack suffixes; a URL ending with a different rule gets the
     * new one appended after it. Relative keys get the image host prefix, a dash and the rule.
     */
    public static String buildImageUrl(String image, String rule){
        if(TextUtils.isEmpty(image)){
            return "";
        } else if(image.startsWith("http")){
            if(!image.endsWith(rule)){
                return image + "-" + rule;
            }
            return image;
        }
        return "http://img.example/" + image + "-"  + rule;
    }

    /**
     * Null or empty parts are skipped and two spaces separate the non-empty ones, e.g. ("a", "",
     * "c") gives "a  c" and ("", "b", "") gives "b".
     */
    public static String joinNonEmpty(String str1, String str2, String str3){
        StringBuffer buffer = new StringBuffer();

        if(!TextUtils.isEmpty(str1)){
            buffer.append(str1);
        }
        if(buffer.length() > 0 && !TextUtils.isEmpty(str2)){
            buffer.append("  ");
        }
        if(!TextUtils.isEmpty(str2)){
            buffer.append(str2);
        }
        if(buffer.length() > 0 && !TextUtils.isEmpty(str3)){
            buffer.append("  ");
        }
        if(!TextUtils.isEmpty(str3)){
            buffer.append(str3);
        }

        return buffer.toString();
    }
}
