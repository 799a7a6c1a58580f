/*
 * Shows one second-hand sale listing from the user's browse history as a list row. The listing is
 * stored as JSON text in the history record. Each bind parses that text into a SellHouseEntity and
 * fills photo, label, agency icon, community name, total price, layout line, tags and address.
 * Tags come from the colored-label list, or from the plain tag names when the first list adds no
 * views. A click opens the detail page only for listings from the current city, and otherwise asks
 * to start the main activity. Any exception inside the try hides the row.
 */
package com.brabetro.bidewucustom.mymodule.adapter.provider;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseColorLableEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;
import com.brabetro.bidewucustom.mymodule.util.UIManager;

public class SecondHouseProvider extends BaseItemProvider {
    /**
     * Created lazily on the first bind and then shared by every row this provider binds.
     */
    private RequestOptions requestOptions;

    @Override
    public int viewType() {
        // The adapter routes items with this view type here; the layout is the same one the rent
        // provider uses.
        return BrowseHistoryEntity.SECONDHOUSE;
    }

    @Override
    public int layout() {
        return R.layout.my_item_browse_house_history;
    }

    @Override
    public void convert(final BaseViewHolder helper, Object data, int positon) {
        // The cast assumes only BrowseHistoryEntity items reach this provider, because a failed
        // cast is not covered by the row-hiding catch.
        bindSecondHistory(helper, (BrowseHistoryEntity) data, positon);
    }

    public void bindSecondHistory(BaseViewHolder helper, final BrowseHistoryEntity history, int positon) {
        // This is read before the try block, so an exception from this call is not caught here.
        String historyEntity = history.getHistoryEntity();
        try {
            final SellHouseEntity h = GsonUtils.fromJson(historyEntity, SellHouseEntity.class);
            // Rows are recycled, so a row hidden earlier for bad data must be shown again.
            helper.itemView.setVisibility(View.VISIBLE);
            ImageView imageView = helper.getView(R.id.iv_house_image);
            if (requestOptions == null) {
                requestOptions = new RequestOptions().override(284, 208)
                        .placeholder(R.mipmap.house_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
            Glide.with(mContext)
                    .asDrawable()
                    .load(MyBiduwuUtlis.getImageUrl(h.getHousePhotoTitle()))
                    .apply(requestOptions)
                    .into(imageView);
            TextView mSecondTag = helper.getView(R.id.tv_housetype_label);
            mSecondTag.setText("二手房");
            int mSecondTagColor = Color.parseColor("#fe4d4d");
            mSecondTag.setTextColor(mSecondTagColor);
            // The label text and its stroke share one color.
            mSecondTag.setBackground(ShapeDrawableUtils.createStrokeDrawable(mSecondTagColor, 3));
            ImageView ivIntermediary = (ImageView) helper.getView(R.id.iv_house_intermediary);
            // The icon load uses no shared options, so it has no placeholder and no override size.
            Glide.with(mContext)
                    .asDrawable()
                    .load(h.getCompanyIcon())
                    .into(ivIntermediary);
            helper.setText(R.id.tv_community, h.getPlotNameAccurate());
            //DIN-Medium字体
            TextView tvLotPrice = helper.getView(R.id.tv_house_price);
            // The font asset is read on every bind. If it fails to load, the row is hidden.
            Typeface typeface = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
            tvLotPrice.setTypeface(typeface);

            // The total price is bold and followed by the unit suffix at a 0.67 size proportion;
            // unlike the rent row, no extra color is set.
            RichTextUtils.getBuilder(h.getHouseTotalPrices() + "")
                    .setBold()
                    .append(" 万")
                    .setProportion(0.67f)
                    .into(tvLotPrice);

            StringBuffer houseType = new StringBuffer();
            int mRoom = h.getRoom();
            int mHall = h.getHall();
            // Zero or negative counts are dropped; for example, room 3, hall 0, area 90 and facing
            // "S" give "3室 | 90㎡ | S". With both counts at zero, the line starts with " | ".
            houseType.append(mRoom > 0 ? mRoom + "室" : "")
                    .append(mHall > 0 ? mHall + "厅" : "")
                    .append(" | ")
                    .append(h.getBuildArea() + "㎡ | ")
                    .append(h.getForwardName());
            helper.setText(R.id.tv_house_type, houseType);
            FlowLayout mFlowLayout = helper.getView(R.id.fl_house_detail);
            mFlowLayout.setSingleLine(true);
            // Recycled rows keep the old tags, so they are cleared before new tags are added.
            mFlowLayout.removeAllViews();
            // A null colored-label list throws and hides the row.
            for (HouseColorLableEntity entity : h.getHouseColorLableList()) {
                TextView v = new TextView(mContext);
                v.setText(entity.getText());
                v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                v.setBackgroundColor(Color.parseColor("#edf9ff"));
                v.setTextColor(Color.parseColor("#419ab8"));
                mFlowLayout.addView(v);
            }
            // The plain tag names are used only when the colored-label list added nothing. Both
            // lists are never shown together.
            if (mFlowLayout.getChildCount() == 0) {
                for (String tag : h.getTagsName()) {
                    TextView v = new TextView(mContext);
                    v.setText(tag);
                    v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    v.setBackgroundColor(Color.parseColor("#edf9ff"));
                    v.setTextColor(Color.parseColor("#419ab8"));
                    mFlowLayout.addView(v);
                }
            }
            // The address is the area and business-district name joined by a single space; no
            // nearby-distance text is used here.
            helper.setText(R.id.tv_address, h.getArea() + " " + h.getHouseBusinessName());
            // The listener is reset on each bind so that it captures this row's listing and
            // history record.
            helper.getView(R.id.rootview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This runs at click time, outside the try block. It compares the stored city
                    // id String with the current city id turned into a String.
                    if (history.getCityId().equals(CityManager.getInstance().getCityId() + "")) {
                        RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.SECOND_HOUSE, h.getHouseId(), "我的浏览", "");
                    } else {
                        // For a listing from another city, confirming starts the main activity and
                        // cancelling leaves the screen as it is.
                        MaterialDialogUtil.showConfirmDialogRes(mContext, R.string.my_citychange_tip, R.string.pickerview_cancel, R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                UIManager.getInstance().startMainActivity(mContext);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            //处理脏数据
            e.printStackTrace();
            // Bad data hides the row instead of showing leftover views from a recycled row.
            helper.itemView.setVisibility(View.GONE);
        }
    }
}
