/*
 * Holds a chat contact's profile in plain fields (agent id and name, head photo, rcId, type), each
 * read and written through a getter and setter.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.im;

import android.text.TextUtils;

public class ChatUserInfoBean {

    private int agentId;

    private String agentName;

    private String headPhoto;

    private String rcId;

    private int type;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    /**
     * A null or empty name is replaced by "" and stored back, so this getter never returns null,
     * unlike getHeadPhoto and getRcId.
     */
    public String getAgentName() {
        if (TextUtils.isEmpty(agentName)) {
            agentName = "";
        }
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getRcId() {
        return rcId;
    }

    public void setRcId(String rcId) {
        this.rcId = rcId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
