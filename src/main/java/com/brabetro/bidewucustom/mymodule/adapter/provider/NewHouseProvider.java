/*
 * Renders a browse-history entry of the new-house type. The stored JSON is parsed into a bean,
 * then the row shows the joined promotion titles, the image, a green "新房" label, the name, a price
 * line, an area and room-type line, tag chips and the district plus address. The price shows per
 * square metre when an average exists, per unit from the total otherwise, or "暂无数据". A tap opens
 * the new-house page if the entry's city matches the current city, and otherwise shows a confirm
 * dialog that leads to the main activity. Any exception, including a non-numeric price, hides the
 * row. One RequestOptions instance is built lazily and shared across rows.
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
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;
import com.brabetro.bidewucustom.mymodule.util.UIManager;

import java.util.List;

public class NewHouseProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return BrowseHistoryEntity.NEWHOUSE;
    }

    @Override
    public int layout() {
        return R.layout.my_item_browse_house_history;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // The cast happens outside the try block in bindNewHouse.
        bindNewHouse(helper, (BrowseHistoryEntity) item, position);
    }

    private RequestOptions requestOptions;

    public  void bindNewHouse(BaseViewHolder helper, BrowseHistoryEntity browseHistoryEntity, int postion) {

        String entity = browseHistoryEntity.getHistoryEntity();
        try {
            HomePageNewHouseResponseList.DataBean newHouse = GsonUtils.fromJson(entity, HomePageNewHouseResponseList.DataBean.class);
            // Visibility is restored only after a successful parse; a parse failure goes straight
            // to the catch block, which hides the row.
            helper.itemView.setVisibility(View.VISIBLE);
            TextView preferentialTV = helper.getView(R.id.tv_preferential);
            // The text is cleared because append adds to whatever a recycled row already shows.
            preferentialTV.setText("");
            List<HomePageNewHouseResponseList.DataBean.ActivityInfoBean> activityInfoBeans = newHouse.getActivityInfo();
            if (activityInfoBeans == null || activityInfoBeans.isEmpty()) {
                preferentialTV.setVisibility(View.GONE);
            } else {
                // The titles are joined with no separator; for example, "A" and "B" give "AB".
                for (int i = 0; i < activityInfoBeans.size(); i++) {
                        preferentialTV.append(activityInfoBeans.get(i).getActivityTitle());
                }
                preferentialTV.setVisibility(View.VISIBLE);
            }
            if (requestOptions == null) {
                // Images are scaled to 284 by 208 pixels, and only the decoded resource is cached
                // on disk.
                requestOptions = new RequestOptions().placeholder(R.mipmap.house_default).override(284, 208).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
            Glide.with(mContext).asDrawable()
                    .load(MyBiduwuUtlis.getImageUrl(newHouse.getBuildingTitleImg()))
                    .apply(requestOptions)
                    .into((ImageView) helper.getView(R.id.iv_house_image));
            TextView label = helper.getView(R.id.tv_housetype_label);
            label.setText("新房");
            int color = Color.parseColor("#37dc9c");
            label.setTextColor(color);
            label.setBackground(ShapeDrawableUtils.createStrokeDrawable(color, 3));
            helper.setText(R.id.tv_community, newHouse.getBuildingName());
            String average = newHouse.getAveragePrice();
            String total = newHouse.getTotalPrice();
            TextView priceTextView = helper.getView(R.id.tv_house_price);
            String price;
            // A missing, empty or zero average falls back to the total price. A non-numeric
            // average throws here, and the catch block hides the row.
            if (TextUtils.isEmpty(average) || Double.parseDouble(average) == 0) {
                price = total;
            } else {
                price = average;
            }
            priceTextView.setTypeface(Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));
            // For example, average "0" with total "" gives price "" and shows "暂无数据", and so does
            // a total of "0".
            if (TextUtils.isEmpty(price) || Double.parseDouble(price) == 0) {
                RichTextUtils.getBuilder("暂无数据").setBold().setProportion(18f / 28f).setForegroundColor(Color.parseColor("#a8a8a8")).into(priceTextView);
            } else if (price == average) {//均价
                RichTextUtils.getBuilder(String.valueOf(price)).setBold().append((CharSequence) "  元/㎡").setProportion(18f / 28f).setForegroundColor(Color.BLACK).into(priceTextView);
            }else if (price == total){//总价
                RichTextUtils.getBuilder(String.valueOf(price)).setBold().append((CharSequence) "  万/套").setProportion(18f / 28f).setForegroundColor(Color.BLACK).into(priceTextView);
            }

            TextView typeView = helper.getView(R.id.tv_house_type);
            // Cleared for the same reason as the promotion text, since the lines below append.
            typeView.setText("");
            if (TextUtils.isEmpty(newHouse.getHouseMinArea())) {
                // Empty bounds become "0" on the freshly parsed bean, so the checks below treat
                // missing and zero alike.
                newHouse.setHouseMinArea("0");
            }
            if (TextUtils.isEmpty(newHouse.getHouseMaxArea())) {
                newHouse.setHouseMaxArea("0");
            }
            // Min 80 and max 120 give "80-120㎡ | ". Min 0 and max 120 give "120m² | ". Min 80 and
            // max 0 give "80m² | ". When both are 0 nothing is added.
            if (!TextUtils.equals(newHouse.getHouseMinArea(),"0")&&!TextUtils.equals(newHouse.getHouseMaxArea(),"0")) {
                typeView.append(newHouse.getHouseMinArea() + "-" + newHouse.getHouseMaxArea() + "㎡");
                typeView.append(" | ");
            }else if (TextUtils.equals(newHouse.getHouseMinArea(),"0")&&!TextUtils.equals(newHouse.getHouseMaxArea(),"0")) {
                typeView.append(newHouse.getHouseMaxArea() + "m²");
                typeView.append(" | ");
            }else if (!TextUtils.equals(newHouse.getHouseMinArea(),"0")&&TextUtils.equals(newHouse.getHouseMaxArea(),"0")){
                typeView.append(newHouse.getHouseMinArea()+ "m²");
                typeView.append(" | ");
            }
            String roomType = newHouse.getRoomType();
            if (!TextUtils.isEmpty(roomType)){
                // The room type "2,3" becomes "2居 3居", with each comma replaced and "居" added
                // after the last value.
                typeView.append(roomType.replaceAll(",","居 ")+"居");
            }else{

                typeView.append("暂无数据");
            }
            List<String> tags = newHouse.getBuildingTags();
            FlowLayout flowLayout = helper.getView(R.id.fl_house_detail);
            flowLayout.setSingleLine(true);
            flowLayout.removeAllViews();
            if (tags != null && !tags.isEmpty()) {
                for (String tag : tags) {
                    TextView tv = new TextView(mContext);
                    tv.setText(tag);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    tv.setBackgroundColor(Color.parseColor("#edf9ff"));
                    tv.setTextColor(Color.parseColor("#419ab8"));
                    flowLayout.addView(tv);
                }
            }
            // The district name and the address are joined with no separator.
            helper.setText(R.id.tv_address, newHouse.getDistrictName() + newHouse.getBuildingAddress());
            helper.getView(R.id.rootview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the new-house page by building name id when the stored city id, as a
                    // string, matches the current one.
                    if (browseHistoryEntity.getCityId().equals(""+CityManager.getInstance().getCityId())) {//浏览记录城市与当前城市一致
                        RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.NEW_HOUSE, ""+newHouse.getBuildingNameId(),"我的浏览", "");
                    } else {//浏览城市和当前城市不再一个城市
                        MaterialDialogUtil.showConfirmDialogRes(mContext, R.string.my_citychange_tip, R.string.pickerview_cancel, R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming the dialog goes to the main activity, and cancelling
                                // does nothing.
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
            // The trace is printed and the row is hidden, so a bad entry takes up no space in the
            // list.
            e.printStackTrace();
            helper.itemView.setVisibility(View.GONE);
        }

    }
}
