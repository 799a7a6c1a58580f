/*
 * Renders a mixed list of house rows for the map screens: second-hand houses, rent houses,
 * community entries that wrap a second-hand house, and an empty-state row. The multi-type delegate
 * picks a layout from each item's class. convert then runs the same class checks to dispatch to
 * convertSecHouse or convertRentHouse, which fill the row's views, load images through GlideUtils
 * and register child views for the adapter's child-click listener. setNewData replaces a null or
 * empty list with a single EmptyHolderBean so the empty layout shows, while setItems passes data
 * through unchanged.
 */
package com.brabetro.bidewucustom.mapmodule.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.mapmodule.R;
import com.brabetro.bidewucustom.mapmodule.bean.EmptyHolderBean;
import com.brabetro.bidewucustom.mapmodule.bean.MultCommunityBean;
import com.brabetro.bidewucustom.mapmodule.bean.RentHouseBean;
import com.brabetro.bidewucustom.mapmodule.bean.SecHouseBean;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private MultiTypeDelegate<Object> multiTypeDelegate;
    private Activity activity;
    private String keyword;
    private SecHouseBean.CommunityBean community;

    /**
     * Single-layout constructor: every row inflates the given layout and no type delegate is set,
     * so setEmptyItemLayout works only after the other constructor.
     */
    public HouseListAdapter(Activity context, int item) {
        super(item, null);
        this.activity = context;
    }

    public HouseListAdapter(Activity context) {
        super((List) null);
        this.activity = context;
        // item types: 3 second-hand house, 4 rent house, 5 community house, 6 empty placeholder
        multiTypeDelegate = new MultiTypeDelegate<Object>() {
            @Override
            protected int getItemType(Object entity) {
                // Anything not matched by these checks falls to type 5; for example, a
                // CircleListDos returns 5 and shares map_item_house with type 3.
                if (entity instanceof SecHouseBean.HouseListBean) {
                    return 3;
                } else if (entity instanceof  RentHouseBean.Data) {
                    return 4;
                } else if (entity instanceof EmptyHolderBean) {
                    return 6;
                } else {
                    return 5;
                }
            }
        };
        multiTypeDelegate.registerItemType(3, R.layout.map_item_house);
        multiTypeDelegate.registerItemType(4, R.layout.map_item_rent_house);
        multiTypeDelegate.registerItemType(5, R.layout.map_item_house);
        multiTypeDelegate.registerItemType(6, R.layout.empty_data_layout);
        setMultiTypeDelegate(multiTypeDelegate);
    }

    /**
     * Replaces the layout for the empty-state row (type 6); holders that were already created keep
     * the layout they were inflated with.
     */
    public void setEmptyItemLayout(int empty){
        multiTypeDelegate.registerItemType(6, empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A null row binds nothing, so a recycled holder keeps its previous content.
        if (item == null) {
            return;
        }
        if (item instanceof SecHouseBean.HouseListBean) {
            convertSecHouse(helper, (SecHouseBean.HouseListBean) item);
        } else if (item instanceof RentHouseBean.Data){
            convertRentHouse(helper, (RentHouseBean.Data) item);
        } else if (item instanceof EmptyHolderBean){

        } else {
            // An empty-state row stops at the branch above with nothing to bind; any other
            // unmatched item must be a MultCommunityBean.CircleListDos, or this cast throws
            // ClassCastException.
            convertSecHouse(helper, ((MultCommunityBean.CircleListDos)item).esfMapHouseDo);
        }
    }

    /**
     * Protected so TtraficFindListAdapter can reuse this binding before it adds its own distance
     * line.
     */
    protected void convertRentHouse(BaseViewHolder helper, RentHouseBean.Data data) {
        GlideUtils.getInstance().loadRoundImage(mContext, data.houseTitleImg, R.mipmap.house_default, (ImageView) helper.getView(R.id.iv_title), 5);
        ((TextView)helper.getView(R.id.tv_name)).setText(data.zufangName);
        TextView textView = helper.getView(R.id.tv_label);
        textView.setText(data.rentTypeName);
        // rentType 1 gets the yellow label background and the 室 suffix below; any other value gets
        // green and 户.
        if (data.rentType == 1) {
            textView.setBackgroundResource(R.drawable.map_shape_yellow_solid_corner);
        } else {
            textView.setBackgroundResource(R.drawable.map_shape_green_solid_corner);
        }
        ((TextView)helper.getView(R.id.tv_price)).setText(data.rentHousePrice);
        ((TextView)helper.getView(R.id.tv_area)).setText(String.format(mContext.getString(R.string.map_house_area_dir), data.room, data.hall, data.houseArea, data.forward));
        // This concatenated text is what tv_area ends up showing; for example, room 2, rentType 1,
        // houseArea 80 and forward 南 give 2室 | 80㎡ | 南.
        helper.setText(R.id.tv_area, data.room + (data.rentType == 1 ? "室 | " : "户 | ") + data.houseArea + "㎡ | " + data.forward);
        FlowLayout tabContainer = helper.getView(R.id.tab_container);
        tabContainer.setSingleLine(true);
        // Holders are recycled, so the previous row's tags are removed before this row's tags are
        // inflated; a null or empty tag array leaves the container empty.
        tabContainer.removeAllViews();
        String[] tabs = data.rentHouseTagsName;
        if (tabs != null && tabs.length > 0) {
            for (String s : tabs) {
                TextView tab = (TextView) activity.getLayoutInflater().inflate(R.layout.item_rent_house_tab, tabContainer, false);
                tab.setText(s);
                tabContainer.addView(tab);
            }
        }
        ((TextView)helper.getView(R.id.tv_distance_info)).setText(data.nearbyDistance);
        GlideUtils.getInstance().loadImage(mContext, data.companyIcon, (ImageView) helper.getView(R.id.iv_company), 0, 0, null);
        helper.addOnClickListener(R.id.layout_distance);
        helper.addOnClickListener(R.id.item_root);
    }

    private void convertSecHouse(BaseViewHolder helper, SecHouseBean.HouseListBean item) {
        GlideUtils.getInstance().loadRoundImage(mContext, item.housePhotoTitle, R.mipmap.house_default, (ImageView) helper.getView(R.id.iv_title), 5);
        ((TextView)helper.getView(R.id.tv_name)).setText(item.buildingName);
        ((TextView)helper.getView(R.id.tv_area)).setText(String.format(mContext.getString(R.string.map_house_area), item.room, item.hall, item.buildArea));
        ((TextView)helper.getView(R.id.tv_price)).setText(item.houseTotalPrices);
        LinearLayout subjectContainer = helper.getView(R.id.layout_subjects);
        SecHouseBean.Subject[] subjects = item.houseSubjectList;
        // The subject text views are fixed children of the layout, and each one shows the subject
        // at its index. For example, three children and one subject show the first and set the
        // other two INVISIBLE, which keeps their space in the layout.
        for (int i = 0; i < subjectContainer.getChildCount(); i++) {
            TextView textView = (TextView) subjectContainer.getChildAt(i);
            if (subjects != null && subjects.length > i) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(subjects[i].text);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        }
        ((TextView)helper.getView(R.id.tv_distance_info)).setText(item.nearbyDistance);
        GlideUtils.getInstance().loadImage(mContext, item.companyIcon, (ImageView) helper.getView(R.id.iv_company), 0, 0, null);
        ViewGroup lables = helper.getView(R.id.label_container);
        // Label icons are rebuilt on every bind, because a recycled holder still holds the old
        // row's images.
        lables.removeAllViews();
        List<SecHouseBean.Label> lableList = item.houseLableList;
        if (lableList != null && lableList.size() > 0) {
            for (SecHouseBean.Label labelObj : lableList) {
                ImageView iv = (ImageView) activity.getLayoutInflater().inflate(R.layout.map_item_label_small, lables, false);
                GlideUtils.getInstance().loadImage(activity, labelObj.icon, iv, 0, 0, null);
                lables.addView(iv);
            }
        }
        helper.addOnClickListener(R.id.item_root);
    }

    @Override
    public void setNewData(@Nullable List<Object> data) {
        // A null or empty list becomes one EmptyHolderBean row, which the delegate maps to type 6
        // and the empty layout.
        if (data == null || data.size() == 0) {
            ArrayList<Object> placeholderRows = new ArrayList<>();
            placeholderRows.add(new EmptyHolderBean());
            super.setNewData(placeholderRows);
            // Passing true to loadMoreEnd ends load-more and asks the adapter to hide the
            // load-more view.
            this.loadMoreEnd(true);
        } else {
            super.setNewData(data);
        }
    }

    /**
     * Sets data without the empty-row substitution, so an empty list stays empty and load-more
     * state is left as it was.
     */
    public void setItems(List<Object> items) {
        super.setNewData(items);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setCommunity(SecHouseBean.CommunityBean community) {
        this.community = community;
    }
}
