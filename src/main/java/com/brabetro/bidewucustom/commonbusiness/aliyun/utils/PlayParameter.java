package com.brabetro.bidewucustom.commonbusiness.aliyun.utils;

/**
 * What the video screens are playing: the address, and the source type ("localSource" for an
 * address, "vidsts" for a VOD id).
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "localSource";
    public static String PLAY_PARAM_URL = "";
}
