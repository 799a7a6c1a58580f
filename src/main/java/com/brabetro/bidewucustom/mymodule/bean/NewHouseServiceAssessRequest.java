/*
 * Request body for an assessment, with content, level, anonymity flag and sid. The Integer fields
 * stay null until set, which lets callers tell an unset value apart from 0.
 */
package com.brabetro.bidewucustom.mymodule.bean;

public class NewHouseServiceAssessRequest {
    String assessContent; //评价内容
    Integer assessLevel;
    Integer isAnonymity;
    Integer sid;

    public String getAssessContent() {
        // Returns "" instead of null, so callers never see null content even when setAssessContent
        // was never called.
        return assessContent==null?"":assessContent;
    }

    public void setAssessContent(String assessContent) {
        this.assessContent = assessContent;
    }

    public Integer getAssessLevel() {
        return assessLevel;
    }

    public void setAssessLevel(Integer assessLevel) {
        this.assessLevel = assessLevel;
    }

    public Integer getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(Integer isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public Integer getSid() {
        return sid;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }
}
