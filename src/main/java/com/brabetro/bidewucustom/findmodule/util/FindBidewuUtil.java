/*
 * Static helpers for a house-listing module that turn raw listing data into display labels, image
 * addresses, chat cards and analytics beans. The distance, price, area and count formatters build
 * Chinese labels from numbers and fall back to an empty string or a "no limit" label. The image
 * helpers share one base address and differ only in the size suffix they append. The track-bean
 * builders map either a detail entity or a list item into an event bean, taking city and phone
 * from CityManager when a list item lacks them. sendNewHouseCard checks login before handing a
 * formatted card to the chat utility; besides the static lookup tables, the only state touched is
 * the tracking fields written on ZhuGeTrackConstant.
 */
package com.brabetro.bidewucustom.findmodule.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackNewsHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackPlotTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackRentHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackSellHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.RentDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.SecHouseDetailEntity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FindBidewuUtil {

    /**
     * Prefix joined to relative image paths by every build...Url method; a path that already
     * starts with "http" skips it.
     */
    static final String IMAGE_BASE_URL = "http://images.example/";

    // 当前市场value，用作开关判断
    public static void applyConsultLabels(TextView phoneView, TextView onlineView, String marketValue) {
        // Labels are rewritten only for the "bj" market; for any other value, null included, both
        // views keep the text they already had, and each null view is skipped on its own.
        if (TextUtils.equals("bj", marketValue)) {
            if (phoneView != null) {
                phoneView.setText("电话咨询");
            }
            if (onlineView != null) {
                onlineView.setText("在线咨询");
            }
        }
    }


    /**
     * 格式化距离
     */
    public static String formatDistance(String distance) {
        // The # pattern keeps at most one decimal and drops a trailing zero, so a distance of
        // exactly 2000 m prints as "2km".
        DecimalFormat df = new DecimalFormat("###################.#");
        StringBuilder result = new StringBuilder();
        //0$-$1220
        String[] tempList = distance.split("[$]");
        if (tempList.length == 3) {
            float disValue = Float.valueOf(tempList[2]);
            result.append("距").append(tempList[0]).append(tempList[1]).append(
                    disValue < 1000 ? Float.valueOf(disValue).intValue() : df.format(disValue / 1000))
                    .append(disValue < 1000 ? "m" : "km");
        }
        return result.toString();
    }

    /**
     * 格式化距离
     *
     * @param distance 格式为 前缀$中间$米数，返回如：距xx1.5km
     */
    public static String formatDistanceSegments(String distance) {
        DecimalFormat df = new DecimalFormat("###################.#");
        StringBuilder result = new StringBuilder();
        //0$-$1220
        String[] tempList = distance.split("[$]");
        if (tempList.length == 3) {
            float disValue = Float.valueOf(tempList[2]);
            result.append("距").append(tempList[0]).append(tempList[1]).append(
                    disValue < 1000 ? Float.valueOf(disValue).intValue() : df.format(disValue / 1000))
                    .append(disValue < 1000 ? "m" : "km");
        }
        return result.toString();
    }

    /**
     * 保留1位小数
     */
    public static String formatOneDecimal(double value) {
        // Keeps at most one decimal and drops a trailing zero: 3.14 gives "3.1" and 2.0 gives "2".
        // DecimalFormat rounds half-even by default.
        DecimalFormat df = new DecimalFormat("###################.#");
        df.format(value);
        return df.format(value);
    }

    /**
     * 保留2位小数
     */
    public static String formatTwoDecimals(double value) {
        // Keeps at most two decimals with no trailing zeros: 3.14159 gives "3.14" and 2.50 gives
        // "2.5".
        DecimalFormat df = new DecimalFormat("###################.##");
        df.format(value);
        return df.format(value);
    }

    /**
     * 优化距离显示，输入单位为米，超过1000米时以km显示
     */
    public static String formatMeters(String metres) {
        // Any value that fails to parse, null included, leaves distance at 0, so the method
        // returns "".
        int distance = 0;
        try {
            distance = Integer.valueOf(metres);
        } catch (Exception e) {

        }
        if (distance == 0) {
            return "";
        } else if (distance > 1000) {
            float result = distance / 1000.0F;
            return new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "km";
        } else {
            return distance + "m";
        }
    }

    /**
     * Labels matched by position with FACILITY_ICONS; both arrays hold 18 entries, and the last
     * label, 全部, pairs with the zedotconmore icon.
     */
    static String[] FACILITY_NAMES = {"独卫", "网络", "智能锁", "暖气", "煤气", "电梯", "空调", "电视",
            "洗衣机", "热水器", "冰箱", "微波炉", "床", "衣柜", "沙发", "桌子", "椅子", "全部"};

    static int[] FACILITY_ICONS = {R.mipmap.zy_zs_zedotcon17, R.mipmap.zy_zs_zedotcon01, R.mipmap.zy_zs_zedotcon05,
            R.mipmap.zy_zs_zedotcon06, R.mipmap.zy_zs_zedotcon02, R.mipmap.zy_zs_zedotcon07, R.mipmap.zy_zs_zedotcon08,
            R.mipmap.zy_zs_zedotcon09, R.mipmap.zy_zs_zedotcon10, R.mipmap.zy_zs_zedotcon03, R.mipmap.zy_zs_zedotcon11,
            R.mipmap.zy_zs_zedotcon12, R.mipmap.zy_zs_zedotcon13, R.mipmap.zy_zs_zedotcon14, R.mipmap.zy_zs_zedotcon04,
            R.mipmap.zy_zs_zedotcon15, R.mipmap.zy_zs_zedotcon16, R.mipmap.zy_zs_zedotconmore};

    /**
     * Finds the label's index in FACILITY_NAMES and returns the icon at the same index. An unknown
     * or null name falls back to zedotcon01, which is also the icon for 网络, and an index past
     * FACILITY_ICONS.length falls back the same way.
     */
    public static int getFacilityIcon(String facilityName) {
        int iconId = R.mipmap.zy_zs_zedotcon01;
        int index = Arrays.asList(FACILITY_NAMES).indexOf(facilityName);
        if (index > -1 && index < FACILITY_ICONS.length) {
            iconId = FACILITY_ICONS[index];
        }

        return iconId;
    }

    /**
     * Returns every label except the final 全部 entry, as a view backed by the static array, so
     * set() on the returned list writes into FACILITY_NAMES.
     */
    public static List<String> getFacilityNames() {
        return Arrays.asList(FACILITY_NAMES).subList(0, FACILITY_NAMES.length - 1);
    }

    /**
     * A null or empty path gives "", and any path starting with "http" (so "https" too) comes back
     * unchanged. Any other path gets the base address in front and a fixed size suffix after. The
     * other build...Url methods follow the same three steps and differ only in the suffix.
     * buildLargeImageUrl and buildFullImageUrl give identical output, as do buildThumbnailUrl and
     * buildSquareThumbnailUrl.
     */
    public static String buildCoverImageUrl(String imageUrlPath) {
        if (TextUtils.isEmpty(imageUrlPath)) return "";
        if (imageUrlPath.startsWith("http")) return imageUrlPath;
        return IMAGE_BASE_URL + imageUrlPath + "-Dfd400x300";
    }


    public static String buildThumbnailUrl(String imageUrlPath) {
        if (TextUtils.isEmpty(imageUrlPath)) return "";
        if (imageUrlPath.startsWith("http")) return imageUrlPath;
        return IMAGE_BASE_URL + imageUrlPath + "-dfdo100x100";
    }

    /**
     * 返回800x600的小图
     */
    public static String buildMediumImageUrl(String imageUrlPath) {
        if (TextUtils.isEmpty(imageUrlPath)) return "";
        if (imageUrlPath.startsWith("http")) return imageUrlPath;
        return IMAGE_BASE_URL + imageUrlPath + "-Dfd800x600";
    }


    public static String buildImageUrlW400(String imageUrlPath) {
        if (TextUtils.isEmpty(imageUrlPath)) return "";
        if (imageUrlPath.startsWith("http")) return imageUrlPath;
        return IMAGE_BASE_URL + imageUrlPath + "-dfdw400";
    }

    public static String buildImageUrlW800(String imageUrlPath) {
        if (TextUtils.isEmpty(imageUrlPath)) return "";
        if (imageUrlPath.startsWith("http")) return imageUrlPath;
        return IMAGE_BASE_URL + imageUrlPath + "-dfdw800";
    }

    /**
     * 返回1200x900的大图
     */
    public static String buildLargeImageUrl(String imageUrlPath) {
        if (TextUtils.isEmpty(imageUrlPath)) return "";
        if (imageUrlPath.startsWith("http")) return imageUrlPath;
        return IMAGE_BASE_URL + imageUrlPath + "-dfdo1200x900";
    }

    /**
     * 返回全屏显示图片 1200x900
     */
    public static String buildFullImageUrl(String imageUrlPath) {
        if (TextUtils.isEmpty(imageUrlPath)) return "";
        if (imageUrlPath.startsWith("http")) return imageUrlPath;
        return IMAGE_BASE_URL + imageUrlPath + "-dfdo1200x900";
    }

    /**
     * 方形缩略图 100x100
     */
    public static String buildSquareThumbnailUrl(String imageUrlPath) {
        if (TextUtils.isEmpty(imageUrlPath)) return "";
        if (imageUrlPath.startsWith("http")) return imageUrlPath;
        return IMAGE_BASE_URL + imageUrlPath + "-dfdo100x100";
    }

    public static int getCurrentMonth() {

        // Calendar.MONTH is zero-based, so adding 1 yields 1 for January through 12 for December.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 方法封装：查找配置项
     */
    public static String joinConditionLabels(List<Integer> valueList, List<ConditionData.Label> labelList) {
        StringBuilder builder = new StringBuilder();

        if (valueList == null || labelList == null) {
            return builder.toString();
        }

        // Each value is matched against the label values by its string form, and only the first
        // matching label's text is used. Unmatched values are skipped, and a duplicated value
        // repeats its text. Trace values [2, 5] with labels "2"→A and "5"→B: the builder holds
        // ",A,B".
        for (Integer value : valueList) {
            for (ConditionData.Label item : labelList) {
                if (TextUtils.equals(item.value, value + "")) {
                    builder.append(",").append(item.text);
                    break;
                }
            }
        }

        // Deleting the first character strips the comma written before the first text, so ",A,B"
        // becomes "A,B"; with no matches the builder is empty and "" is returned.
        if (builder.length() > 0) {
            builder.delete(0, 1);
        }

        return builder.toString();
    }


    public static String formatPriceRange(int minRentPrice, int maxRentPrice, double minPrice, double maxPrice) {
        // Rent bounds are checked before sale bounds, so any positive rent bound decides the label
        // and the sale bounds are then ignored. For example, (0, 3000, 0, 0) gives "3000元以下". (0,
        // 0, 100.0, 200.0) gives "100.0-200.0万元", because doubles print with a decimal. Negative
        // bounds match no branch and return "".
        StringBuilder labelBuilder = new StringBuilder();
        // 共同缺省
        if (minRentPrice == 0 && maxRentPrice == 0 && minPrice == 0 && maxPrice == 0) {
            labelBuilder.append("价格不限");
        }
        // 仅出租
        else if (minRentPrice == 0 && maxRentPrice > 0) {
            labelBuilder.append(maxRentPrice).append("元以下");
        } else if (minRentPrice > 0 && maxRentPrice == 0) {
            labelBuilder.append(minRentPrice).append("元以上");
        } else if (minRentPrice > 0 && maxRentPrice > 0) {
            labelBuilder.append(minRentPrice).append("-").append(maxRentPrice).append("元");
        }
        // 仅二手房
        else if (minPrice == 0 && maxPrice > 0) {
            labelBuilder.append(maxPrice).append("万元以下");
        } else if (minPrice > 0 && maxPrice == 0) {
            labelBuilder.append(minPrice).append("万元以上");
        } else if (minPrice > 0 && maxPrice > 0) {
            labelBuilder.append(minPrice).append("-").append(maxPrice).append("万元");
        }

        return labelBuilder.toString();
    }


    public static String getPriceRange(int min, int max, String unit) {
        // (1000, 3000, "元") gives "1000-3000元", (0, 3000, "元") gives "3000元以下", and (0, 0, any
        // unit) gives "价格不限". A negative bound matches nothing and returns "". The unit is
        // appended as given, so a null unit prints "null".
        StringBuilder labelBuilder = new StringBuilder();
        // 共同缺省
        if (min == 0 && max == 0) {
            labelBuilder.append("价格不限");
        } else if (min == 0 && max > 0) {
            labelBuilder.append(max).append(unit).append("以下");
        } else if (min > 0 && max == 0) {
            labelBuilder.append(min).append(unit).append("以上");
        } else if (min > 0 && max > 0) {
            labelBuilder.append(min).append("-").append(max).append(unit);
        }

        return labelBuilder.toString();
    }

    /**
     * Same shape as getPriceRange with a fixed m² unit: (50, 0) gives "50m²以上", and a
     * negative bound gives "".
     */
    public static String formatAreaRange(int minArea, int maxArea) {
        StringBuilder labelBuilder = new StringBuilder();

        // 共同缺省
        if (minArea == 0 && maxArea == 0) {
            labelBuilder.append("面积不限");
        } else if (minArea == 0 && maxArea > 0) {
            labelBuilder.append(maxArea).append("m²以下");
        } else if (minArea > 0 && maxArea == 0) {
            labelBuilder.append(minArea).append("m²以上");
        } else if (minArea > 0 && maxArea > 0) {
            labelBuilder.append(minArea).append("-").append(maxArea).append("m²");
        }

        return labelBuilder.toString();
    }

    /**
     * 发送新房卡片到聊天
     */
    public static void sendNewHouseCard(Context context, NewHouseDetailEntity newHouseDetailEntity, String zhugeSource) {
        // A null entity or an empty IM contact ends the call with no navigation and no chat.
        if (newHouseDetailEntity == null) {
            return;
        }

        String contactIM = newHouseDetailEntity.getContactIM();
        if (TextUtils.isEmpty(contactIM)) {
            return;
        }
        // When the user is not logged in, defaultValueB is set and the login screen is opened. The
        // card is not sent, and nothing here retries the send after login.
        if (!UserInfoManager.getInstance().isLogin()) {
            ZhuGeTrackConstant.defaultValueB = "微聊";
            Router rt = new Router(context);
            rt.create(RouterService.class).openUserLogin();
            return;
        }

        StringBuffer sb = new StringBuffer();
        String title = newHouseDetailEntity.getBuildingName();
        String buildingId = newHouseDetailEntity.getBuildingId() + "";
        String targetUrl = RouterManager.getInstance().buildHouseDetailUrlForCity(HouseTypeEnum.NEW_HOUSE, buildingId, newHouseDetailEntity.getCityDomain(), "新房标准详情");

        String coverImg = newHouseDetailEntity.getBuildingTitleImg();
        // The title image is preferred; when it is empty, the first building image is used.
        // buildCoverImageUrl then makes a relative path into a full address and turns an empty one
        // into "".
        if (TextUtils.isEmpty(coverImg) && newHouseDetailEntity.getBuildingImages() != null && newHouseDetailEntity.getBuildingImages().size() > 0) {
            coverImg = newHouseDetailEntity.getBuildingImages().get(0);
        }
        coverImg = buildCoverImageUrl(coverImg);

        String tag = "";
        String priceInfo = "";
        // Average price wins over total price: a positive average is shown with "元/㎡", and a zero
        // average with a positive total is shown with "万/套". Both zero, or both non-positive,
        // gives "售价待定".
        if (newHouseDetailEntity.getAveragePrice() == 0 && newHouseDetailEntity.getTotalPrice() == 0) {
            priceInfo = "售价待定";
        } else {
            if (newHouseDetailEntity.getTotalPrice() > 0 || newHouseDetailEntity.getAveragePrice() > 0) {
                if (newHouseDetailEntity.getAveragePrice() > 0) {
                    priceInfo = newHouseDetailEntity.getAveragePrice() + "元/㎡";
                } else {
                    priceInfo = newHouseDetailEntity.getTotalPrice() + "万/套";
                }
            } else {
                priceInfo = "售价待定";
            }
        }


        int houseMinArea = 0;
        int houseMaxArea = 0;
        try {
            // A null area throws when intValue is called; the exception is caught, leaving that
            // bound at 0. intValue truncates, so 89.9 becomes 89.
            houseMinArea = newHouseDetailEntity.getHouseMinArea().intValue();
        } catch (Exception e) {

        }
        try {
            houseMaxArea = newHouseDetailEntity.getHouseMaxArea().intValue();
        } catch (Exception e) {

        }
        // Two positive bounds give a range such as "面积 80-120㎡". Exactly one positive bound prints
        // that single value, and anything else prints "暂无数据".
        if (houseMinArea > 0 && houseMaxArea > 0) {
            sb.append("面积 ").append(houseMinArea).append("-").append(houseMaxArea).append("㎡");
        } else if ((houseMinArea == 0 && houseMaxArea > 0) || (houseMinArea > 0 && houseMaxArea == 0)) {
            houseMinArea = houseMinArea > 0 ? houseMinArea : houseMaxArea;
            sb.append("面积 ").append(houseMinArea).append("㎡");
        } else {
            sb.append("面积 ").append("暂无数据");
        }

        String roomType = newHouseDetailEntity.getRoomType();
        if (!TextUtils.isEmpty(roomType)) {
            // Comma-separated room counts become items ending in 居, so "2,3" yields " | 户型 2居 3居".
            sb.append(" | 户型 ").append(roomType.replaceAll(",", "居 ")).append("居");
        } else {
            sb.append(" | 户型 ").append("暂无数据");
        }

        tag = sb.toString();

        // defaultValueA is set just before the chat call. tag carries the area and room text,
        // priceInfo the price label, and coverImg and targetUrl the card's image and link; all are
        // passed positionally with fixed literals to startChatWithAgent.
        ZhuGeTrackConstant.defaultValueA = zhugeSource;
        RongIMUtlis.startChatWithAgent(context, contactIM, "", "custommsg", title, tag, priceInfo, coverImg, targetUrl, "", "", 3, newHouseDetailEntity.getCityId() + "", newHouseDetailEntity.getCityDomain(), buildingId);
    }


    public static void smoothScrollTo(ScrollView scrollView, int dstX, int dstY) {
        // An ObjectAnimator given a single value animates from the view's current scroll position
        // to that value. X and Y run together for 500 ms, and the listener's callbacks are all
        // empty.
        ObjectAnimator animatorX = ObjectAnimator.ofInt(scrollView, "scrollX", new int[]{dstX});
        ObjectAnimator animatorY = ObjectAnimator.ofInt(scrollView, "scrollY", new int[]{dstY});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500L);
        animatorSet.playTogether(new Animator[]{animatorX, animatorY});

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public static EventTrackNewsHouseTwoBean buildNewHouseTrackBean(Object obj) {
        // Returns null for null input, for any type other than the two handled, and when any
        // getter throws, because the exception is swallowed.
        if (obj == null) return null;
        try {
            EventTrackNewsHouseTwoBean eventTrackBean = new EventTrackNewsHouseTwoBean();
            if (obj instanceof NewHouseDetailEntity) {
                NewHouseDetailEntity eventObj = (NewHouseDetailEntity) obj;
                eventTrackBean.set_bio_cityname(eventObj.getCityName());
                eventTrackBean.set_bio_district(eventObj.getDistrictName());
                eventTrackBean.set_bio_buildingname(eventObj.getBuildingName());
                eventTrackBean.set_bio_id(eventObj.getBuildingId() + "");
                // The detail's contact phone is preferred, with the sales phone as the fallback.
                eventTrackBean.setPhone(!TextUtils.isEmpty(eventObj.getContactPhone()) ? eventObj.getContactPhone() : eventObj.getSalePhone());
                eventTrackBean.setKaifa(eventObj.getDevelopers());
                eventTrackBean.set_bio_singleprice(eventObj.getAveragePrice() + "");
                eventTrackBean.set_bio_totalprice(eventObj.getTotalPrice() + "");
                eventTrackBean.setNewsHouseState(eventObj.getSaleStatusName());
                return eventTrackBean;
            } else if (obj instanceof HomePageNewHouseResponseList.DataBean) {
                HomePageNewHouseResponseList.DataBean eventObj = (HomePageNewHouseResponseList.DataBean) obj;
                // A list item carries no city, so the current CityManager city is used. The phone
                // is the city-level new-house contact phone from the condition data, falling back
                // to the item's sales phone when that is empty or missing.
                eventTrackBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackBean.set_bio_district(eventObj.getDistrictName());
                eventTrackBean.set_bio_buildingname(eventObj.getBuildingName());
                eventTrackBean.set_bio_id(eventObj.getBuildingNameId() + "");
                ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.NEW_HOUSE);
                String phone = "";
                if (conditionData != null) {
                    phone = conditionData.contactPhone;
                }
                eventTrackBean.setPhone(TextUtils.isEmpty(phone) ? eventObj.getSaletelphone() : phone);
                eventTrackBean.setKaifa(eventObj.getDevelopers());
                eventTrackBean.set_bio_singleprice(eventObj.getAveragePrice() + "");
                eventTrackBean.set_bio_totalprice(eventObj.getTotalPrice() + "");
                eventTrackBean.setNewsHouseState(eventObj.getSaleStatusName());
                return eventTrackBean;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public static EventTrackSellHouseTwoBean buildSellHouseTrackBean(Object obj) {
        if (obj == null) return null;
        try {
            EventTrackSellHouseTwoBean eventTrackBean = new EventTrackSellHouseTwoBean();

            if (obj instanceof SecHouseDetailEntity) {
                SecHouseDetailEntity eventObj = (SecHouseDetailEntity) obj;
                // For the detail entity, city comes from cityDomain. The phone is the listing's
                // contact phone, else the agent's display phone, else "".
                eventTrackBean.set_bio_cityname(eventObj.cityDomain);
                eventTrackBean.set_bio_district(eventObj.area);
                eventTrackBean.set_bio_buildingname(eventObj.plotName);
                eventTrackBean.set_bio_id(eventObj.houseId);
                String phone = "";
                if (!TextUtils.isEmpty(eventObj.contactPhone)) {
                    phone = eventObj.contactPhone;
                } else if (eventObj.agentBaseDo != null) {
                    phone = eventObj.agentBaseDo.displayPhone;
                }
                if (eventObj.agentBaseDo != null) {
                    eventTrackBean.setKaifa(eventObj.agentBaseDo.agentCompany);
                    eventTrackBean.setAgentName(eventObj.agentBaseDo.agentName);
                }
                eventTrackBean.setPhone(phone);
                // houseUnitCost is scaled by 10000 and rounded, so "3.25" is reported as
                // "32500". A null or non-numeric cost throws here, and the whole method then
                // returns null.
                eventTrackBean.set_bio_singleprice(Math.round(Double.valueOf(eventObj.houseUnitCost) * 10000) + "");
                eventTrackBean.set_bio_totalprice(eventObj.houseTotalPrices + "");
                return eventTrackBean;
            } else if (obj instanceof SellHouseEntity) {
                SellHouseEntity eventObj = (SellHouseEntity) obj;
                eventTrackBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackBean.set_bio_district(eventObj.getArea());
                eventTrackBean.set_bio_buildingname(eventObj.getPlotNameAccurate());
                eventTrackBean.set_bio_id(eventObj.getHouseId() + "");
                // The list item prefers the city-level second-hand contact phone, then the agent's
                // display phone; company and agent name are set only when agentBaseDo exists.
                ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
                String phone = "";
                if (conditionData != null) {
                    phone = conditionData.contactPhone;
                }
                if (TextUtils.isEmpty(phone) && eventObj.getAgentBaseDo() != null) {
                    phone = eventObj.getAgentBaseDo().getDisplayPhone();
                }
                if (eventObj.getAgentBaseDo() != null) {
                    eventTrackBean.setKaifa(eventObj.getAgentBaseDo().getAgentCompany());
                    eventTrackBean.setAgentName(eventObj.getAgentBaseDo().getAgentName());
                }
                eventTrackBean.setPhone(phone);
                // Uses the same ×10000 rounding as the detail branch, so an unparsable unit cost
                // makes the method return null.
                eventTrackBean.set_bio_singleprice(Math.round(Double.valueOf(eventObj.getHouseUnitCost()) * 10000) + "");
                eventTrackBean.set_bio_totalprice(eventObj.getHouseTotalPrices());
                return eventTrackBean;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public static EventTrackRentHouseTwoBean buildRentHouseTrackBean(Object obj) {
        if (obj == null) return null;
        try {
            // Both branches fill the same fields and differ only in the city source: cityDomain
            // for the detail, the current CityManager city for the list item. Company is set only
            // when an agent is present.
            EventTrackRentHouseTwoBean eventTrackBean = new EventTrackRentHouseTwoBean();
            if (obj instanceof RentDetailEntity) {
                RentDetailEntity eventObj = (RentDetailEntity) obj;
                eventTrackBean.set_bio_cityname(eventObj.getCityDomain());
                eventTrackBean.set_bio_district(eventObj.getDistrictName());
                eventTrackBean.set_bio_buildingname(eventObj.getHouseTitle());
                eventTrackBean.set_bio_id(eventObj.getHouseId());
                if (eventObj.getAgentBaseDo() != null) {
                    eventTrackBean.setKaifa(eventObj.getAgentBaseDo().getAgentCompany());
                }
                eventTrackBean.set_bio_price(eventObj.getRentHousePrice() + "");
                eventTrackBean.set_bio_rentstyle(eventObj.getRentTypeName());
                return eventTrackBean;
            } else if (obj instanceof RentDetailsListEntity) {
                RentDetailsListEntity eventObj = (RentDetailsListEntity) obj;
                eventTrackBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackBean.set_bio_district(eventObj.getDistrictName());
                eventTrackBean.set_bio_buildingname(eventObj.getHouseTitle());
                eventTrackBean.set_bio_id(eventObj.getHouseId());
                if (eventObj.getAgentBaseDo() != null) {
                    eventTrackBean.setKaifa(eventObj.getAgentBaseDo().getAgentCompany());
                }
                eventTrackBean.set_bio_price(eventObj.getRentHousePrice() + "");
                eventTrackBean.set_bio_rentstyle(eventObj.getRentTypeName());
                return eventTrackBean;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public static EventTrackPlotTwoBean buildPlotTrackBean(Object obj) {
        if (obj == null) return null;
        try {
            EventTrackPlotTwoBean eventTrackBean = new EventTrackPlotTwoBean();
            // Detail beans take the city from getCityDomain and the id from getId. List items use
            // the current CityManager city with the building name and building id.
            if (obj instanceof PlotDetailBean) {
                PlotDetailBean eventObj = (PlotDetailBean) obj;
                eventTrackBean.set_bio_cityname(eventObj.getCityDomain());
                eventTrackBean.set_bio_district(eventObj.getArea());
                eventTrackBean.set_bio_buildingname(eventObj.getRc());
                eventTrackBean.set_bio_id(eventObj.getId() + "");
                return eventTrackBean;
            } else if (obj instanceof CommunityListResultBean.PlotListBean) {
                CommunityListResultBean.PlotListBean eventObj = (CommunityListResultBean.PlotListBean) obj;
                eventTrackBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackBean.set_bio_district(eventObj.getDistrictName());
                eventTrackBean.set_bio_buildingname(eventObj.getBuildingName());
                eventTrackBean.set_bio_id(eventObj.getBuildingId() + "");
                return eventTrackBean;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /***
     * 从时间yyyy-MM-dd HH:mm:ss中提取出年月日
     */
    public static String toDateOnly(String timestr) {
        // Formatters are created on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat original = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat result = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            // Strict parsing rejects out-of-range fields such as a month of 13. Any parse failure,
            // null input included, returns "" instead of a date.
            original.setLenient(false);
            date = result.format((original.parse(timestr)));

        } catch (Exception e) {
        }
        return date;


    }

    // 格式化楼盘个数信息， 新房1个  |小区2个
    public static String formatHouseCounts(int newHouseCount, int plotCount) {
        // (1, 2) gives "新房1个  |  小区2个", (0, 2) gives "小区2个", and (0, 0) gives "".
        StringBuilder stringBuilder = new StringBuilder();
        if (newHouseCount > 0) {
            stringBuilder.append("新房").append(newHouseCount).append("个");
        }

        // The separator is added only when the new-house part was written and a positive plot
        // count follows, so it never leads or trails the text.
        if (stringBuilder.length() > 0 && plotCount > 0) {
            stringBuilder.append("  |  ");
        }

        if (plotCount > 0) {
            stringBuilder.append("小区").append(plotCount).append("个");
        }

        return stringBuilder.toString();
    }

}
