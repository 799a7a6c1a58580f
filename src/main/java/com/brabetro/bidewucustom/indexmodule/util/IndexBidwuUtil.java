/*
 * Stateless static helpers for the index module. They cover date parsing and formatting through
 * SimpleDateFormat and Calendar, styling of TextViews for price-change rates and bundled fonts,
 * and stitching a RecyclerView's items into one bitmap. They also handle Glide image loading,
 * image URL building, random sampling without repetition, and mapping house beans to
 * event-tracking beans. The tracking mappers read the city name and contact phone from
 * CityManager's shared instance, and they return null for unsupported objects or any thrown
 * exception. The date helpers share the rule that Calendar months are zero-based and are shifted
 * by one before being returned.
 */
package com.brabetro.bidewucustom.indexmodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackNewsHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackRentHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackSellHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.indexmodule.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class IndexBidwuUtil {

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 for the current month in the default
     * time zone.
     */
    public static int getCurrentMonth() {

        Calendar calendar = Calendar.getInstance();
        Date trialTime = new Date(System.currentTimeMillis());

        calendar.setTime(trialTime);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Formats the current time as year-month-day, with a four-digit year and zero-padded month and
     * day, in the default time zone.
     */
    public static String getToday() {

        Date dateTime = new Date(System.currentTimeMillis());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return simpleDateFormat.format(dateTime);
    }

    /**
     * 获取年、月、日
     */
    public static int getDateField(String date, String dateFormat, int calendarDateField) {
        // An empty or null date returns 0, and so does an unparseable one, so 0 stands for no
        // value for every field.
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // A blank pattern falls back to yyyyMMdd.
        SimpleDateFormat sdf = new SimpleDateFormat(TextUtils.isEmpty(dateFormat) ? "yyyyMMdd" : dateFormat);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Only MONTH is shifted: a month part of 03 returns 3, while YEAR or DAY_OF_MONTH come
        // back unchanged.
        if (calendarDateField == Calendar.MONTH) {
            // java的月份从0开始
            return calendar.get(calendarDateField) + 1;
        }
        return calendar.get(calendarDateField);
    }

    /**
     * Turns a yyyyMMdd string into yyyy.MM.dd with zero-padded month and day; empty or unparseable
     * input gives an empty string. SimpleDateFormat is lenient by default, so an out-of-range
     * month such as 13 rolls into the following year rather than failing.
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        int year = calendar.get(Calendar.YEAR);
        // java的月份从0开始
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(year).append(".");
        if (month < 10) {
            sb.append("0");
        }
        sb.append(month).append(".");
        if (day < 10) {
            sb.append("0");
        }
        sb.append(day);
        return sb.toString();
    }

    /**
     * 涨跌幅字段
     *
     * @param textView
     * @param rate     //跌 绿
     */
    public static void setChangeRateText(Context context, TextView textView, String rate) {

        // A non-empty rate must be numeric, or Float.valueOf throws NumberFormatException.
        // Negatives get the green falling arrow and their absolute value, so "-1.5" shows 1.5%.
        // Zero and positives get the red arrow, and "2" shows 2.0% because the float is printed
        // back.
        if (!TextUtils.isEmpty(rate)) {
            float changeRate = Float.valueOf(rate);
            if (changeRate < 0) {
                Drawable arrowIcon = context.getResources().getDrawable(R.mipmap.zj_zy_zydotarrow_ze);
                textView.setCompoundDrawablesWithIntrinsicBounds(arrowIcon, null, null, null);
                textView.setTextColor(context.getResources().getColor(R.color.index_color_15C252));
                textView.setText(Math.abs(changeRate) + "%");
            } else {
                Drawable arrowIcon = context.getResources().getDrawable(R.mipmap.zj_zy_zydotarrow_zy);
                textView.setCompoundDrawablesWithIntrinsicBounds(arrowIcon, null, null, null);
                textView.setTextColor(context.getResources().getColor(R.color.index_color_FE4D4D));
                textView.setText(changeRate + "%");
            }
        } else {
            // An empty rate clears the arrow and shows the placeholder text in the neutral color.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textView.setTextColor(context.getResources().getColor(R.color.index_color_282828));
            textView.setText("暂无数据");
        }
    }

    /**
     * 设置DIN字体文字
     */
    public static void setDinText(Context context, TextView textView, String resultText) {
        // The font is loaded from assets again on each call.
        Typeface fontType = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.ttf");
        textView.setText(resultText);
        textView.setTypeface(fontType);
    }

    /**
     * 设置涨跌文字
     */
    public static void setTrendsText(Context context, TextView textView, String resultText) {
        Typeface fontType = Typeface.createFromAsset(context.getAssets(), "fonts/TRENDS.ttf");
        textView.setText(resultText);
        textView.setTypeface(fontType);
    }

    /**
     * 给 RecyclerView截图
     *
     * @param recyclerView
     * @return 截图，没有adapter时为null
     */
    public static Bitmap captureList(RecyclerView recyclerView) {
        // Renders every adapter item off-screen. Each position gets a freshly created and bound
        // holder, which is measured at the list's width with unbounded height, laid out, and
        // captured through its drawing cache. The adapter must create BaseViewHolder instances, or
        // the cast throws.
        Bitmap bigBitmap = null;
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // LruCache counts one unit per entry unless sizeOf is overridden, so this caps the
            // number of cached item bitmaps at maxMemory / 1024 / 8; a 256 MB heap gives 32768
            // entries.
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
            for (int i = 0; i < size; i++) {
                BaseViewHolder holder = (BaseViewHolder) adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {

                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                // Heights are summed for every item, including those whose drawing cache was null.
                height += holder.itemView.getMeasuredHeight();
            }

            // The stitched bitmap uses the list's measured width and the summed height.
            // createBitmap rejects a height of 0, so at least one item with a nonzero height is
            // needed. RGB_565 has no alpha, and only a ColorDrawable background is painted before
            // the items.
            bigBitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap.Config.RGB_565);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable lBackground = recyclerView.getBackground();
            if (lBackground instanceof ColorDrawable) {
                ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
                int lColor = lColorDrawable.getColor();
                bigCanvas.drawColor(lColor);
            }

            // Items are stacked top to bottom in position order; each is drawn at the running
            // offset and recycled once drawn.
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                bitmap.recycle();
            }

        }
        return bigBitmap;
    }

    /**
     * 截余小数点以后的
     *
     * @param orginal
     * @return 去掉小数部分的字符串
     */
    public static String stripDecimals(String orginal) {
        // Keeps everything before the first dot: "12.50" gives "12", ".5" gives an empty string,
        // and text without a dot comes back unchanged; null input throws.
        String result = orginal;
        if (orginal.length() > 0) {
            if (orginal.contains(".")) {
                result = orginal.substring(0, orginal.indexOf("."));
            }
        }
        return result;
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide binds the request to the lifecycle of the given context.
        Glide.with(context).load(url).into(imageView);
    }


    /**
     * 拼接图片地址
     */
    public static String buildImageUrl(String url) {
        // Empty input gives an empty string. Anything starting with http, which includes https, is
        // returned as is; other values are treated as a key on the CDN host and get the fixed size
        // suffix appended.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        } else {
            return "http://s1-qn.cdn.example/" + url + "-Dfd400x300";
        }
    }

    /**
     * 随机抽取N个数字，不重复
     * 例如：从1-33中随机抽取6个数字
     */
    public static List<Integer> randomSample(int begin, int end, int count) {
        // Samples from begin inclusive to end exclusive, so begin 1 and end 33 draw from 1 to 32.
        // Returns null when end is before begin or count exceeds the range size.
        int n = end - begin;
        if (end < begin || count > n) return null;
        int candidates[] = new int[n];
        int m = 0;
        for (int i = begin; i < begin + n; i++) {
            candidates[m++] = i;
        }
        Random random = new Random();
        int p, t;
        Integer[] picked = new Integer[count];
        // This is a partial Fisher–Yates shuffle: each pick swaps the chosen value to the end of
        // the live range and shrinks it, so no value repeats. With candidates {1,2,3,4} and p = 1,
        // 2 is picked and the array becomes {1,4,3,2} with n = 3.
        for (int i = 0; i < picked.length; i++) {
            // nextInt() % n lies strictly between -n and n, so its absolute value is always a
            // valid index from 0 to n - 1.
            p = Math.abs(random.nextInt() % n);//随机抽取元素的小标
            picked[i] = candidates[p];//保存取出的元素
            t = candidates[n - 1];//最后一个元素与第p个元素交换
            candidates[n - 1] = candidates[p];
            candidates[p] = t;
            n--;//减少一个元素
        }
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove elements; a count of 0 yields an empty list.
        return Arrays.asList(picked);
    }

    /**
     * 获取点击新房跟踪所需要的数据
     */
    public static EventTrackNewsHouseTwoBean toNewsHouseTrack(Object house) {
        // Only new-house list beans are mapped; null, any other type, or an exception while
        // reading fields yields null.
        if (house == null) {
            return null;
        }
        try {

            EventTrackNewsHouseTwoBean trackBean = new EventTrackNewsHouseTwoBean();
            if (house instanceof HomePageNewHouseResponseList.DataBean) {
                HomePageNewHouseResponseList.DataBean dataBean = (HomePageNewHouseResponseList.DataBean) house;
                trackBean.set_bio_cityname(CityManager.getInstance().getCityName());
                trackBean.set_bio_district(dataBean.getDistrictName());
                trackBean.set_bio_buildingname(dataBean.getBuildingName());
                trackBean.set_bio_id(dataBean.getBuildingNameId() + "");
                ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.NEW_HOUSE);
                String phone = "";
                if (conditionData != null) {
                    phone = conditionData.contactPhone;
                }
                // The city's configured new-house contact phone wins; the project's sales number
                // is used only when that is empty.
                trackBean.setPhone(TextUtils.isEmpty(phone) ? dataBean.getSaletelphone() : phone);
                trackBean.setKaifa(dataBean.getDevelopers());
                trackBean.set_bio_singleprice(dataBean.getAveragePrice() + "");
                trackBean.set_bio_totalprice(dataBean.getTotalPrice() + "");
                trackBean.setNewsHouseState(dataBean.getSaleStatusName());
                return trackBean;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取点击二手房的跟踪数据
     */
    public static EventTrackSellHouseTwoBean toSellHouseTrack(Object house) {
        // Only SellHouseEntity is mapped; null, other types, or any exception, including a
        // non-numeric unit cost, give null.
        if (house == null) {
            return null;
        }

        try {
            EventTrackSellHouseTwoBean trackBean = new EventTrackSellHouseTwoBean();
            if (house instanceof SellHouseEntity) {
                SellHouseEntity dataBean = (SellHouseEntity) house;
                trackBean.set_bio_cityname(CityManager.getInstance().getCityName());
                trackBean.set_bio_district(dataBean.getArea());
                trackBean.set_bio_buildingname(dataBean.getPlotNameAccurate());
                trackBean.set_bio_id(dataBean.getHouseId() + "");
                ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
                String phone = "";
                if (conditionData != null) {
                    phone = conditionData.contactPhone;
                }
                // Phone order: the city contact phone comes first, then the agent's display phone
                // when an agent is present; with neither, it stays empty.
                if (TextUtils.isEmpty(phone) && dataBean.getAgentBaseDo() != null) {
                    phone = dataBean.getAgentBaseDo().getDisplayPhone();
                }
                if (dataBean.getAgentBaseDo() != null) {
                    trackBean.setKaifa(dataBean.getAgentBaseDo().getAgentCompany());
                    trackBean.setAgentName(dataBean.getAgentBaseDo().getAgentName());
                }
                trackBean.setPhone(phone);
                // The unit cost is scaled by 10000 and rounded, so "3.25" becomes 32500. A
                // non-numeric cost makes the method return null.
                trackBean.set_bio_singleprice(Math.round(Double.valueOf((dataBean.getHouseUnitCost())) * 10000) + "");
                trackBean.set_bio_totalprice(dataBean.getHouseTotalPrices());
                return trackBean;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取点击租房的跟踪所需要数据
     */
    public static EventTrackRentHouseTwoBean toRentHouseTrack(Object house) {
        // Only RentDetailsListEntity is mapped; null, other types or any exception give null. The
        // agent's company fills kaifa when an agent is present, and no phone is set on this bean.
        if (house == null) {
            return null;
        }
        try {
            EventTrackRentHouseTwoBean trackBean = new EventTrackRentHouseTwoBean();
            if (house instanceof RentDetailsListEntity) {
                RentDetailsListEntity dataBean = (RentDetailsListEntity) house;
                trackBean.set_bio_cityname(CityManager.getInstance().getCityName());
                trackBean.set_bio_district(dataBean.getDistrictName());
                trackBean.set_bio_buildingname(dataBean.getHouseTitle());
                trackBean.set_bio_id(dataBean.getHouseId());
                if (dataBean.getAgentBaseDo() != null) {
                    trackBean.setKaifa(dataBean.getAgentBaseDo().getAgentCompany());
                }
                trackBean.set_bio_price(dataBean.getRentHousePrice() + "");
                trackBean.set_bio_rentstyle(dataBean.getRentTypeName());
                return trackBean;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

}
