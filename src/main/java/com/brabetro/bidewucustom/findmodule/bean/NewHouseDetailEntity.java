/*
 * Holds the data of one new-house project as a flat set of fields with getters and setters, plus
 * nested Serializable types for the brand hall, presale licence, analysis text, consultants,
 * expert reviews and activities attached to it. Nothing is computed here: values come in through
 * the setters or through serialization and go out through the getters. Many getters turn a missing
 * value into a default (empty string, fresh empty list, zero or a placeholder text), while others
 * return the raw field, so each caller must know which kind it uses. Several fields can be reached
 * through two accessor pairs, and some fields that look alike are stored separately, with no code
 * here copying one into the other.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets an instance go through Java serialization, but only if every
 * non-null field's object is serializable too; each nested type declared here also implements it.
 * The fields are package-private, so code in the same package can read them directly and skip the
 * null defaults that some getters add.
 */
public class NewHouseDetailEntity implements Serializable {

    /**
     * Shared by two getter pairs: getBuildingImg returns this field as is, possibly null, while
     * getBuildingImages returns a fresh empty list when it is null. Both setters write this same
     * field.
     */
    ArrayList<String> buildingImages;   //楼盘图片
    /**
     * Shared the same way: getTags returns an empty list for null, while getBuildingTags returns
     * the raw field. setTags and setBuildingTags both write here.
     */
    ArrayList<String> tags;//楼盘标签
    String buildingName;//楼盘名称
    Integer buildingId;//楼盘ID
    String buildingFeature;//楼盘特色
    String location;//区域位置
    String traffic;               //交通出行
    String openedTime;//开盘时间
    String openedTimeDesc;//开盘时间描述
    String deliverTime;//交房时间
    String propertyType;//物业类型
    /**
     * A primitive, so it reads 0.0 when never set, and a missing fee cannot be told apart from a
     * zero fee; its accessors are spelled getPropertyfee and setPropertyfee.
     */
    double propertyFee;//物业费用
    String propertyCompany;//物业公司
    String developers;//开发商
    /**
     * Kept apart from parkSpaceNum; setting one leaves the other unchanged.
     */
    Integer parkSpace;//停车位
    /**
     * Kept apart from parkRatio: getParkRadio can return null, while getParkRatio returns "" for
     * null.
     */
    String parkRadio;//停车比
    /**
     * Kept apart from totaldoor; each has its own accessor pair and no value is copied between
     * them.
     */
    Integer totalHousehold;//总户数
    /**
     * A single review, held apart from projReviewList; its getter returns null when unset, unlike
     * getProjReviewList.
     */
    ProjReview projReviewDo;//点评专家
    ArrayList<ProjReview> projReviewList;//点评专家list
    String contactIM;//房接口人IM
    String contactPhone;//联系电话
    String dingzhiUrl;//定制我的楼盘url
    BrandHallInfoIn brandHallInfoIn;//所属品牌馆
    /**
     * Defaults to false; its accessors are isFavorite and setFavorite, without a get prefix.
     */
    boolean isFavorite;//是否被收藏
    /**
     * A primitive that reads 0.0 when never set.
     */
    double avgGreening;//平均绿化率
    String liftDoorRadio;//梯户比

    Integer    propertyTypeId;//物业类型code

