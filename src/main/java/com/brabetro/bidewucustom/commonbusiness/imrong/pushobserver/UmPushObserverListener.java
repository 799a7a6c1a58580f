package com.brabetro.bidewucustom.commonbusiness.imrong.pushobserver;

/**
 * Told when a push message arrives.
 */
public interface UmPushObserverListener {
    void onPushReceived();
}
