package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import java.io.Serializable;

/**
 * The agent who lists a second-hand or rent house.
 */
public class AgentBaseDoEntity implements Serializable {

    private String agentName;
    private String displayPhone;
    private String agentCompany;
    private String agentBusinessCard;
    private String headPhoto;

    public String getAgentName() {
        return agentName;
    }

    public String getDisplayPhone() {
        return displayPhone;
    }

    public String getAgentCompany() {
        return agentCompany;
    }

    public String getAgentBusinessCard() {
        return agentBusinessCard;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }
}