    /**
     * Held apart from coversArea; both getters return the raw Double, which may be null.
     */
    Double     dimension;//占地面积
    Double     carRentPrice;//车位租金（元/月）
    String     heatingMode;//供热方式
    String     electricSupply;//供电方式
    String     waterSupply;//供水方式
    Integer    buildingSort;//楼盘排序
    Integer    yopr;  //年代
    Integer    buildCount; //楼栋数量
    /**
     * Read through getHouseMaxArea, which maps null to 0.0; houseMinArea works the same way.
     */
    Double     houseMaxArea; //楼盘最大面积（㎡）
    Double     houseMinArea; //楼盘最小面积（㎡）
    String     cityName; //城市名称
    String     cityDomain; //城市拼音缩写
    /**
     * A primitive int, so it is 0 until set, unlike the boxed ids in this class, which stay null.
     */
    int        cityId; //城市ID
    /**
     * Held apart from buildingAddress; both getters return the raw value, possibly null.
     */
    String     houseAddress; //楼盘地址
    String     buildingNickName;//楼盘别名
    String     activityDesc; //促销活动文案
    /**
     * getActivityInfo returns this list raw, so a caller must handle null here, unlike with
     * buildingImages.
     */
    ArrayList<ActivityInfoDo> activityInfo;//楼盘活动
    String     airQuality;    //空气质量
    /**
     * Held apart from location; each has its own raw getter.
     */
    String     areaName ; //区域位置
    Integer    averagePrice;//房源均价
    String     buildingAddress; //楼盘地址
    Double     buildingArea;//楼栋面积（㎡）
    String     buildingTitleImg; //楼盘头图
    String     buildingType;//楼盘类型
    Double     coversArea; //占地面积（㎡）
    String     districtName;//区域名称
    Integer    districtId;//区域ID
    Integer    isActive;//是否活动楼盘
    Integer    isApprove;//是否可上架
    ArrayList<Integer> redecorateTypeId;//装修类型
    Integer    ringRoadDistance;//二道半径（KM）
    String     ringRoadName;//二道
    String     roomType;       //户型
    String     roundStation;//环线地铁（站）
    String     saleAddress;//售楼地址
    Integer    saleStatusId;//在售状态ID
    String     saleStatusName;//在售状态
    String     salePhone; //售楼电话
    ArrayList<Integer> subwayStationId;//地铁
    /**
     * Read through getTotalPrice, which gives 0 for null.
     */
    Integer    totalPrice; //总价（万元）
    Integer    totaldoor;    //总户数
    /**
     * Returned raw by getNewHouseAnalysis, so it may be null even though NewHouseAnalysis's own
     * getters never return null.
     */
    NewHouseAnalysis newHouseAnalysis;//高性价比数据

    /**
     * Returns null when no single review was set; the list getter below does not fall back in the
     * same way.
     */
    public ProjReview getProjReviewDo() {
        return projReviewDo;
    }

    public void setProjReviewDo(ProjReview projReviewDo) {
        this.projReviewDo = projReviewDo;
    }

    /**
     * Both review fields have plain accessors that return the stored object or null, with no
     * default applied.
     */
    ReviewProjdealBean.DataBean projDealReviewDo;   //成交点评
    UserReviewBean.DataBean projUserCommentDo;      //置业顾问评价（楼盘用户点评）

    public ReviewProjdealBean.DataBean getProjDealReviewDo() {
        return projDealReviewDo;
    }

    public void setProjDealReviewDo(ReviewProjdealBean.DataBean projDealReviewDo) {
        this.projDealReviewDo = projDealReviewDo;
    }

    public UserReviewBean.DataBean getProjUserCommentDo() {
        return projUserCommentDo;
    }

    public void setProjUserCommentDo(UserReviewBean.DataBean projUserCommentDo) {
        this.projUserCommentDo = projUserCommentDo;
    }
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getContactIM () {
        return contactIM;
    }

