/*
 * Builds the top section of a rental-listing detail page. initView only inflates the layout.
 * bindData reads a RentDetailEntity and fills the price, summary, address and publish-time texts.
 * It sets up a horizontal photo strip whose extra last item opens a panorama through the router,
 * while other items open a gallery dialog. It also adds a title and rent-type plus free-commission
 * and free-deposit tags to a flow layout. The gallery and photo adapter are created once per view;
 * the tag views are added on each call.
 */
package com.brabetro.bidewucustom.findmodule.view.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.SecHousePicAdapter;
import com.brabetro.bidewucustom.findmodule.bean.RentDetailEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.DialogHouseGallery;
import com.brabetro.bidewucustom.findmodule.view.HorizontalRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <br/>ClassName:   租房 房源详情 顶部
 * <br/>Description: 租房 房源详情 顶部
 */
public class RentHouseDetailHeaderView extends LinearLayout {

    FlowLayout tagLayout;
    TextView zufangTextView;
    SecHousePicAdapter picAdapter;
    HorizontalRecyclerView picRecyclerView;
    DialogHouseGallery gallery;
    RouterService router;
    int pageType;
    /**
     * The pattern has only optional digits: no grouping, up to 11 decimals, and no trailing zeros.
     * For example, 2500.0 prints as 2500 and 35.50 as 35.5.
     */
    DecimalFormat priceFormat = new DecimalFormat("###################.###########");

    public RentHouseDetailHeaderView(Context context) {
        super(context);
        initView();
    }

