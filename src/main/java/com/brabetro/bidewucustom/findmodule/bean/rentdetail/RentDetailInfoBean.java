/*
 * Holds one rental listing's details and turns the raw fields into display text for the
 * RENT_DETAIL_INFO item. Plain setters take the server values, and the formatting getters add
 * units, fixed wording for missing data, or code-to-label mappings. The list getters replace null
 * with an empty list stored back in the field, so callers can iterate without null checks.
 * getRetnLable joins the rent type, the formatted nearest subway and the tags into one label list.
 */
package com.brabetro.bidewucustom.findmodule.bean.rentdetail;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.AgentBaseDoEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RentDetailInfoBean extends RentDetailBaseBean {
    double rentHousePrice;//租金(月)
    String payModeName;//押金/押几付几
    String room;//房间数
    int hall;//客厅数
    int toilet;//厕所数
    String rentSignName;//标签
    double houseArea;//房屋面积，平米
    int floor;//楼层
    String floorLevel;//楼层位置
    String forward;//房屋朝向
    String hasLift;//是否有电梯
    String heatingMode;//供暖模式
    String houseDesc;//房屋描述
    List<String> supportingFacilities;//配套设施
    String rentTypeName;//出租方式名称
    String nearestSubway;//最近地铁
    List<String> rentHouseTagsName;//标签
    AgentBaseDoEntity agentBaseDoEntity;
    String contactPhone;
    String contactIM;
    String companyCard;
    String companyIcon;

    /**
     * No grouping separators and up to eleven fraction digits with trailing zeros dropped, so
     * 3500.0 formats as 3500 and 89.50 as 89.5.
     */
    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

    public RentDetailInfoBean() {
        super(RentDetailBaseBean.RENT_DETAIL_INFO);
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactIM() {
        return contactIM;
    }

    public void setContactIM(String contactIM) {
        this.contactIM = contactIM;
    }

    public AgentBaseDoEntity getAgentBaseDoEntity() {
        return agentBaseDoEntity;
    }

    public void setAgentBaseDoEntity(AgentBaseDoEntity agentBaseDoEntity) {
        this.agentBaseDoEntity = agentBaseDoEntity;
    }

    /**
     * Appends the monthly unit to the value formatted by the shared decimalFormat, e.g. 2500.0
     * becomes 2500元/月.
     */
    public String getRentHousePrice() {
        return decimalFormat.format(rentHousePrice) + "元/月";
    }

    public void setRentHousePrice(double rentHousePrice) {
        this.rentHousePrice = rentHousePrice;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public String getRentSignName() {
        return rentSignName;
    }

    public void setRentSignName(String rentSignName) {
        this.rentSignName = rentSignName;
    }

    /**
     * Same formatting as the price but with a square-metre suffix, e.g. 89.5 gives 89.5㎡.
     */
    public String getHouseArea() {
        return decimalFormat.format(houseArea) + "㎡";
    }

    public void setHouseArea(double houseArea) {
        this.houseArea = houseArea;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    /**
     * Needs both a positive total floor count and a non-empty position; e.g. floorLevel 中 and
     * floor 18 give 中楼层(共18层), and any other case returns the placeholder 暂无数据.
     */
    public String getFloorLevel() {
        StringBuilder builder = new StringBuilder();
        if (floor > 0 && !TextUtils.isEmpty(floorLevel)) {
            builder.append(floorLevel);
            builder.append("楼层");
            builder.append("(共");
            builder.append(floor);
            builder.append("层").append(")");
        } else {
            builder.append("暂无数据");
        }
        return builder.toString();
    }

    public void setFloorLevel(String floorLevel) {
        this.floorLevel = floorLevel;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    /**
     * Empty or null values show the same 暂无数据 placeholder that getFloorLevel uses.
     */
    public String getHasLift() {
        return TextUtils.isEmpty(hasLift) ? "暂无数据" : hasLift;
    }

    public void setHasLift(String hasLift) {
        this.hasLift = hasLift;
    }

    /**
     * The room value is always written, while hall and toilet counts appear only when positive;
     * e.g. room 2, hall 1, toilet 0 gives 2室1厅.
     */
    public String getHousetModule() {
        StringBuilder builder = new StringBuilder();
        builder.append(room);
        builder.append("室");

        if (hall > 0) {
            builder.append(hall);
            builder.append("厅");
        }

        if (toilet > 0) {
            builder.append(toilet);
            builder.append("卫");
        }

        return builder.toString();
    }

    /**
     * Maps code 1 to 集中供暖 and 2 to 自供暖; null or any other code gives 未知, so this getter never
     * returns the raw field.
     */
    public String getHeatingMode() {
        if ("1".equals(heatingMode)) {
            return "集中供暖";
        } else if ("2".equals(heatingMode)) {
            return "自供暖";
        } else {
            return "未知";
        }
    }

    public void setHeatingMode(String heatingMode) {
        this.heatingMode = heatingMode;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    /**
     * Lazily stores an empty list when none was set, so the returned list is the field itself and
     * changes made to it persist.
     */
    public List<String> getSupportingFacilities() {
        if (supportingFacilities == null) {
            supportingFacilities = new ArrayList<>();
        }
        return supportingFacilities;
    }

    public void setSupportingFacilities(List<String> supportingFacilities) {
        this.supportingFacilities = supportingFacilities;
    }

    public String getRentTypeName() {
        return rentTypeName;
    }

    public void setRentTypeName(String rentTypeName) {
        this.rentTypeName = rentTypeName;
    }

    public String getNearestSubway() {
        return nearestSubway;
    }

    public void setNearestSubway(String nearestSubway) {
        this.nearestSubway = nearestSubway;
    }

    /**
     * Same lazy empty-list rule as getSupportingFacilities.
     */
    public List<String> getRentHouseTagsName() {
        if (rentHouseTagsName == null) {
            rentHouseTagsName = new ArrayList<>();
        }
        return rentHouseTagsName;
    }

    public void setRentHouseTagsName(List<String> rentHouseTagsName) {
        this.rentHouseTagsName = rentHouseTagsName;
    }

    /**
     * Builds a new list on each call: rent type first, then the nearest subway passed through
     * FindBidewuUtil.formatDistance, then every tag, so the result always has at least two
     * entries.
     */
    public List<String> getRetnLable() {
        List<String> list = new ArrayList<>();
        list.add(rentTypeName);
        list.add(FindBidewuUtil.formatDistance(nearestSubway));
        list.addAll(getRentHouseTagsName());
        return list;
    }

    public String getCompanyCard() {
        return companyCard;
    }

    public void setCompanyCard(String companyCard) {
        this.companyCard = companyCard;
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }
}
