/*
 * Binds favorite house entries into rows of a BaseQuickAdapter list. convert casts each item to
 * MyFavoriteListBean.ListBean and hands it to bindHouseItem. That method loads the cover image,
 * fills the name, tag flow, sale status and location, and then builds the price, unit and detail
 * line according to getType values 1 to 4. A final check replaces the price with a "no quote" text
 * whenever the chosen price is zero.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.NumberUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyFavoriteListBean;
import com.brabetro.bidewucustom.mymodule.util.GlideUtil;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;

import java.util.List;

public class FavoriteHouseAdapter extends BaseQuickAdapter {
    public FavoriteHouseAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * Built on the first bind and reused for every later row, because it needs mContext, which is
     * available only once the adapter is in use.
     */
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a MyFavoriteListBean.ListBean throws ClassCastException here.
        bindHouseItem(helper, (MyFavoriteListBean.ListBean) item);
    }

    protected void bindHouseItem(BaseViewHolder helper, MyFavoriteListBean.ListBean listBean) {
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext, 5));
        }
        Glide.with(mContext)
                .asDrawable()
                .load(MyBiduwuUtlis.getImageUrl(listBean.getTitleImg()))
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_favorite_image));
        helper.setText(R.id.tv_favorite_house_name,listBean.getBuildingName());
        List<String> tags = listBean.getTags();
        FlowLayout flowLayout = (FlowLayout)helper.getView(R.id.fl_favorite_house_special);
        flowLayout.setSingleLine(true);
        // A recycled row may still hold the previous entry's tags, so they are removed before one
        // inflated tag view is added per string.
        flowLayout.removeAllViews();
        if (tags!=null&&tags.size()>0){
            for (int i = 0; i < tags.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.my_tv_item_tag, null);
                TextView textView = (TextView)view.findViewById(R.id.tv_tag);
                textView.setText(tags.get(i));
                flowLayout.setHorizontalSpacing(mContext.getResources().
                        getDimensionPixelSize(R.dimen.my_dp5));
                flowLayout.addView(view);
            }
        }
        // Visibility of the sale status view is tied to whether getStatusX() equals 1.
        helper.setGone(R.id.tv_favorite_sale_status,listBean.getStatusX()==1);

        // District and area names are joined by a single space.
        helper.setText(R.id.tv_favorite_location,listBean.getDistrictName()+" "+listBean.getAreaName());
        TextView tv_price_type = helper.getView(R.id.tv_favorite_house_price_type);
        TextView tv_price = helper.getView(R.id.tv_favorite_house_price);
        TextView tv_detail =  helper.getView(R.id.tv_favorite_house_detail);
        ImageView iv_type=helper.getView(R.id.iv_favorite_house_type);
        ImageView iv_company = helper.getView(R.id.iv_favorite_which_company);

        // The DIN-Medium font is loaded from assets on every bind.
        tv_price.setTypeface(Typeface.createFromAsset(helper.itemView.getContext().getAssets(),
                "fonts/DIN-Medium.ttf"));

        // a positive unit price is shown, otherwise the total price
        double price = listBean.getPrice()>0 ? listBean.getPrice() : listBean.getTotalPrice();
        // The unit follows the chosen price: a unit price of 12000 shows "元/㎡", while a unit price
        // of 0 with a total of 350 shows 350 with "万元/套".
        if (listBean.getType()==1) {
            if (listBean.getPrice()>0) {
                tv_price_type.setText("元/㎡");
            }else{
                tv_price_type.setText("万元/套");
            }
            tv_price.setText(""+NumberUtils.toPlainString(price));
            StringBuffer sb = new StringBuffer();
            // With min "80" and max "120" this gives "80-120㎡ | ". A min of "0" drops the "80-"
            // part, and a max of "0" appends a bare "0" with no unit or separator. Max is read
            // without a null check once min is non-null.
            if(listBean.getHouseMinArea()!=null){
                sb.append(listBean.getHouseMinArea().equals("0")?"": listBean.getHouseMinArea()+ "-");
                sb.append(listBean.getHouseMaxArea().equals("0") ? listBean.getHouseMaxArea()
                        : listBean.getHouseMaxArea() + "㎡" +" | ");
            }
            if (listBean.getRoomType()!=null&&listBean.getRoomType().size()>0){
                for (int i = 0; i < listBean.getRoomType().size(); i++) {
                    // Room types are joined with spaces, each followed by "居"; for example, "2"
                    // and "3" give "2居 3居".
                    sb.append(listBean.getRoomType().get(i)+"居" + (i<listBean.getRoomType().size()-1 ? " " : ""));
                }
            }
            // The detail line is hidden only when the whole text is exactly "0", for example when
            // both areas are "0" and there are no room types.
            if(sb.toString().equals("0")){
                tv_detail.setVisibility(View.GONE);
            }else{
                tv_detail.setVisibility(View.VISIBLE);
                tv_detail.setText(sb);
            }
            iv_type.setImageResource(R.mipmap.my_zw_ze_zydotstylezy);
        }else if(listBean.getType()==2){
            // Type 2 uses the price shown in "万" and a detail line such as room 3, hall 2 and area
            // 89 giving "3室2厅 | 89㎡ | " followed by the orientation.
            tv_price.setText(""+NumberUtils.toPlainString(price));
            tv_price_type.setText("万");
            StringBuffer sb = new StringBuffer();
            sb.append(listBean.getRoom()+"室");
            sb.append(listBean.getHall()+"厅 | ");
            sb.append(listBean.getBuildArea()+"㎡ | ");
            sb.append(listBean.getForward());
            tv_detail.setText(sb);
            iv_type.setImageResource(R.mipmap.my_zw_ze_zydotstyleze);
        }else if(listBean.getType()==3){
            tv_price.setText(""+NumberUtils.toPlainString(price));
            tv_price_type.setText("元/㎡");
            StringBuffer sb = new StringBuffer();
            sb.append(listBean.getBuildYears()+"年建成"+" | ");
            sb.append(listBean.getBuildingStructure());
            // The detail line is hidden only when both build years and structure are empty.
            if(TextUtils.isEmpty(listBean.getBuildYears())&&TextUtils.isEmpty(listBean.getBuildingStructure())){
                tv_detail.setVisibility(View.GONE);
            }else{
                tv_detail.setVisibility(View.VISIBLE);
                tv_detail.setText(sb);
            }
            iv_type.setImageResource(R.mipmap.my_zw_ze_zydotstylezf);
        }else if(listBean.getType()==4){
            // The row name set earlier is overwritten to include the room count, for example the
            // building name followed by "2居".
            helper.setText(R.id.tv_favorite_house_name,listBean.getBuildingName()+listBean.getRoom()+"居");
            tv_price.setText(""+NumberUtils.toPlainString(price));
            tv_price_type.setText("元/月");
            StringBuffer sb = new StringBuffer();
            sb.append(listBean.getRentTypeName()+" | ");
            sb.append(listBean.getRoom() + "室" +" | ");
            sb.append(listBean.getHouseArea()+"㎡");
            // When orientation is null, a single space is appended in place of " | " and the
            // orientation.
            sb.append((listBean.getForward() == null) ? " ": (" | "+listBean.getForward()));
            tv_detail.setText(sb);
            iv_type.setImageResource(R.mipmap.my_zw_ze_zydotstylezs);
        }

        // The company icon is shown and loaded whenever its URL is non-null.
        if (listBean.getCompanyIcon() != null) {
            iv_company.setVisibility(View.VISIBLE);

            GlideUtil.loadUrl(mContext,listBean.getCompanyIcon(),iv_company);
        } else {
            iv_company.setVisibility(View.GONE);
        }

        // Runs after the type branches, so it overrides their price text: when the chosen price is
        // 0, "暂无报价" is shown and the unit is hidden; otherwise the unit is made visible again for
        // recycled rows.
        if (price == 0) {
            tv_price.setText("暂无报价");
            tv_price_type.setVisibility(View.GONE);
        } else {
            tv_price_type.setVisibility(View.VISIBLE);
        }
    }
}
