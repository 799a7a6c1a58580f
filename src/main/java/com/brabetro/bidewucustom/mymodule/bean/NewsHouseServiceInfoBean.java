package com.brabetro.bidewucustom.mymodule.bean;

/**
 * One step of a new-house service: its name, icon, texts and state flags.
 */
public class NewsHouseServiceInfoBean {

    private int status;

    private String statusName;

    private String statusImage;

    /**
     * 1 when the step is reached (highlighted).
     */
    private int lightFlag;

    private String text;

    private String desc;

    private String describe;

    private String reportUrl;

    private String contact;

    /**
     * 1 when the service can be rated.
     */
    private int assessStatus;

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatusImage() {
        return statusImage;
    }

    public int getLightFlag() {
        return lightFlag;
    }

    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescribe() {
        return describe;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getContact() {
        return contact;
    }

    public int getAssessStatus() {
        return assessStatus;
    }
}
