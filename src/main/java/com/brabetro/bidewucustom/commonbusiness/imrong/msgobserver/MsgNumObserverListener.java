package com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver;

/**
 * Told the total of unread messages (chat, notices, house news, themes) whenever one changes.
 */
public interface MsgNumObserverListener {
    void observerMsgNumUpdate(int msgNum);
}
