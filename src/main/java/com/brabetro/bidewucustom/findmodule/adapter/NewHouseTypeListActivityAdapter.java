/*
 * Binds new-house layout entries to list rows, filling each row's type badge, sale state, price,
 * room counts, building area, tag chips and layout image. convert casts each item and hands it to
 * bindHouseDetail, which looks up the row's views and stores them in adapter fields before filling
 * them. Those fields are shared state, overwritten on every bind, so addTagViews writes into the
 * tag container of whichever row was bound last. The Glide request options are built on the first
 * bind and reused for every later row.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutTypeEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.ArrayList;
import java.util.List;

public class NewHouseTypeListActivityAdapter extends BaseQuickAdapter {
    /**
     * These hold the views of the row being bound right now, not of any fixed row; each call to
     * bindHouseDetail replaces them.
     */
    ImageView iconImage;
    TextView roomText, propertyTypeText, stateText, priceText, houseDetailText;
    LinearLayout tagContainer;

    /**
     * Null until the first bind, then kept for every later image load.
     */
    RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of data must be a NewHouseLayoutDo, or this cast throws
        // ClassCastException.
        bindHouseDetail(helper, (NewHouseLayoutTypeEntity.NewHouseLayoutDo) item);
    }

    public NewHouseTypeListActivityAdapter(@Nullable List data) {
        super(R.layout.find_house_type_list_item_view, data);
    }

    protected void bindHouseDetail(BaseViewHolder helper, NewHouseLayoutTypeEntity.NewHouseLayoutDo nhld) {
        // The same placeholder drawable is used while loading and when the load fails.
        if (requestOptions == null) {
            requestOptions = new RequestOptions().placeholder(R.mipmap.house_default).error(R.mipmap.house_default);
        }
        iconImage = helper.getView(R.id.icon_image);
        roomText = helper.getView(R.id.room);
        propertyTypeText = helper.getView(R.id.protypename);
        stateText = helper.getView(R.id.stateName);
        tagContainer = helper.getView(R.id.tagLayout);
        // A row with no tags is cleared explicitly, so a recycled row does not keep the chips of
        // the entry it showed before.
        if (nhld.getTag() != null && nhld.getTag().size() > 0) {
            addTagViews(nhld.getTag());
        } else if (tagContainer != null) {
            tagContainer.removeAllViews();
        }

        priceText = helper.getView(R.id.money);
        houseDetailText = helper.getView(R.id.house_detail);

        // Only the two type names tested below get a badge, each with its own background; any
        // other name hides the view, as a missing name does.
        if (nhld.getPropertyTypeName() == null || TextUtils.isEmpty(nhld.getPropertyTypeName())) {
            propertyTypeText.setVisibility(View.GONE);
        } else {
            if (nhld.getPropertyTypeName().equals("住宅")) {
                propertyTypeText.setText(nhld.getPropertyTypeName());
                propertyTypeText.setBackgroundResource(R.drawable.find_all_house_type_blue);
                propertyTypeText.setVisibility(View.VISIBLE);
            } else if (nhld.getPropertyTypeName().equals("别墅")) {
                propertyTypeText.setText(nhld.getPropertyTypeName());
                propertyTypeText.setBackgroundResource(R.drawable.find_all_house_type_bs);
                propertyTypeText.setVisibility(View.VISIBLE);
            } else {
                propertyTypeText.setVisibility(View.GONE);
            }
        }
        //是否在售：0，售完；1，在售；2，不在售；3，出租；4，租售；5，待售；7，尾盘
        if (nhld.getIsSale() == 0) { //售完
            // A code not listed in the comment above, such as 6, sets neither text nor background,
            // so the view keeps what it showed last.
            stateText.setText("售完");
            stateText.setBackgroundResource(R.drawable.find_new_house_detail_tag_grey);
        } else if (nhld.getIsSale() == 1) { //在售
            stateText.setText("在售");
            stateText.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
        }else if(nhld.getIsSale() == 2){
            stateText.setText("不在售");
            stateText.setBackgroundResource(R.drawable.find_new_house_detail_tag_bzs);
        }else if(nhld.getIsSale() == 3){
            stateText.setText("出租");
            stateText.setBackgroundResource(R.drawable.find_new_house_detail_tag_cz);
        }else if(nhld.getIsSale() == 4){
            stateText.setText("租售");
            stateText.setBackgroundResource(R.drawable.find_new_house_detail_tag_zs);
        }else if(nhld.getIsSale() == 5){
            stateText.setText("待售");
            stateText.setBackgroundResource(R.drawable.find_new_house_detail_tag_ds);
        }else if(nhld.getIsSale() == 7){
            stateText.setText("尾盘");
            stateText.setBackgroundResource(R.drawable.find_new_house_dynameic_blue);
        }

        // Zero means no price; otherwise the figure is shown as given, so 350 becomes 约350万/套.
        if (nhld.getReferenceTotalPrice() == 0) {
            priceText.setText("售价待定");
        } else {
            priceText.setText("约" + nhld.getReferenceTotalPrice() + "万/套");
        }

        // The bathroom part is dropped when it is null or not positive: room 3, hall 2, toilet 1
        // gives 3室2厅1卫, while toilet 0 gives 3室2厅.
        if (nhld.getToilet() == null || nhld.getToilet() <= 0)
            roomText.setText(nhld.getRoom() + "室" + nhld.getHall() + "厅");
        else
            roomText.setText(nhld.getRoom() + "室" + nhld.getHall() + "厅" + nhld.getToilet() + "卫");

        // A missing or zero area shows the no-data text instead of a formatted figure.
        if (nhld.getBuildingArea() == null || nhld.getBuildingArea() == 0) {
            houseDetailText.setText("建面    暂无数据");
        } else {
            houseDetailText.setText("建面    " + FindBidewuUtil.formatTwoDecimals(nhld.getBuildingArea()) + "㎡");
        }

        // The image URL comes from FindBidewuUtil and uses the shared options, so failed or slow
        // loads show the default house image.
        Glide.with(mContext).load(FindBidewuUtil.buildMediumImageUrl(nhld.getLayoutImg())).apply(requestOptions).into(iconImage);
    }

    /**
     * Rebuilds the tag chips in tagContainer, one grey 12sp TextView per string. The list must not
     * be null, since size is read before any check. When the container is null the chips are
     * created but never added. bindHouseDetail calls this only with a non-empty list.
     */
    public void addTagViews(ArrayList<String> list) {
        if (tagContainer != null) {
            tagContainer.removeAllViews();
        }
        int tagSize = list.size();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by every chip, giving each an 8dp right margin
        // converted to pixels.
        layoutParams.setMargins(0, 0, SizeUtils.dp2px(8), 0);
        for (int i = 0; i < tagSize; i++) {
            TextView textView = new TextView(mContext);
            textView.setPadding(SizeUtils.dp2px(7), SizeUtils.dp2px(3), SizeUtils.dp2px(7), SizeUtils.dp2px(3));
            textView.setTextColor(mContext.getResources().getColor(R.color.find_common_gray_999999));
            textView.setBackgroundResource(R.drawable.find_new_house_detail_tag_grey);
            textView.setTextSize(12);
            textView.setText(list.get(i));
            textView.setLayoutParams(layoutParams);
            if (tagContainer != null) {
                tagContainer.addView(textView);
            }

        }
        if (tagContainer != null) {
            // Requests a redraw once, after all the chips are added.
            tagContainer.invalidate();
        }

    }
}
