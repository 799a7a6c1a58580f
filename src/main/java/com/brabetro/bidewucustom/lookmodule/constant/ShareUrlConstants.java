/*
 * Builds the share paths for look content by putting an id into a fixed path pattern, one static
 * method per content kind; only the theme link is absolute, prefixed by HttpConfig.H5_BASE_URL.
 */
package com.brabetro.bidewucustom.lookmodule.constant;

import com.brabetro.bidewucustom.commonbusiness.network.http.config.HttpConfig;

public class ShareUrlConstants {
    /**
     *新闻 分享地址
     */
    public static String getNewsShareUrl(String id){
        return String.format("/look/pages/news/news?id=%s",id);
    }


    /**
     * 图片 分享地址
     */
    public static String getImagesShareUrl(String id){
        return String.format("/look/pages/images/images?id=%s",id);
    }

    /**
     * 横屏视频 分享地址
     */
    public static String getHvideoShareUrl(String id){
        return String.format("/look/pages/hvideo/hvideo?id=%s",id);
    }

    /**
     * 竖屏视频 分享地址
     */
    public static String getVvideoShareUrl(String id){
        return String.format("/look/pages/vvideo/vvideo?id=%s",id);
    }

    /**
     * 话题详情 分享地址
     */
    public static String getTopicShareUrl(int id){
        // The int id becomes text before formatting, so id 7 gives /look/pages/topic/topic?id=7.
        return String.format("/look/pages/topic/topic?id=%s",id + "");
    }

    /**
     * 主题详情 分享地址
     */
    public static String getThemeShareUrl(int id){
        // The path follows H5_BASE_URL directly, with no separator added between them.
        return String.format("%slook/theme-detail?id=%s", HttpConfig.H5_BASE_URL, id + "");
    }




}
