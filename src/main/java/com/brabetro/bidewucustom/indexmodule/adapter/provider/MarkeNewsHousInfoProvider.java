/*
 * Binds the new-house card of the city market list. It shows three headline figures in the DIN
 * font and a non-scrolling ranking list that one of four radio-button tabs fills, plus a "view
 * all" link and per-row clicks. The views, the adapter and the rank state live in fields that each
 * bind overwrites, so every listener acts on the views and item of the latest bind. Tab clicks
 * swap the list data and send a tracking event. The view-all and row clicks read whichever tab is
 * checked to pick rankType and rankTitle, then open the ranking screen or the house page.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.CityDetailsFourListRecyclerViewAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketNewsHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.NewGuideAttentionBean;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.List;

/**
 * <p>
 * 城市行情 -> 新房
 * </p>
 */
public class MarkeNewsHousInfoProvider extends BaseItemProvider {
    /**
     * 人气榜
     */
    RadioButton popularRadio;
    /**
     * 销售榜
     */
    RadioButton salesRadio;
    /**
     * 关注榜
     */
    RadioButton followRadio;
    /**
     * 热门新盘
     */
    RadioButton popularHotRadio;
    /**
     * One adapter shared by every bind of this provider; bindData builds it once and later only
     * replaces its data and its item click listener.
     */
    CityDetailsFourListRecyclerViewAdapter adapter;

    RecyclerView recyclerView;
    /**
     * layout manager
     */
    LinearLayoutManager layoutManager;
    List<NewGuideAttentionBean> attentionList;

    /**
     * which tab be clicked
     */
    int rankType;
    /**
     * eg.人气榜
     */
    String rankTitle = "";
    /**
     * eg.人气榜
     */
    String trackLabel = "";