    public void setContactIM(String contactIM) {
        this.contactIM = contactIM;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDingzhiUrl() {
        return dingzhiUrl;
    }

    public void setDingzhiUrl(String dingzhiUrl) {
        this.dingzhiUrl = dingzhiUrl;
    }

    /**
     * May return null; only the String getters inside BrandHallInfoIn replace null with "".
     */
    public BrandHallInfoIn getBrandHallInfoIn() {
        return brandHallInfoIn;
    }

    public void setBrandHallInfoIn(BrandHallInfoIn brandHallInfoIn) {
        this.brandHallInfoIn = brandHallInfoIn;
    }

    /**
     * The String getters return "" for null, while the Integer getters return the raw value.
     * Unboxing a null count into an int throws NullPointerException.
     */
    public static class BrandHallInfoIn implements Serializable {
        Integer brandHallId;//品牌馆ID
        Integer newHouseCount;//楼盘数量
        Integer plotCount; //地块数量
        String brandHallLogo;//品牌馆logo
        String brandHallName;//品牌馆名称

        public Integer getBrandHallId() {
            return brandHallId;
        }

        public void setBrandHallId(Integer brandHallId) {
            this.brandHallId = brandHallId;
        }

        public Integer getNewHouseCount() {
            return newHouseCount;
        }

        public void setNewHouseCount(Integer newHouseCount) {
            this.newHouseCount = newHouseCount;
        }

        public Integer getPlotCount() {
            return plotCount;
        }

        public void setPlotCount(Integer plotCount) {
            this.plotCount = plotCount;
        }

        /**
         * Returns "" instead of null, so a caller can use the result without a null check; an
         * empty stored string is returned as is.
         */
        public String getBrandHallLogo() {
            return (brandHallLogo == null ? "" : brandHallLogo);
        }

        public void setBrandHallLogo(String brandHallLogo) {
            this.brandHallLogo = brandHallLogo;
        }

        public String getBrandHallName() {
            return (brandHallName == null ? "" : brandHallName);
        }

        public void setBrandHallName(String brandHallName) {
            this.brandHallName = brandHallName;
        }
    }

    public Integer getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(Integer propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public String getCityDomain() {
        return cityDomain;
    }

    public void setCityDomain(String cityDomain) {
        this.cityDomain = cityDomain;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Never returns null. A stored null becomes 0.0, boxed as a Double, and 120.5 comes back as
     * 120.5. A caller can unbox the result directly, but 0.0 may mean the value was never
     * provided.
     */
    public Double getHouseMaxArea() {
        if (houseMaxArea == null) {
            return 0d;
        } else {
            return houseMaxArea;
        }
    }

    /**
     * Returns the stored object or null.
     */
    public NewHouseAnalysis getNewHouseAnalysis() {
        return newHouseAnalysis;
    }

    public void setNewHouseAnalysis(NewHouseAnalysis newHouseAnalysis) {
        this.newHouseAnalysis = newHouseAnalysis;
    }

    public void setHouseMaxArea(Double houseMaxArea) {
        this.houseMaxArea = houseMaxArea;
    }

    /**
     * Read through getProjHeaderList, which never returns null.
     */
    ArrayList<NewHouseConsultantBeanList> projHeaderList;//楼盘驻点项目经理

    /**
     * When the field is null, a new empty list is built on each call and is not stored. Items
     * added to that returned list are lost, so use setProjHeaderList to attach a list to this
     * object.
     */
    public ArrayList<NewHouseConsultantBeanList> getProjHeaderList() {
        if (projHeaderList == null) {
            return new ArrayList<NewHouseConsultantBeanList>();
        } else {
            return projHeaderList;
        }
    }

    public void setProjHeaderList(ArrayList<NewHouseConsultantBeanList> projHeaderList) {
        this.projHeaderList = projHeaderList;
    }

    /**
     * Works like getProjHeaderList: a null field gives a new, unstored empty list, so changes to
     * it do not reach this object.
     */
    public ArrayList<ProjReview> getProjReviewList() {
        if (projReviewList == null) {
            return new ArrayList<ProjReview>();
        } else {
            return projReviewList;
        }
    }

    public void setProjReviewList(ArrayList<ProjReview> projReviewList) {
        this.projReviewList = projReviewList;
    }

    /**
     * Held apart from parkRadio, with its own accessors.
     */
    String parkRatio;//车位比例

    /**
     * Returns "" for null, unlike getParkRadio, which returns the raw value.
     */
    public String getParkRatio() {
        return (parkRatio == null ? "" : parkRatio);
    }

    public void setParkRatio(String parkRatio) {
        this.parkRatio = parkRatio;
    }

    Integer parkSpaceNum;//车位数量

    /**
     * Returns the raw Integer; unboxing a null into an int throws NullPointerException.
     */
    public Integer getParkSpaceNum() {
        return parkSpaceNum;
    }

    public void setParkSpaceNum(Integer parkSpaceNum) {
        this.parkSpaceNum = parkSpaceNum;
    }

    public Integer getTotalHousehold() {
        return totalHousehold;
    }

    public void setTotalHousehold(Integer totalHousehold) {
        this.totalHousehold = totalHousehold;
    }

    SellLicence sellLicence;  //获取预售许可证

    /**
     * May return null; SellLicence's own getters return "" for missing fields.
     */
    public SellLicence getSellLicence() {
        return sellLicence;
    }

    public void setSellLicence(SellLicence sellLicence) {
        this.sellLicence = sellLicence;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    /**
     * 预售许可证的实体类
     */
    public static class SellLicence implements Serializable{
        /**
         * All three fields are read through getters that replace null with "", so a SellLicence
         * object never hands out a null string.
         */
        String time;            //时间
        String licenseName;     //获取预售许可证的单位
        String buildInfo;       //商品房预售许可证的楼栋

        public String getBuildInfo() {
            return (buildInfo == null ? "" : buildInfo);
        }

        public void setBuildInfo(String buildInfo) {
            this.buildInfo = buildInfo;
        }
        public String getLicenseName() {
            return (licenseName == null ? "" : licenseName);
        }

        public void setLicenseName(String licenseName) {
            this.licenseName = licenseName;
        }

        public String getTime() {
            return (time == null ? "" : time);
        }

        public void setTime(String time) {
            this.time = time;
        }

    }

    /**
     * Both getters use TextUtils.isEmpty, which is true for null and for a zero-length string.
     * null and "" both come back as "", and "abc" comes back as "abc".
     */
    public static class NewHouseAnalysis implements Serializable {
        String ambitusText;//周边
        String ofCompany;//所属分公司

        public String getAmbitusText() {
            // The empty check gives the same result as a plain null check here, because an empty
            // string maps to "" either way.
            return TextUtils.isEmpty(ambitusText) ? "" : ambitusText;
        }

        public void setAmbitusText(String ambitusText) {
            this.ambitusText = ambitusText;
        }

        public String getOfCompany() {
            return TextUtils.isEmpty(ofCompany) ? "" : ofCompany;
        }

        public void setOfCompany(String ofCompany) {
            this.ofCompany = ofCompany;
        }
    }

    /**
     * 置业顾问
     */
    public static class NewHouseConsultantBeanList implements Serializable {
        /**
         * Every String getter in this type returns "" for null. Integer getters return the raw
         * value, which may be null, and highRate is a primitive that reads 0.0 until set.
         */
        String academy;
        String avatar;
        Integer cityId;
        Integer clickNum;
        String createTime;
        String creatorId;
        String employeeId;//员工ID
        String employeeName;
        /**
         * A primitive, so a consultant with no rate set reports 0.0.
         */
        double highRate;
        Integer id;
        String mobile;     //电话
        String ofCompany;
        Integer seeNum;
        Integer sex;
        Integer status;
        Integer successNum;
        String tag;
        String updateTime;
        String updaterId;

        public String getAcademy() {
            return academy == null ? "" : academy;
        }


        public void setAcademy(String academy) {
            this.academy = academy;
        }

        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public Integer getClickNum() {
            return clickNum;
        }

        public void setClickNum(Integer clickNum) {
            this.clickNum = clickNum;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreatorId() {
            return creatorId == null ? "" : creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getEmployeeId() {
            return employeeId == null ? "" : employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return employeeName == null ? "" : employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public double getHighRate() {
            return highRate;
        }

        public void setHighRate(double highRate) {
            this.highRate = highRate;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOfCompany() {
            return ofCompany == null ? "" : ofCompany;
        }

        public void setOfCompany(String ofCompany) {
            this.ofCompany = ofCompany;
        }

        public Integer getSeeNum() {
            return seeNum;
        }

        public void setSeeNum(Integer seeNum) {
            this.seeNum = seeNum;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getSuccessNum() {
            return successNum;
        }

        public void setSuccessNum(Integer successNum) {
            this.successNum = successNum;
        }

        public String getTag() {
            return tag == null ? "" : tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdaterId() {
            return updaterId == null ? "" : updaterId;
        }

        public void setUpdaterId(String updaterId) {
            this.updaterId = updaterId;
        }

    }


    /**
     *     点评专家和评论进行整合
     */
    public static class ProjReview implements Serializable {

        /**
         * Mixes primitives (id, reviewLength, status, cityId, reviewIsShow, isVirtual), which read
         * 0 until set, with boxed newcode and likeShow, whose getters can return null. String
         * getters return "" for null.
         */
        Integer newcode;
        String avatar;//点评人头图
        String createTime;//点评创建时间
        String creatorId;//创建人ID（实际是专家id）
        String employeeName;//点评专家名称
        String headerId;
        int id; //id
        String juliveId; //专家id
        Integer likeShow; //喜欢
        String ofCompany;
        String review; //点评内容
        /**
         * Stored exactly as set; nothing here computes it from the length of review, so the two
         * can differ.
         */
        int reviewLength; //点评长度
        int status; //状态
        String updateTime; //更新时间
        String updaterId; //更新id
        int cityId; //城市id
        String mobile; //手机号
        int reviewIsShow; //是否显示点评
        String reviewImage; //图片
        String position; //专家头衔

        /**
         * Reads isVirtual, which is declared below these accessors. Java allows a field to be
         * declared anywhere in the class body, so the order has no effect.
         */
        public int getIsVirtual() {
            return isVirtual;
        }

        public void setIsVirtual(int isVirtual) {
            this.isVirtual = isVirtual;
        }

        int isVirtual;

        public String getPosition() {
            return position == null ? "" : position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getReviewImage() {
            return reviewImage == null ? "" : reviewImage;
        }

        public void setReviewImage(String reviewImage) {
            this.reviewImage = reviewImage;
        }

        public String getMobile() {
            return mobile == null ? "" : mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar == null ? "" : avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreatorId() {
            return creatorId == null ? "" : creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public String getEmployeeName() {
            return employeeName == null ? "" : employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getHeaderId() {
            return headerId == null ? "" : headerId;
        }

        public void setHeaderId(String headerId) {
            this.headerId = headerId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJuliveId() {
            return juliveId == null ? "" : juliveId;
        }

        public void setJuliveId(String juliveId) {
            this.juliveId = juliveId;
        }

        /**
         * Returns a raw Integer; unboxing a null into an int throws NullPointerException.
         */
        public Integer getLikeShow() {
            return likeShow;
        }

        public void setLikeShow(Integer likeShow) {
            this.likeShow = likeShow;
        }

        /**
         * Returns the raw boxed value, which may be null.
         */
        public Integer getNewcode() {
            return newcode;
        }

        public void setNewcode(Integer newcode) {
            this.newcode = newcode;
        }

        public String getOfCompany() {
            return ofCompany == null ? "" : ofCompany;
        }

        public void setOfCompany(String ofCompany) {
            this.ofCompany = ofCompany;
        }

        public String getReview() {
            return review == null ? "" : review;
        }

        public void setReview(String review) {
            this.review = review;
        }

        public int getReviewIsShow() {
            return reviewIsShow;
        }

        public void setReviewIsShow(int reviewIsShow) {
            this.reviewIsShow = reviewIsShow;
        }

        public int getReviewLength() {
            return reviewLength;
        }

        public void setReviewLength(int reviewLength) {
            this.reviewLength = reviewLength;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdateTime() {
            return updateTime == null ? "" : updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdaterId() {
            return updaterId == null ? "" : updaterId;
        }

        public void setUpdaterId(String updaterId) {
            this.updaterId = updaterId;
        }
    }

    public Double getCarRentPrice() {
        return carRentPrice;
    }

    public void setCarRentPrice(Double carRentPrice) {
        this.carRentPrice = carRentPrice;
    }

    /**
     * The heating, electricity and water getters each return "" for null.
     */
    public String getHeatingMode() {
        return (heatingMode == null ? "" : heatingMode);
    }

    public void setHeatingMode(String heatingMode) {
        this.heatingMode = heatingMode;
    }

    public String getElectricSupply() {
        return (electricSupply == null ? "" : electricSupply);
    }

    public void setElectricSupply(String electricSupply) {
        this.electricSupply = electricSupply;
    }

    public String getWaterSupply() {
        return (waterSupply == null ? "" : waterSupply);
    }

    public void setWaterSupply(String waterSupply) {
        this.waterSupply = waterSupply;
    }

    public Integer getBuildingSort() {
        return buildingSort;
    }

    public void setBuildingSort(Integer buildingSort) {
        this.buildingSort = buildingSort;
    }

    public Double getDimension() {
        return dimension;
    }

    public void setDimension(Double dimension) {
        this.dimension = dimension;
    }

    public Integer getYopr() {
        return yopr;
    }

    public void setYopr(Integer yopr) {
        this.yopr = yopr;
    }

    public Integer getBuildCount() {
        return buildCount;
    }

    /**
     * The comment after this closing brace names the field this setter writes; the same pattern
     * repeats through the following setters.
     */
    public void setBuildCount(Integer buildCount) {
        this.buildCount = buildCount;
    }    //楼栋数量

    /**
     * Returns the raw value, possibly null, unlike getSalePhone below.
     */
    public String getBuildingAddress() {
        return buildingAddress;
    }

    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }    //楼盘地址

    public Double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(Double buildingArea) {
        this.buildingArea = buildingArea;
    }   //楼栋面积

    public Double getCoversArea() {
        return coversArea;
    }

    public void setCoversArea(Double coversArea) {
        this.coversArea = coversArea;
    }   //占地面积

    public String getBuildingTitleImg() {
        return buildingTitleImg;
    }

    public void setBuildingTitleImg(String buildingTitleImg) {
        this.buildingTitleImg = buildingTitleImg;
    }   //楼盘头图

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }   //区域ID

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }   //是否活动楼盘

    public Integer getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(Integer isApprove) {
        this.isApprove = isApprove;
    }   //是否可上架

    /**
     * Returns the list raw, possibly null, unlike getTags, which supplies an empty list.
     */
    public ArrayList<Integer> getRedecorateTypeId() {
        return redecorateTypeId;
    }

    public void setRedecorateTypeId(ArrayList<Integer> redecorateTypeId) {
        this.redecorateTypeId = redecorateTypeId;
    }   //装修类别ID

    public Integer getRingRoadDistance() {
        return ringRoadDistance;
    }

    public void setRingRoadDistance(Integer ringRoadDistance) {
        this.ringRoadDistance = ringRoadDistance;
    }   //二道半径(KM)

    public String getRingRoadName() {
        return ringRoadName;
    }

    public void setRingRoadName(String ringRoadName) {
        this.ringRoadName = ringRoadName;
    }   //二道

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }   //户型

    public String getRoundStation() {
        return roundStation;
    }

    public void setRoundStation(String roundStation) {
        this.roundStation = roundStation;
    }   //环线地铁(站)

    public String getSaleAddress() {
        return saleAddress;
    }

    public void setSaleAddress(String saleAddress) {
        this.saleAddress = saleAddress;
    }   //售楼地址

    public Integer getSaleStatusId() {
        return saleStatusId;
    }

    public void setSaleStatusId(Integer saleStatusId) {
        this.saleStatusId = saleStatusId;
    }   //在售状态ID

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }   //在售状态

    /**
     * Returns "" for null, while getContactPhone returns contactPhone raw, so the two phone
     * getters handle a missing value differently.
     */
    public String getSalePhone() {
        return (salePhone == null ? "" : salePhone);
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }   //售楼电话

    /**
     * Returns the list raw; callers must check for null before iterating.
     */
    public ArrayList<Integer> getSubwayStationId() {
        return subwayStationId;
    }

    public void setSubwayStationId(ArrayList<Integer> subwayStationId) {
        this.subwayStationId = subwayStationId;
    }   //地铁站ID


    /**
     * A stored null gives 0 and 350 gives 350, so the result can be unboxed safely, but 0 may also
     * mean no price was given.
     */
    public Integer getTotalPrice() {
        if (totalPrice == null) {
            return 0;
        } else {
            return totalPrice;
        }
    }

    public void setTotalPrice(Integer totalPrice) {
        this.totalPrice = totalPrice;
    }   //总价(万元)

    /**
     * Reads totaldoor, which is held apart from totalHousehold; each getter returns its own field
     * raw.
     */
    public Integer getTotaldoor() {
        return totaldoor;
    }

    public void setTotaldoor(Integer totaldoor) {
        this.totaldoor = totaldoor;
    }   //总户数

    /**
     * Returns 0.0 when never set, because the field is a primitive double.
     */
    public double getAvgGreening() {
        return avgGreening;
    }

    public void setAvgGreening(double avgGreening) {
        this.avgGreening = avgGreening;
    }     //绿化率


    /**
     * 楼盘活动
     */
    public static class ActivityInfoDo implements Serializable {
        /**
         * The String getters return "" for null; activityType is returned raw and may be null.
         */
        String activityId;                 //活动ID
        String activitySubtitle;           //活动副标题
        String activityTitle;              //活动标题
        Integer activityType;              //活动类型

        public String getActivityId() {
            return (activityId == null ? "" : activityId);
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivitySubtitle() {
            return (activitySubtitle == null ? "" : activitySubtitle);
        }

        public void setActivitySubtitle(String activitySubtitle) {
            this.activitySubtitle = activitySubtitle;
        }

        public String getActivityTitle() {
            return (activityTitle == null ? "" : activityTitle);
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        /**
         * Returns the raw Integer; unboxing a null into an int throws NullPointerException.
         */
        public Integer getActivityType() {
            return activityType;
        }

        public void setActivityType(Integer activityType) {
            this.activityType = activityType;
        }
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    /**
     * Returns the stored list or null, with no empty-list default.
     */
    public ArrayList<ActivityInfoDo> getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ArrayList<ActivityInfoDo> activityInfo) {
        this.activityInfo = activityInfo;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Same rule as getTotalPrice: a null field gives 0, and any stored number is returned
     * unchanged.
     */
    public Integer getAveragePrice() {
        if (averagePrice == null) {
            return 0;
        } else {
            return averagePrice;
        }
    }

    public void setAveragePrice(Integer averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getBuildingFeature() {
        return buildingFeature;
    }

    public void setBuildingFeature(String buildingFeature) {
        this.buildingFeature = buildingFeature;
    }

    /**
     * Returns buildingImages raw, possibly null. It shares that field with getBuildingImages,
     * which applies the empty-list default.
     */
    public ArrayList<String> getBuildingImg() {
        return buildingImages;
    }

    public void setBuildingImg(ArrayList<String> buildingImages) {
        this.buildingImages = buildingImages;
    }

    /**
     * A null field gives a new empty list that is not stored, so adding images to it does not
     * change this object. Use setBuildingImages or setBuildingImg to attach a list.
     */
    public ArrayList<String> getBuildingImages() {
        if (buildingImages == null) {
            return new ArrayList<String>();
        } else {
            return buildingImages;
        }
    }

    public void setBuildingImages(ArrayList<String> buildingImages) {
        this.buildingImages = buildingImages;
    }

    /**
     * Same default as getBuildingImages: a null field gives a fresh, unstored empty list.
     */
    public ArrayList<String> getTags() {
        if (tags == null) {
            return new ArrayList<String>();
        } else {
            return tags;
        }
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingNickName() {
        return buildingNickName;
    }

    public void setBuildingNickName(String buildingNickName) {
        this.buildingNickName = buildingNickName;
    }

    /**
     * Returns the tags field raw, possibly null, while getTags on the same field never returns
     * null.
     */
    public ArrayList<String> getBuildingTags() {
        return tags;
    }

    public void setBuildingTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * Only null gets replaced, and it is replaced with a fixed non-empty placeholder text rather
     * than "". An isEmpty check on the result therefore cannot detect a missing type, and a stored
     * empty string is returned as is.
     */
    public String getBuildingType() {
        return (buildingType == null ? "暂无数据" : buildingType);
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getDevelopers() {
        return developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * A null field gives 0.0, the same rule as getHouseMaxArea.
     */
    public Double getHouseMinArea() {
        if (houseMinArea == null) {
            return 0d;
        } else {
            return houseMinArea;
        }
    }

    public void setHouseMinArea(Double houseMinArea) {
        this.houseMinArea = houseMinArea;
    }

    /**
     * Reads the primitive flag, which is false until setFavorite is called.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getLiftDoorRadio() {
        return liftDoorRadio;
    }

    public void setLiftDoorRadio(String liftDoorRadio) {
        this.liftDoorRadio = liftDoorRadio;
    }

    /**
     * Returns the raw value; its setter comes after the traffic accessors, which has no effect on
     * behavior.
     */
    public String getLocation() {
        return location;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOpenedTime() {
        return openedTime;
    }

    public void setOpenedTime(String openedTime) {
        this.openedTime = openedTime;
    }

    public String getOpenedTimeDesc() {
        return openedTimeDesc;
    }

    public void setOpenedTimeDesc(String openedTimeDesc) {
        this.openedTimeDesc = openedTimeDesc;
    }

    /**
     * Returns parkRadio raw, possibly null; getParkRatio reads a separate field and returns "" for
     * null.
     */
    public String getParkRadio() {
        return parkRadio;
    }

    public void setParkRadio(String parkRadio) {
        this.parkRadio = parkRadio;
    }

    public Integer getParkSpace() {
        return parkSpace;
    }

    public void setParkSpace(Integer parkSpace) {
        this.parkSpace = parkSpace;
    }

    /**
     * Returns "" for null. propertyTypeId is a separate field, and nothing here derives one from
     * the other.
     */
    public String getPropertyType() {
        return (propertyType == null ? "" : propertyType);
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    /**
     * Returns the primitive fee, 0.0 when never set; the lowercase f in the name differs from the
     * field name.
     */
    public double getPropertyfee() {
        return propertyFee;
    }

    public void setPropertyfee(double propertyFee) {
        this.propertyFee = propertyFee;
    }

    /**
     * Returns "" for null, while getDevelopers returns its field raw.
     */
    public String getPropertyCompany() {
        return (propertyCompany == null ? "" : propertyCompany);
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }
}
