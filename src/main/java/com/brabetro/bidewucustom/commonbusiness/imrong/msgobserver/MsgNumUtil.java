package com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver;

/**
 * The unread counts of the messages tab: IM chats, push notices, house news and theme updates.
 * Every change tells the observers the new total.
 */
public class MsgNumUtil {

    private static MsgNumUtil instance;

    private int chatBadgeCount;
    private int badgeNoticeCount;
    private int badgeCount;
    private int themeBadgeCount;

    public static synchronized MsgNumUtil getInstance() {
        if (instance == null) {
            instance = new MsgNumUtil();
        }
        return instance;
    }

    public int getTotalCount() {
        return chatBadgeCount + badgeNoticeCount + badgeCount + themeBadgeCount;
    }

    /** Unread IM messages. */
    public void setChatBadgeCount(int count) {
        chatBadgeCount = Math.max(0, count);
        changed();
    }

    /** Unread push notices. */
    public void setBadgeNoticeCount(int count) {
        badgeNoticeCount = Math.max(0, count);
        changed();
    }

    public int getBadgeNoticeCount() {
        return badgeNoticeCount;
    }

    public void clearBadgeNoticeCount() {
        setBadgeNoticeCount(0);
    }

    /** Unread house news. */
    public void setBadgeCount(int count) {
        badgeCount = Math.max(0, count);
        changed();
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void clearBadgeCount() {
        setBadgeCount(0);
    }

    /** Unread theme updates. */
    public void setThemeBadgeCount(int count) {
        themeBadgeCount = Math.max(0, count);
        changed();
    }

    public int getThemeBadgeCount() {
        return themeBadgeCount;
    }

    public void clearThemeBadgeCount() {
        setThemeBadgeCount(0);
    }

    public void clearAllCounts() {
        chatBadgeCount = 0;
        badgeNoticeCount = 0;
        badgeCount = 0;
        themeBadgeCount = 0;
        changed();
    }

    private void changed() {
        MsgNumObserverManager.getInstance().notifyObservers();
    }
}