    /**
     * Casts the item straight to MarketNewsHouseInfoBean, so any other data type arriving here
     * fails with ClassCastException.
     */
    @Override
    @SuppressLint("NewApi")
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindData(helper, (MarketNewsHouseInfoBean) data, position);
    }

    @Override
    public int viewType() {
        // Key the multi-type list adapter uses to send items of this type to this provider.
        return CityHouseMarketBase.MARKETINFONEWSHOUSEINFO;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_news_house_info_view;
    }

    /**
     * Looks up the views, fills the headline figures, shows the popular ranking, then installs the
     * tab, view-all and row listeners for this item.
     */
    @SuppressLint("NewApi")
    public void bindData(BaseViewHolder helper, final MarketNewsHouseInfoBean item, int position) {
        // The listeners read these fields at click time rather than capturing locals, so after a
        // rebind they act on the newest bound views.
        popularRadio = helper.getView(R.id.pupula_radiobtn);
        salesRadio = helper.getView(R.id.sales_radiobtn);
        followRadio = helper.getView(R.id.follow_radiobtn);
        popularHotRadio = helper.getView(R.id.pupulahot_radiobtn);
        recyclerView = helper.getView(R.id.recyclerView);

        TextView newCount = helper.getView(R.id.index_city_house_market_new_house_num_tv);//新开盘数量
        setDinText(newCount, item.getNewCount());
        TextView newYestodayPrice = helper.getView(R.id.index_city_house_market_news_house_price_tv);//新房平均价（昨天）
        setDinText(newYestodayPrice, item.getNewYestodayPrice());
        TextView newMonthCount = helper.getView(R.id.index_city_house_market_news_house_news_num_tv);//本月新开盘
        setDinText(newMonthCount, item.getNewBenyuekaipan());

        // Styles the popular tab as selected (16sp bold) to match the popular data loaded into the
        // list below.
        popularRadio.setTextSize(16);
        popularRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The adapter is created only on the first bind. Every bind attaches it to the current
        // list, loads this item's data and rebinds the tab listeners to this item.
        if (adapter == null) {
            adapter = new CityDetailsFourListRecyclerViewAdapter();
        }
        // Returns false from canScrollVertically, so the inner list never scrolls vertically on
        // its own.
        layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Every bind reloads the popular ranking, whatever tab was checked before.
            adapter.replaceData(item.getNewGuidePopular());

            // The tab listeners capture this item, so a tab switch draws its list from the most
            // recently bound item.
            bindRadioListeners(item);
        //查看全部
        helper.getView(R.id.look_all_house_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no tab is checked, rankType and rankTitle keep their values from the last
                // click, starting at 0 and an empty string.
                if (popularRadio.isChecked()) {
                    rankType = 1;
                    rankTitle = "人气榜";
                } else if (salesRadio.isChecked()) {
                    rankType = 2;
                    rankTitle = "销售榜";
                } else if (followRadio.isChecked()) {
                    rankType = 3;
                    rankTitle = "关注榜";
                } else if (popularHotRadio.isChecked()) {
                    rankType = 4;
                    rankTitle = "热门新盘";
                }
                // Casts the context to Activity, which throws if the provider was given a
                // non-Activity context.
                UIManager.getInstance().startRecommendedHouseList((Activity) mContext, rankType,
                        rankTitle);
            }
        });

        //对应的列表item点击
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked row's newcode from the adapter's current data, which is the
                // list of the tab last loaded.
                final String houserCode =
                        String.valueOf(((NewGuideAttentionBean) adapter.getData().get(position)).getNewcode());
                // Row clicks use titles prefixed with 城市行情, unlike the view-all titles. rankType
                // is updated here as well, but only rankTitle is passed on.
                if (popularRadio.isChecked()) {
                    rankType = 1;
                    rankTitle = "城市行情人气榜";
                } else if (salesRadio.isChecked()) {
                    rankType = 2;
                    rankTitle = "城市行情销售榜";
                } else if (followRadio.isChecked()) {
                    rankType = 3;
                    rankTitle = "城市行情关注榜";
                } else if (popularHotRadio.isChecked()) {
                    rankType = 4;
                    rankTitle = "城市行情热门新盘";
                }
                // Opens the detail page as a new house, with the row code, the tab-specific title
                // and an empty last argument.
                RouterManager.getInstance().openHouse(mContext,
                        HouseTypeEnum.NEW_HOUSE,
                        houserCode +
                                "",
                        rankTitle,
                        "");
            }
        });
    }


    /**
     * 榜单切换
     *
     * @param item
     */
    public void bindRadioListeners(final MarketNewsHouseInfoBean item) {
        // Each of the four handlers unchecks the other three buttons and sets its own to 16sp bold
        // and the rest to 14sp normal. It then loads its ranking list and calls trackBrowse after
        // setting trackLabel, so the event carries this tab's name.
        popularRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesRadio.setChecked(false);
                trackLabel = "人气榜";
                followRadio.setChecked(false);
                popularHotRadio.setChecked(false);
                popularRadio.setTextSize(16);
                popularRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                popularHotRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                popularHotRadio.setTextSize(14);
                followRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                followRadio.setTextSize(14);
                salesRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                salesRadio.setTextSize(14);
                adapter.replaceData(item.getNewGuidePopular());
                adapter.notifyDataSetChanged();

                trackBrowse();
            }
        });
        salesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popularRadio.setChecked(false);
                followRadio.setChecked(false);
                trackLabel = "销售榜";
                popularHotRadio.setChecked(false);
                salesRadio.setTextSize(16);
                salesRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                popularHotRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                popularHotRadio.setTextSize(14);
                followRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                followRadio.setTextSize(14);
                popularRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                popularRadio.setTextSize(14);
                // The sales tab shows the sales list.
                adapter.replaceData(item.getNewGuideSalesBean());
                adapter.notifyDataSetChanged();

                trackBrowse();
            }
        });
        followRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popularRadio.setChecked(false);
                salesRadio.setChecked(false);
                popularHotRadio.setChecked(false);
                trackLabel = "关注榜";
                followRadio.setTextSize(16);
                followRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                popularHotRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                popularHotRadio.setTextSize(14);
                salesRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                salesRadio.setTextSize(14);
                popularRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                popularRadio.setTextSize(14);
                // The follow tab shows the attention list.
                adapter.replaceData(item.getNewGuideAttention());
                adapter.notifyDataSetChanged();

                trackBrowse();
            }
        });
        popularHotRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popularRadio.setChecked(false);
                salesRadio.setChecked(false);
                followRadio.setChecked(false);
                trackLabel = "热门新盘";
                popularHotRadio.setTextSize(16);
                popularHotRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                followRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                followRadio.setTextSize(14);
                salesRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                salesRadio.setTextSize(14);
                popularRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                popularRadio.setTextSize(14);
                // The hot tab shows the hot new-house list.
                adapter.replaceData(item.getNewGuideHot());
                adapter.notifyDataSetChanged();

                trackBrowse();
            }
        });
    }

    /**
     * 行情浏览
     */
    public void trackBrowse(){
        // Within this class it is called only from the tab handlers, each of which sets trackLabel
        // first. The event goes out with the current time and an empty city name.
        ZhuGeTrack.getInstance().trackBean(mContext,
                new ZhuGeTrackBean.TrackBeanBuilder("点击事件_城市行情_浏览城市行情")
                        .setOperatingTime()
                        .setOperantBehavior(trackLabel)
                        .setCityName("")
                        .build());
    }

    /**
     * DIN字体库
     */
    void setDinText(TextView view, String value) {
        // Loads the font from assets on every call, so each bind creates three typeface instances.
        Typeface din = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.ttf");
        view.setText(value);
        view.setTypeface(din);
    }
}
