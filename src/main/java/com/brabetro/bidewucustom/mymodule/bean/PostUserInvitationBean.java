package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 提交邀请码: the inviter's code, this user and this device.
 */
public class PostUserInvitationBean {

    private int invitationCode;

    private String userId;

    private String equipmentNo;

    public PostUserInvitationBean(int invitationCode, String userId, String equipmentNo) {
        this.invitationCode = invitationCode;
        this.userId = userId;
        this.equipmentNo = equipmentNo;
    }
}
