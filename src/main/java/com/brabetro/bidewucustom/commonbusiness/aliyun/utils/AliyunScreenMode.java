package com.brabetro.bidewucustom.commonbusiness.aliyun.utils;

/**
 * Screen mode of the video player view: inside the page or full screen.
 */
public enum AliyunScreenMode {
    Small, Full
}
