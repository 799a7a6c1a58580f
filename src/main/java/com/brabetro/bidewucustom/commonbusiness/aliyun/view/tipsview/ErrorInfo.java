package com.brabetro.bidewucustom.commonbusiness.aliyun.view.tipsview;

/**
 * Error state of the video player: none, or no network.
 */
public enum ErrorInfo {
    Normal, UnConnectInternet
}
