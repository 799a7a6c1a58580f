/*
 * Read-only adviser profile with five text fields and three int counters. Each counter is 0 when
 * it is never set, since that is the Java default for int.
 */
package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 新房顾问: profile and service counts. skill is comma-separated.
 */
public class NewsHouseServiceCounselorBean {

    private String realName;

    private String portrait;

    /**
     * Skills are held in one comma-separated string. Check it for null before calling split, which
     * would otherwise throw, and expect an empty string to give one empty item.
     */
    private String skill;

    private String graduateUniversity;

    private String selfIntroduction;

    private int serviceAmount;

    private int client;

    private int dealAmount;

    public String getRealName() {
        return realName;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSkill() {
        return skill;
    }

    public String getGraduateUniversity() {
        return graduateUniversity;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public int getServiceAmount() {
        return serviceAmount;
    }

    public int getClient() {
        return client;
    }

    public int getDealAmount() {
        return dealAmount;
    }
}
