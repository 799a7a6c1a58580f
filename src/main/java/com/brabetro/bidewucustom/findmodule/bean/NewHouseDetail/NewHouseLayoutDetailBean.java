/*
 * Holds one floor-plan layout of a house project as a plain data bean, and it does not extend the
 * detail item base type. The String getters and the two list getters replace null with empty
 * values. Every boxed Integer getter and the Double getter return the field as it is, so their
 * results can be null and must be checked before unboxing. The primitive double areas read 0.0
 * when never set.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

import java.util.ArrayList;

public class NewHouseLayoutDetailBean {

    String badDesc;   // --不足描述
    String buildTypeName;
    /**
     * Unlike buildingArea in the introduce item, this Double is returned by its getter without a
     * null default.
     */
    Double buildingArea;            //建筑面积
    Integer buildingId;
    String forwardName;       //户型-----
    String goodDesc;           //  优势描述
    Integer hall;             //   二
    Integer headerId;
    ArrayList<String> images;         //    户型图等图片
    /**
     * Integer flag, so the getter can return null; compare with equals, or check for null before
     * unboxing. isSale works the same way.
     */
    Integer isRecommend;           //  是否推荐
    Integer isSale;              //   是否在售
    Integer kitchen;
    String kitchenDesc;  //厨房描述
    String layoutDesc;            //户型描述
    Integer layoutId;         //        户型id
    String layoutImg;   //       户型大图
    String layoutTitle;      //   户型标题
    /**
     * Primitive, so an unset value reads 0.0; saleArea behaves the same.
     */
    double livingArea;
    String livingRoomDesc;       //客厅描述
    String masterBedRoomDesc;  //卧室描述
    String ofCompany;                //    所属公司
    /**
     * Per its comment, 0 marks second-hand and 1 new. The getter returns null when unset, so a
     * switch or an unboxing comparison on it needs a null check first, or it throws a
     * NullPointerException.
     */
    Integer projectType;                //    0二手房，1新房
    String propertyTypeName;
    /**
     * Nullable Integer price, which the getter passes through unchanged; referenceTotalPrice works
     * the same way.
     */
    Integer referencePrice;        //   参考单价
    Integer referenceTotalPrice;  //   参考总价
    /**
     * Room, hall, kitchen and toilet counts are separate nullable Integers, so a caller combining
     * them must handle each null on its own.
     */
    Integer room;                   //     三
    double saleArea;                        //  套内面积
    ArrayList<String> tag;              // 标签
    Integer toilet;                     // 卫

    /**
     * Returns the raw value, which is null until set.
     */
    public Integer getProjectType() {
        return projectType;
    }

    public void setProjectType(Integer projectType) {
        this.projectType = projectType;
    }

    public String getKitchenDesc() {
        return kitchenDesc == null ? "" : kitchenDesc;
    }

    public void setKitchenDesc(String kitchenDesc) {
        this.kitchenDesc = kitchenDesc;
    }

    public String getLivingRoomDesc() {
        return livingRoomDesc == null ? "" : livingRoomDesc;
    }

    public void setLivingRoomDesc(String livingRoomDesc) {
        this.livingRoomDesc = livingRoomDesc;
    }

    public String getMasterBedRoomDesc() {
        return masterBedRoomDesc == null ? "" : masterBedRoomDesc;
    }

    public void setMasterBedRoomDesc(String masterBedRoomDesc) {
        this.masterBedRoomDesc = masterBedRoomDesc;
    }

    public String getForwardName() {
        return forwardName == null ? "" : forwardName;
    }

    public void setForwardName(String forwardName) {
        this.forwardName = forwardName;
    }

    public String getBadDesc() {
        return badDesc == null ? "" : badDesc;
    }

    public void setBadDesc(String badDesc) {
        this.badDesc = badDesc;
    }

    public String getBuildTypeName() {
        return buildTypeName == null ? "" : buildTypeName;
    }

    public void setBuildTypeName(String buildTypeName) {
        this.buildTypeName = buildTypeName;
    }

    /**
     * Returns null when unset, unlike the introduce bean's getter, which maps null to 0.
     */
    public Double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(Double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getGoodDesc() {
        return goodDesc == null ? "" : goodDesc;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public Integer getHeaderId() {
        return headerId;
    }

    public void setHeaderId(Integer headerId) {
        this.headerId = headerId;
    }

    /**
     * When images is null, each call returns a new empty list that is not stored, so adding to it
     * leaves this bean unchanged. Once the field is set, the stored list itself is returned, and
     * changes to it show through the bean.
     */
    public ArrayList<String> getImages() {
        if (images == null) {
            return new ArrayList<>();
        }
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public Integer getIsSale() {
        return isSale;
    }

    public void setIsSale(Integer isSale) {
        this.isSale = isSale;
    }

    public Integer getKitchen() {
        return kitchen;
    }

    public void setKitchen(Integer kitchen) {
        this.kitchen = kitchen;
    }

    public String getLayoutDesc() {
        return layoutDesc == null ? "" : layoutDesc;
    }

    public void setLayoutDesc(String layoutDesc) {
        this.layoutDesc = layoutDesc;
    }

    public Integer getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Integer layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutImg() {
        return layoutImg == null ? "" : layoutImg;
    }

    public void setLayoutImg(String layoutImg) {
        this.layoutImg = layoutImg;
    }

    public String getLayoutTitle() {
        return layoutTitle == null ? "" : layoutTitle;
    }

    public void setLayoutTitle(String layoutTitle) {
        this.layoutTitle = layoutTitle;
    }

    public double getLivingArea() {
        return livingArea;
    }

    public void setLivingArea(double livingArea) {
        this.livingArea = livingArea;
    }

    public String getOfCompany() {
        return ofCompany == null ? "" : ofCompany;
    }

    public void setOfCompany(String ofCompany) {
        this.ofCompany = ofCompany;
    }

    public String getPropertyTypeName() {
        return propertyTypeName == null ? "" : propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }

    public Integer getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(Integer referencePrice) {
        this.referencePrice = referencePrice;
    }

    public Integer getReferenceTotalPrice() {
        return referenceTotalPrice;
    }

    public void setReferenceTotalPrice(Integer referenceTotalPrice) {
        this.referenceTotalPrice = referenceTotalPrice;
    }

    /**
     * May return null, and unboxing to int, for example in room + hall, would then throw.
     */
    public Integer getRoom() {
        return room;
    }

    public void setRoom(Integer room) {
        this.room = room;
    }

    public double getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(double saleArea) {
        this.saleArea = saleArea;
    }

    /**
     * Behaves like getImages: a null tag yields a new, unattached empty list on each call;
     * otherwise it returns the stored list itself.
     */
    public ArrayList<String> getTag() {
        if (tag == null) {
            return new ArrayList<>();
        }
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }

    public Integer getToilet() {
        return toilet;
    }

    public void setToilet(Integer toilet) {
        this.toilet = toilet;
    }
}
