/*
 * Shows one rental listing from the user's browse history as a list row. The listing is stored as
 * JSON text in the history record. Each bind parses that text, then fills the row: photo, rent
 * label, agency icon, title, price, layout line, tags and address. A click opens the listing's
 * detail page only when the history's city matches the current city; otherwise a confirm dialog
 * offers to start the main activity. Any exception while binding hides the row instead of showing
 * partly filled views.
 */
package com.brabetro.bidewucustom.mymodule.adapter.provider;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;
import com.brabetro.bidewucustom.mymodule.util.UIManager;

public class RentHouseProvider extends BaseItemProvider {
    /**
     * Built lazily on the first bind and then reused for every row this provider binds. It sets a
     * fixed override size, a placeholder image and disk caching of the decoded resource.
     */
    private RequestOptions requestOptions;

    @Override
    public int viewType() {
        // The adapter sends items whose view type equals this constant to this provider. The
        // layout below is the same one the second-hand provider uses.
        return BrowseHistoryEntity.RENTHOUSE;
    }

    @Override
    public int layout() {
        return R.layout.my_item_browse_house_history;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast assumes the adapter routes only BrowseHistoryEntity items here. A failed cast
        // throws before the try block in bindRentHistory, so it does not hide the row.
        bindRentHistory(helper, (BrowseHistoryEntity) data, position);
    }

    public void bindRentHistory(BaseViewHolder helper, BrowseHistoryEntity history, int position) {
        try {
            String historyEntity = history.getHistoryEntity();
            // A parse failure, or a missing field that throws later, lands in the catch at the end
            // and hides the row.
            final RentDetailsListEntity h = GsonUtils.fromJson(historyEntity, RentDetailsListEntity.class);
            // Rows are recycled, so a row hidden earlier for bad data must be made visible again
            // before it is refilled.
            helper.itemView.setVisibility(View.VISIBLE);
            ImageView imageView = helper.getView(R.id.iv_house_image);
            if (requestOptions == null) {
                requestOptions = new RequestOptions().override(284, 208)
                        .placeholder(R.mipmap.house_default)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
            Glide.with(mContext)
                    .asDrawable()
                    .load(MyBiduwuUtlis.getImageUrl(h.getHouseTitleImg()))
                    .apply(requestOptions)
                    .into(imageView);
            TextView mRentTag = helper.getView(R.id.tv_housetype_label);
            mRentTag.setText("租房");
            int color = Color.parseColor("#ffa936");
            mRentTag.setTextColor(color);
            // The label text and its outline stroke use one color so that they match.
            mRentTag.setBackground(ShapeDrawableUtils.createStrokeDrawable(color, 3));

            ImageView ivIntermediary = helper.getView(R.id.iv_house_intermediary);
            // This load skips requestOptions, so the agency icon gets no placeholder and no size
            // override.
            Glide.with(mContext)
                    .asDrawable()
                    .load(h.getCompanyIcon())
                    .into(ivIntermediary);
            // The title joins the name, the room count and a fixed suffix; for example, name "A"
            // with room 2 gives "A2居".
            helper.setText(R.id.tv_community, h.getZufangName() + h.getRoom() + "居");
            //DIN-Medium字体
            TextView tvLotPrice = helper.getView(R.id.tv_house_price);
            // The font is read from assets on each bind. If the asset is missing this throws, and
            // the catch hides the row.
            Typeface typeface = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
            tvLotPrice.setTypeface(typeface);

            // The price number is made bold and followed by the per-month unit. RichTextUtils then
            // applies the dark color and a 0.6666667 size proportion before setting the text on
            // the price view.
            RichTextUtils.getBuilder(h.getRentHousePrice() + "")
                    .setBold()
                    .append("元/月")
                    .setForegroundColor(Color.parseColor("#282828"))
                    .setProportion(0.6666667f)
                    .into(tvLotPrice);
            // Only rent type "1" gets "室 | ". Any other value gets "户 | ". A null rent type throws
            // here, and the row is hidden.
            helper.setText(R.id.tv_house_type, h.getRentTypeName() + " | " + h.getRoom() + (h.getRentType().equals("1") ? "室 | " : "户 | ") + h.getHouseArea() + "㎡ | " + h.getForward());
            FlowLayout mFlowLayout = helper.getView(R.id.fl_house_detail);
            mFlowLayout.setSingleLine(true);
            // Recycled rows still hold the previous listing's tags, so without this call the tags
            // would pile up.
            mFlowLayout.removeAllViews();
            // Each tag name gets its own small TextView with fixed colors. A null tag list throws
            // and hides the row.
            for (int i = 0; i < h.getRentHouseTagsName().size(); i++) {
                TextView v = new TextView(mContext);
                v.setText(h.getRentHouseTagsName().get(i));
                v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                v.setBackgroundColor(Color.parseColor("#edf9ff"));
                v.setTextColor(Color.parseColor("#419ab8"));
                mFlowLayout.addView(v);
            }
            // A non-empty nearby-distance text takes the place of the district and area. An empty
            // or null value falls back to the district and area joined by two spaces.
            if (TextUtils.isEmpty(h.getNearbyDistance())) {
                helper.setText(R.id.tv_address, h.getDistrictName() + "  " + h.getAreaName());
            } else {
                helper.setText(R.id.tv_address, h.getNearbyDistance());
            }
            // The listener is set again on every bind, so a click always uses this row's parsed
            // listing and history record.
            helper.getView(R.id.rootview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This runs at click time, outside the bind's try block. The current city id
                    // is turned into a String before comparing; for example, history "12" against
                    // current 12 matches and opens the detail page with the browse-history source
                    // label.
                    if (history.getCityId().equals(CityManager.getInstance().getCityId() + "")) {
                        RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.RENT_HOUSE, h.getHouseId(), "我的浏览", "");
                    } else {
                        // When the cities differ, confirming starts the main activity and
                        // cancelling does nothing.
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
            // Bad data hides the whole row rather than leaving stale or half-set views on screen.
            helper.itemView.setVisibility(View.GONE);
        }
    }
}
