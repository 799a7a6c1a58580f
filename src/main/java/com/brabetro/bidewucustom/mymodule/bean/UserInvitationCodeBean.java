/*
 * Read-only invitation data: the user's own code as an int, how many people used it, and the
 * accepted invitations, each carrying only the code it used.
 */
package com.brabetro.bidewucustom.mymodule.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请码, how many people used it, and the invitations this user accepted.
 */
public class UserInvitationCodeBean {

    private int code;

    private int inviteTotal;

    private List<InvateHistoryDo> invateHistoryDos;

    public int getCode() {
        return code;
    }

    public int getInviteTotal() {
        return inviteTotal;
    }

    public List<InvateHistoryDo> getInvateHistoryDos() {
        // A missing history yields a new empty list on each call, so callers can iterate without a
        // null check. Items added to that list are not kept in the bean.
        if (invateHistoryDos == null) {
            return new ArrayList<>();
        }
        return invateHistoryDos;
    }

    public static class InvateHistoryDo {

        private int invitationCode;

        public int getInvitationCode() {
            return invitationCode;
        }
    }
}
