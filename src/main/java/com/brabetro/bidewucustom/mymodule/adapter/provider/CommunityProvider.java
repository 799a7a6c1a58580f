/*
 * Renders a browse-history entry of the community type. The JSON stored in the entry is parsed
 * into a community bean, then the row shows the image, a blue "小区" label, the name, the average
 * price or a placeholder, a built-year and property-type line, tag chips and the district and
 * area. A tap opens the community page when the entry's city matches the current city; otherwise a
 * confirm dialog offers to return to the main activity. Any exception while parsing or binding
 * hides the row. One RequestOptions instance is built on the first bind and reused for every later
 * row.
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
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;
import com.brabetro.bidewucustom.mymodule.util.UIManager;

import java.util.List;

public class CommunityProvider extends BaseItemProvider {

    @Override
    public int viewType() {
        // This type constant lets the multi-type adapter send community entries to this provider.
        return BrowseHistoryEntity.COMMUNITYHOUSE;
    }

    @Override
    public int layout() {
        return R.layout.my_item_browse_house_history;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        // The cast runs outside bindCommunity's try block, so an item of another class throws
        // here.
        bindCommunity(helper, (BrowseHistoryEntity) item, position);
    }

    private RequestOptions requestOptions;

    public void bindCommunity(BaseViewHolder helper, BrowseHistoryEntity browseHistoryEntity, int position) {

        String entity = browseHistoryEntity.getHistoryEntity();
        try {
            // The row is made visible first because a recycled row may have been hidden by an
            // earlier failure.
            helper.itemView.setVisibility(View.VISIBLE);
            // A parse failure, or a null bean that makes a later getter throw, ends in the catch
            // block, which hides the row.
            CommunityListResultBean.PlotListBean communityInfoBean = GsonUtils.fromJson(entity, CommunityListResultBean.PlotListBean.class);
            if (requestOptions == null) {
                // Images are scaled to 284 by 208 pixels, and only the decoded resource is cached
                // on disk.
                requestOptions = new RequestOptions().placeholder(R.mipmap.house_default).override(284, 208).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
            ImageView image = helper.getView(R.id.iv_house_image);
            Glide.with(mContext).asDrawable()
                    .load(MyBiduwuUtlis.getImageUrl(communityInfoBean.getTitlePhoto()))
                    .apply(requestOptions)
                    .into(image);
            TextView label = helper.getView(R.id.tv_housetype_label);
            label.setText("小区");
            int blue = Color.parseColor("#2fb3ff");
            label.setTextColor(blue);
            label.setBackground(ShapeDrawableUtils.createStrokeDrawable(blue, 3));
            helper.setText(R.id.tv_community, communityInfoBean.getBuildingName());
            // An average of 0 or below shows the "暂无均价" placeholder. Otherwise the number is shown
            // and followed by the " 元/㎡" unit.
            String price = communityInfoBean.getAveragePrice() > 0 ? String.valueOf(communityInfoBean.getAveragePrice()) : "暂无均价";
            TextView priceTextView = helper.getView(R.id.tv_house_price);
            // The typeface is loaded from assets again on every bind.
            priceTextView.setTypeface(Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));
            // The branch is picked by comparing against the placeholder text chosen above.
            if ("暂无均价".equals(price)) {
                RichTextUtils.getBuilder("暂无均价").setBold().setForegroundColor(Color.parseColor("#A8A8A8")).into(priceTextView);
            } else {
                RichTextUtils.getBuilder(price).setBold().append((CharSequence) " 元/㎡").setForegroundColor(Color.parseColor("#282828")).setProportion(0.6666667f).into(priceTextView);
            }
            String buildingYear = communityInfoBean.getBuildYears();
            String buildingType = communityInfoBean.getPropertyType();
            TextView houseTypeTV = helper.getView(R.id.tv_house_type);
            // A build year Y and a type T give "Y年建成 | T". If either value is missing, the
            // separator is dropped, and if both are missing the text is empty.
            StringBuilder housetypeBuf = new StringBuilder();
            if (!TextUtils.isEmpty(buildingYear)) {
                housetypeBuf.append(buildingYear).append("年建成");
            }
            if (!TextUtils.isEmpty(buildingType)) {
                if (housetypeBuf.length() > 0) {
                    housetypeBuf.append(" | ");
                }
                housetypeBuf.append(buildingType);
            }
            houseTypeTV.setText(housetypeBuf.toString());
            FlowLayout flowLayout = helper.getView(R.id.fl_house_detail);
            flowLayout.setSingleLine(true);

            // Old chips are removed first; a recycled row would otherwise keep the previous
            // entry's tags.
            flowLayout.removeAllViews();
            List<String> tags = communityInfoBean.getTags();
            if (null != tags) {
                for (String tag : tags) {
                    TextView tv = new TextView(mContext);
                    tv.setText(tag);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    tv.setBackgroundColor(Color.parseColor("#edf9ff"));
                    tv.setTextColor(Color.parseColor("#419ab8"));
                    flowLayout.addView(tv);
                }
            }
            // The district and area names are joined with a single space.
            helper.setText(R.id.tv_address, communityInfoBean.getDistrictName() + " " + communityInfoBean.getAreaName());
            helper.getView(R.id.rootview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored city id is compared as a string with the current city id turned
                    // into a string.
                    if (browseHistoryEntity.getCityId().equals("" + CityManager.getInstance().getCityId())) {
                        // Opens the community page by building id, with "我的浏览" as the source text.
                        RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.COMMUNITY, "" + communityInfoBean.getBuildingId(),"我的浏览","");

                    } else {
                        //浏览记录城市与当前城市不同，确认后回到首页
                        MaterialDialogUtil.showConfirmDialogRes(mContext, R.string.my_citychange_tip, R.string.pickerview_cancel, R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming goes to the main activity, and cancelling does
                                // nothing.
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
            // The stack trace is printed and the whole row is hidden instead of showing partial
            // data.
            e.printStackTrace();
            helper.itemView.setVisibility(View.GONE);
        }

    }
}