    public RentHouseDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RentHouseDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.find_activity_rent_detail_top_header, this);
        // Gives the header full width and content height regardless of how it was created.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Views are looked up on each call. The router is recreated each time, and type is kept in
     * pageType.
     */
    public void bindData(RentDetailEntity detail, int type) {
        router = new Router(getContext()).create(RouterService.class);
        pageType = type;

        //租房 价格
        TextView houseRentPriceRv = findViewById(R.id.find_rent_detail_house_price_rv);
        houseRentPriceRv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        // The DIN font is loaded from assets; the price is bold and "元/月" is dark grey at 3/7
        // size.
        RichTextUtils.getBuilder("" + priceFormat.format(detail.getRentHousePrice())).setBold().append("  元/月").setProportion(3f / 7).setForegroundColor(Color.parseColor("#282828")).into(houseRentPriceRv);

        //租房 信息
        StringBuilder tvInfo = new StringBuilder();
        // The hall is added only when above 0, and the orientation only when non-empty. For
        // example, 押一付三, 89.5, 2 rooms, 1 hall and 南 give "押一付三  89.5㎡ · 2室1厅 · 南".
        tvInfo.append(detail.getPayModeName()).append("  ")
                .append(priceFormat.format(detail.getHouseArea())).append("㎡ · ")
                .append(detail.getRoom()).append("室");
        if (detail.getHall() > 0) {
            tvInfo.append(detail.getHall()).append("厅");
        }
        if (!TextUtils.isEmpty(detail.getForward())) {
            tvInfo.append(" · ").append(detail.getForward());
        }
        TextView houseRentInfo = findViewById(R.id.find_rent_detail_house_info_tv);
        houseRentInfo.setText(tvInfo);

        //租房 地址
        StringBuilder tvAddress = new StringBuilder();
        // District, area and complex name are joined, then the nearest-subway distance formatted
        // by FindBidewuUtil.
        tvAddress.append(detail.getDistrictName()).append(" ")
                .append(detail.getAreaName()).append(" ")
                .append(detail.getZufangName()).append("  ")
                .append(FindBidewuUtil.formatDistance(detail.getNearestSubway()));
        TextView houseRentRddress = findViewById(R.id.find_rent_detail_house_address_tv);
        houseRentRddress.setText(tvAddress);

        //租房 上架时间
        TextView houseRentUpdate = findViewById(R.id.find_rent_detail_house_date_tv);
        houseRentUpdate.setText(detail.getPublishTime() + "上架");

        // Built once with the first bind's photo list; later binds reuse it.
        if (gallery == null) {
            gallery = new DialogHouseGallery(getContext());
            gallery.appendImages(detail.getHousePhoto());
        }
        //租房 图片
        if (picRecyclerView == null) {
            picRecyclerView = findViewById(R.id.find_rent_detail_house_img_rv);
            picRecyclerView.setFocusableInTouchMode(false);
            picRecyclerView.requestFocus();
            picRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            picAdapter = new SecHousePicAdapter(picRecyclerView);
            picRecyclerView.setAdapter(picAdapter);
            List<String> list = detail.getHousePhoto();
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add("full_view");
            picAdapter.setImageList(list);
        }
        // Replaced on every bind, so clicks use the detail most recently passed in.
        picAdapter.setOnItemClicListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // location must be "latitude,longitude", for example "30.27,120.15". Any other
                // number of parts, or a value that fails to parse, does nothing.
                if (picAdapter.getImageUrl(position).equals("full_view")) {
                    //点击 全景图
                    String location = detail.getLocation();
                    if (!TextUtils.isEmpty(location)) {
                        String[] loc = location.split(",");
                        try {
                            if (loc.length == 2) {
                                double latitude = Double.parseDouble(loc[0]);
                                double longitude = Double.parseDouble(loc[1]);
                                router.openPanoramicView(
                                        latitude,
                                        longitude
                                );
                            }
                        } catch (Exception e) {

                        }
                    }
                    return;
                }
                //点击 查看图片详情
                if (gallery == null) {
                    gallery = new DialogHouseGallery(getContext());
                    gallery.appendImages(detail.getHousePhoto());
                }
                // Opens the gallery at the index picAdapter.getRealPosition returns for the
                // clicked item.
                gallery.showAt(picAdapter.getRealPosition(position));
            }
        });

        // The title is the complex name plus the room count, for example name + "2室". It is bold
        // at 20dp and added ahead of the tags.
        zufangTextView = new TextView(getContext());
        zufangTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        zufangTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        zufangTextView.setTextColor(Color.parseColor("#282828"));
        zufangTextView.setText(detail.getZufangName() + detail.getRoom() + "室");

        tagLayout = findViewById(R.id.find_rent_detail_house_lable_ll);
        //设置行间距
        tagLayout.setVerticalSpacing(SizeUtils.dp2px(5));
        tagLayout.addView(zufangTextView);

        //租房类型 标签颜色
        int entranceColor = detail.getRentType().intValue() == 1 ? 0xFFFFC32F : 0xFF37fc00;
        //租房类型标签
        View entranceTag = createTagView(detail.getRentTypeName(), ShapeDrawableUtils.createRoundRectDrawable(entranceColor, 4));
        tagLayout.addView(entranceTag);

        // Tag id 9 adds a blue 免佣金 badge and id 10 a purple 免押金 badge.
        if (detail.getRentHouseTagsId().contains("9")) {
            View tab = createTagView("免佣金", ShapeDrawableUtils.createRoundRectDrawable(0xff2fb3ff, 4));
            tagLayout.addView(tab);
        }
        if (detail.getRentHouseTagsId().contains("10")) {
            View tab = createTagView("免押金", ShapeDrawableUtils.createRoundRectDrawable(0xffde63d5, 4));
            tagLayout.addView(tab);
        }
    }

    /**
     * Wraps a centred 12sp white TextView, padded with a space on each side, in a centring
     * LinearLayout, with the given background behind the text.
     */
    View createTagView(String tagName, Drawable backgroundDraw) {
        LinearLayout tagItemLt = new LinearLayout(getContext());
        tagItemLt.setGravity(Gravity.CENTER);

        TextView tv = new TextView(getContext());
        tv.setText(" " + tagName + " ");
        tv.setTextSize(12);
        tv.setBackground(backgroundDraw);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getContext().getResources().getColor(R.color.common_white_ffffff));

        tagItemLt.addView(tv);
        return tagItemLt;
    }
}
