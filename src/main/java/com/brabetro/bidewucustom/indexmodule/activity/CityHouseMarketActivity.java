/*
 * Loads one city's housing-market report and shows it as a single scrolling page. The report is
 * flattened into an ordered list of section beans that one adapter renders. getData asks for the
 * current city's report, or for "bj" when no city domain is set, and initDataUI appends the
 * header, second-hand, new-house and rental sections to mList and then refreshes the adapter once.
 * headerBean, kept from the last build, later feeds the share text, which is shown only after the
 * storage permission is confirmed. initView must run before setData and addListener, since both
 * use the views it looks up.
 */
package com.brabetro.bidewucustom.indexmodule.activity;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.LoadingView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.CityHouseMarketAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.CityHouseMarketBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.AreaHotBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityMarketDetilsBusniessHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityMarketDetilsNewsHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityMarketDetilsSecondHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfPlotHotBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketInfoHeaderBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketInfoTitleBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketJiangjiaHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketJianlouHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketNewsHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketQiangShouHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketSellHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketSellHouseTypeBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketZuFangHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketZuHouseInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.NewPreferentialBean;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;
import com.brabetro.bidewucustom.indexmodule.view.IndexActionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CityHouseMarketActivity extends BaseActivity implements View.OnClickListener,IndexActionBar.IOnBarClickListener, IndexActionBar.IOnBarRightClickListener {

    LoadingView loadingView;

    RecyclerView rv;

    CityHouseMarketAdapter adapter;
    /**
     * Backing list shared with the adapter; each element is one section row, and its position in
     * the list is its position on screen.
     */
    List<CityHouseMarketBase> mList;
    LinearLayoutManager layoutManager;
    IndexActionBar bar;

    ImageView topImg;

    @Override
    public int getLayout() {
        return R.layout.index_activity_city_house_market;
    }

    @Override
    public void initView() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        rv = (RecyclerView) findViewById(R.id.index_city_house_market_lv);
        bar = (IndexActionBar) findViewById(R.id.index_city_house_market_bar);
        topImg = (ImageView) findViewById(R.id.index_city_house_market_up_img);

        mList = new ArrayList<>();
        adapter = new CityHouseMarketAdapter(mList);
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);


        // Shows the back-to-top image only while the user scrolls upward somewhere past the first
        // two rows.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int state = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state = newState;
                Print.logDebug("onScrollStateChanged", "newState==" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Print.logDebug("onScrollStateChanged", "dx==" + dx + "  dy==" + dy);
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the content is moving toward the top. For example, scrolling
                // up with the first visible row at 3 shows the image, while any downward scroll,
                // or being at row 0 or 1, hides it.
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() > 1) {
                    topImg.setVisibility(View.VISIBLE);
                } else {
                    topImg.setVisibility(View.GONE);
                }
            }

        });

    }

    @Override
    public void setData() {

        bar.setTitile("城市行情");
        getData();
    }

    @Override
    public void addListener() {
        bar.setOnBarClickListener(this);
        topImg.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        // The first init applies dark status-bar text only where the device supports it. The
        // chained init after it then applies a white bar, fitted system windows and dark text,
        // with 0.2 as the alpha ImmersionBar uses where dark text is unsupported.
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true).init();
        } else {
            mImmersionBar.init();
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * Kept so onDestroy can release the bar it configured.
     */
    ImmersionBar mImmersionBar;

    void getData() {
        // A null or empty city domain falls back to the fixed code "bj", so a request is always
        // sent.
        String cityCode = CityManager.getInstance().getCityDomain();

        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "bj";
        }
        // setThread (from BaseActivity) sets the threading, and the observer callbacks below
        // update views when the response arrives.
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getCityHouseMarket(cityCode)
                .compose(setThread())
                .subscribe(new BaseObserver<CityHouseMarketBean>() {
                    @Override
                    protected void onSuccess(CityHouseMarketBean data) throws Exception {

                        // The page is built before the loading overlay is hidden, so the overlay
                        // covers the list until its rows exist.
                        initDataUI(data);
                        loadingView.setVisibility(View.GONE);

                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        // On failure no rows are added, so the list stays empty behind the toast.
                        loadingView.setVisibility(View.GONE);
                        ToastUtil.showToast(CityHouseMarketActivity.this, "加载失败", 500);

                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeError) throws Exception {
                        super.onCodeError(codeError);
                        loadingView.setVisibility(View.GONE);
                        ToastUtil.showToast(CityHouseMarketActivity.this, codeError.message, 500);
                        // Builds the page from a freshly constructed, empty CityHouseMarketBean
                        // instead of server data, after showing the server's message.
                        initDataUI(new CityHouseMarketBean());

                    }
                });
    }

    /**
     * Set by each initDataUI call and read by share(). While it is null, share() does nothing.
     */
    MarketInfoHeaderBean headerBean;

    /**
     * Appends 18 rows in a fixed order: header, second-hand title and stats, special-listing
     * title, three type/list pairs, new-house title and info, rental title, rental counts and
     * rental prices, then the three detail lists. mList is never cleared here, so each call adds
     * another full set.
     */
    void initDataUI(CityHouseMarketBean data) {
        headerBean = new MarketInfoHeaderBean();
        headerBean.setCityName(data.getCityName());
        headerBean.setEsfCount(data.getEsfCount());
        headerBean.setEsfMonthPrice(data.getEsfMonthPrice());
        headerBean.setNewBenyuekaipan(data.getNewCount());
        headerBean.setZfCount(data.getZfCount());
        headerBean.setNewPriceHuanbi(data.getNewPriceHuanbi());
        headerBean.setEsfPriceHuanbi(data.getEsfPriceHuanbi());
        headerBean.setNewMonthPrice(data.getNewMonthPrice());
        headerBean.setToday(data.getToday());
        headerBean.setSellHouseChart(data.getEsfPriceFenbu());
        headerBean.setNewsHouseChart(data.getNewPriceRange());
        headerBean.setMonthDes(data.getMonthDes());
        mList.add(headerBean);

        // The report's single "today" value becomes the update time shown under every section
        // title.
        String updteTime = data.getToday();
        MarketInfoTitleBean titleBean = new MarketInfoTitleBean();
        titleBean.setTitleName("二手房指南");
        titleBean.setUpdateTime(updteTime);
        mList.add(titleBean);

        MarketSellHouseInfoBean sellHouseInfoBean = new MarketSellHouseInfoBean();
        sellHouseInfoBean.setEsfAdd(data.getEsfAdd());
        sellHouseInfoBean.setEsfQiangzou(data.getEsfQiangzou());
        sellHouseInfoBean.setEsfCount(data.getEsfCount());

        // One chart point per price range. If getEsfPriceRange() returns null, the sell bean gets
        // no chart list at all.
        List<MarketSellHouseInfoBean.SellHouseCharInfo> charInfoList = new ArrayList<>();
        if (data.getEsfPriceRange() != null) {
            int total = data.getEsfPriceRange().size();
            int i = 0;
            for (CityHouseMarketBean.EsfPriceRangeBean esfPriceRangeBean : data.getEsfPriceRange()) {

                MarketSellHouseInfoBean.SellHouseCharInfo sellHouseCharInfo = new MarketSellHouseInfoBean.SellHouseCharInfo();
                sellHouseCharInfo.setNum(esfPriceRangeBean.getEsfCount());
                sellHouseCharInfo.setChangeNumber(esfPriceRangeBean.getChangeNumber());
                String priceRangeStr = esfPriceRangeBean.getEsfRange();
                // The label is the text before the first dash, so "100-200" becomes "100". A range
                // of just "-" splits into an empty array and falls back to the whole string.
                String[] stringLs = priceRangeStr.split("-");
                String priceTop = "";
                if (stringLs.length > 0) {
                    priceTop = stringLs[0];
                } else {
                    priceTop = esfPriceRangeBean.getEsfRange();
                }

                if (i == total - 1) {
                    sellHouseCharInfo.setPrice(priceTop);
                } else {
                    sellHouseCharInfo.setPrice(priceTop);
                }
                sellHouseCharInfo.setPercent(esfPriceRangeBean.getPercent());
                // The x position is offset by half a slot so each point is centred in its slot:
                // the first point is at 0.5, the second at 1.5.
                sellHouseCharInfo.setIndex(i + 0.5f);
                charInfoList.add(sellHouseCharInfo);
                i++;
            }
            sellHouseInfoBean.setCharInfoList(charInfoList);
        }
        mList.add(sellHouseInfoBean);


        //****************************二手房标题**********************************************//

        MarketInfoTitleBean specialTitle = new MarketInfoTitleBean();
        specialTitle.setTitleName("二手房特色房源");
        specialTitle.setUpdateTime(updteTime);
        mList.add(specialTitle);


        // Each type bean comes directly before the list bean it heads, in the order 3, 2, 1.
        MarketSellHouseTypeBean typeBean3 = new MarketSellHouseTypeBean();
        typeBean3.setType(3);
        mList.add(typeBean3);

        MarketQiangShouHouseInfoBean qiangShouHouseInfoBean = new MarketQiangShouHouseInfoBean();
        qiangShouHouseInfoBean.setList(data.getEsfTeseQiangshou());
        mList.add(qiangShouHouseInfoBean);

        MarketSellHouseTypeBean typeBean2 = new MarketSellHouseTypeBean();
        typeBean2.setType(2);
        mList.add(typeBean2);

        MarketJianlouHouseInfoBean jianlouHouseBean = new MarketJianlouHouseInfoBean();
        // Both the listing rows and the price distribution come from the same nested object.
        jianlouHouseBean.setJianlouBeans(data.getEsfTeseJianlou().getHouseQuotationList());
        jianlouHouseBean.setEsfPriceFenbu(data.getEsfTeseJianlou().getEsfQuotationList());
        mList.add(jianlouHouseBean);

        MarketSellHouseTypeBean typeBean1 = new MarketSellHouseTypeBean();
        typeBean1.setType(1);
        mList.add(typeBean1);

        MarketJiangjiaHouseInfoBean jiangjiaHouseInfoBean = new MarketJiangjiaHouseInfoBean();
        jiangjiaHouseInfoBean.setList(data.getEsfTeseJiangjia());
        mList.add(jiangjiaHouseInfoBean);

        //**********************************新房板块*******************************************//

        MarketInfoTitleBean xinfang = new MarketInfoTitleBean();
        xinfang.setTitleName("新房指南");
        xinfang.setUpdateTime(updteTime);
        mList.add(xinfang);

        MarketNewsHouseInfoBean marketNewsHouseInfoBean = new MarketNewsHouseInfoBean();
        marketNewsHouseInfoBean.setNewBenyuekaipan(data.getNewBenyuekaipan());
        marketNewsHouseInfoBean.setNewCount(data.getNewCount());
        marketNewsHouseInfoBean.setNewGuidePopular(data.getNewGuidePopular());
        marketNewsHouseInfoBean.setNewGuideSalesBean(data.getNewGuideSales());
        marketNewsHouseInfoBean.setNewGuideAttention(data.getNewGuideAttention());
        marketNewsHouseInfoBean.setNewGuideHot(data.getNewGuideHot());
        marketNewsHouseInfoBean.setNewYestodayPrice(data.getNewYestodayPrice());

        mList.add(marketNewsHouseInfoBean);

        //**********************************租房*******************************************//

        MarketInfoTitleBean zf = new MarketInfoTitleBean();
        zf.setTitleName("租房指南");
        zf.setUpdateTime(updteTime);
        mList.add(zf);

        MarketZuHouseInfoBean houseInfoBean = new MarketZuHouseInfoBean();
        houseInfoBean.setZfHezuCount(data.getZfHezuCount());
        houseInfoBean.setZfHezuShangxin(data.getZfHezuShangxin());
        houseInfoBean.setZfHezuYizu(data.getZfHezuYizu());
        houseInfoBean.setZfZhengzuCount(data.getZfZhengzuCount());
        houseInfoBean.setZfZhengzuShangxin(data.getZfZhengzuShangxin());
        houseInfoBean.setZfZhengzuYizu(data.getZfZhengzuYizu());
        houseInfoBean.setZfMianzujinCount(data.getZfMianzujinCount());
        houseInfoBean.setZfMianzujinShangxin(data.getZfMianzujinShangxin());
        houseInfoBean.setZfMianzujinYizu(data.getZfMianzujinYizu());
        houseInfoBean.setZfPinpaiCount(data.getZfPinpaiCount());
        houseInfoBean.setZfPinpaiShangxin(data.getZfPinpaiShangxin());
        houseInfoBean.setZfPinpaiYizu(data.getZfPinpaiYizu());

        mList.add(houseInfoBean);
        MarketZuFangHouseInfoBean marketZuFangHouseInfoBean = new MarketZuFangHouseInfoBean();
        marketZuFangHouseInfoBean.setList(data.getZfPriceRange());
        marketZuFangHouseInfoBean.setTime(data.getToday());
        mList.add(marketZuFangHouseInfoBean);


        //新房
        loadNewHouseList(data.getNewPreferential());
        //二手房
        loadSecondHouseList(data.getEsfPlotHot());
        //热门商圈
        loadPopularBusinessDistrict(data.getAreaHot());
        // A single full refresh after all rows are appended.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickLeft() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            // Releases the ImmersionBar instance configured in initImmersionBar.
            mImmersionBar.destroy();
        }
    }


    /**
     * Each of these three loaders wraps its list in one bean and appends it, so the detail
     * sections follow the rental rows.
     */
    public void loadNewHouseList(List<NewPreferentialBean> list) {
        CityMarketDetilsNewsHouseBean newBeans = new CityMarketDetilsNewsHouseBean();
        newBeans.setList(list);
        mList.add(newBeans);
    }

    public void loadSecondHouseList(List<EsfPlotHotBean> list) {
        CityMarketDetilsSecondHouseBean secondHouseBeans = new CityMarketDetilsSecondHouseBean();
        secondHouseBeans.setEsfPlotHot(list);
        mList.add(secondHouseBeans);
    }


    public void loadPopularBusinessDistrict(List<AreaHotBean> list) {
        CityMarketDetilsBusniessHouseBean businessHouseBean = new CityMarketDetilsBusniessHouseBean();
        businessHouseBean.setList(list);
        mList.add(businessHouseBean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.index_city_house_market_up_img) {
            // Scrolling back to 0 produces upward scrolls that end with the first visible row at
            // or below 1, so onScrolled hides this image again.
            rv.smoothScrollToPosition(0);
        }
    }


    /**
     * 判断RecyclerView是否到底部了
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onClicRight() {
        // Sharing runs at once if storage is already granted. Otherwise the request's result comes
        // back through onRequestPermissionsResult.
        if (PermissionHelper.getInstance().isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            share();
        } else {
            PermissionHelper.getInstance().requestStoragePermission(this);
        }
    }

    void share() {
        // Nothing is shared until a report has been built.
        if (headerBean != null) {
            String cityName = headerBean.getCityName();
            // The month is read from the header's "today" string, parsed as "yyyy.MM.dd".
            int month = IndexBidwuUtil.getDateField(headerBean.getToday(), "yyyy.MM.dd", Calendar.MONTH) ;
            String esf = headerBean.getEsfMonthPrice();
            String xinfang = headerBean.getNewMonthPrice();
            // The share message combines the city name, the month and the second-hand and
            // new-house average prices taken from the header.
            ShareBoardManage.getInstance().showShareBoard(this, "安居通 | 城市行情", cityName + "城市行情 | " + month + "月二手房挂牌均价:" + esf + " 元/平，新房均价:" + xinfang + " 元/平", "", "https://at.umeng.com/onelink/K9nqai");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled. A grant runs share(), and a denial does
        // nothing.
        if (requestCode == PermissionHelper.requestStorage) {
            PermissionHelper.getInstance().onPermissionResult(requestCode, grantResults, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    share();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    /**
     * Becomes true once finish() has run.
     */
    boolean isFinish = false;

    @Override
    public void finish() {
        super.finish();
        isFinish = true;
    }


    /**
     * Timestamp taken in onResume. onPause reports the elapsed milliseconds as the stay time; for
     * example, a resume at 10000 and a pause at 25000 report 15000.
     */
    long currentTime;

    @Override
    public void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        KeyBoardUtils.hideSoftInput(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracking errors are swallowed so that onPause always completes.
        try {
            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("停留事件_城市行情")
                    .setStayTime(System.currentTimeMillis() - currentTime)
                    .setCityName("")
                    .build());
        } catch (Exception ignore) {

        }
    }
}
