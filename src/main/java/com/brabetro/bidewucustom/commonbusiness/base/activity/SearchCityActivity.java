/*
 * Lets the user find a city by typing, and returns the chosen city to the caller as the "cityInfo"
 * extra with RESULT_OK. setData loads the full city list once and gives each city an upper-case
 * pinyin key. Every text change then rebuilds the visible list from that in-memory list in
 * filterCities. Chinese input is matched against city names. Two Latin letters first try an exact
 * city_domain match, and any other Latin input, or a two-letter miss, is matched against the
 * pinyin key. onResume raises the soft keyboard after a 300 ms delay, and onPause closes it.
 */
package com.brabetro.bidewucustom.commonbusiness.base.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.adapter.SearchCityAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.data.DataManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityListener;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索城市
 */
public class SearchCityActivity extends BaseActivity {

    EditText searchInput;
    RecyclerView recyclerView;

    /**
     * Full list filled by loadCities; filterCities only reads it, so searches return nothing until
     * the load callback has run.
     */
    List<GetCityBean.City> cities;
    BaseQuickAdapter adapter;

    View emptyView;

    /**
     * One-shot timer that raises the keyboard; timerCancelled records that it is already
     * cancelled, so onStop cancels it only while the task is still pending.
     */
    Timer timer;
    boolean timerCancelled;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)     //状态栏颜色，不写默认透明色
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_city;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_city);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cities = new ArrayList<>();
        adapter = new SearchCityAdapter();
        recyclerView.setAdapter(adapter);

        searchInput = findViewById(R.id.et_search);
        searchInput.findFocus();

        // Inflated without a parent because the adapter hosts it; it starts hidden so the blank
        // field shows no empty-state view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.activity_search_city_empty, null);
        adapter.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyBoardUtils.closeKeyboard(searchInput, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null timer skips scheduling, so the delayed keyboard request is made once per
        // activity instance, 300 ms after the first resume.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    KeyBoardUtils.openKeyboard(searchInput, SearchCityActivity.this);
                    // The task cancels its own timer after one run and sets the flag that onStop
                    // checks.
                    timer.cancel();
                    timerCancelled = true;
                }
            }, 300);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending keyboard request if the activity stops within the 300 ms delay.
        if (!timerCancelled) {
            timer.cancel();
            timerCancelled = true;
        }
    }

    @Override
    public void setData() {
        loadCities();
    }

    @Override
    public void addListener() {
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The filtered data changes on each keystroke, so a position beyond its current
                // size is ignored.
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }

                Intent intent = new Intent();
                // The City object itself is passed; SelectCityActivity reads it back with
                // getSerializableExtra.
                intent.putExtra("cityInfo", (GetCityBean.City) adapter.getData().get(position));
                SearchCityActivity.this.setResult(RESULT_OK,intent);
                finish();
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the full list again, so deleting characters widens the
                // results.
                filterCities(editable.toString());
            }
        });
    }

    private void loadCities() {
        // A fresh list replaces any earlier one, and the callback below fills it.
        cities = new ArrayList<>();
        // Pinyin is set up with the city-name dictionary before any conversion runs in the
        // callback.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        DataManager.getInstance(this).getCityList(this, 1, false, false, new OnGetCityListener() {
            @Override
            public void onCityListLoaded(List<GetCityBean.CityList> cityLists, boolean isLoadLocalHotCityList) {
                if (cityLists == null) {
                    return;
                }

                try {
                    for (GetCityBean.CityList list : cityLists) {
                        if (list.cityJson != null) {
                            for (GetCityBean.City city : list.cityJson) {
                                // The name is converted to pinyin with no separator and
                                // upper-cased, to match the upper-cased query; a name that
                                // converts to bei and jing is stored as BEIJING.
                                city.city_pinyin = Pinyin.toPinyin(city.city_name,"").toUpperCase();
                                cities.add(city);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ApiException exception) {
                // Network settings are offered only when there is no connection; other errors
                // leave the list empty.
                if (!NetUtils.isNetworkConnected(SearchCityActivity.this)) {
                    MaterialDialogUtil.showConfirmDialogRes(SearchCityActivity.this, R.string.network_no_opne_hint, R.string.cancel, R.string.set, new MaterialDialogUtil.OnDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            NetUtils.openNetworkSettings(SearchCityActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Rebuilds the adapter data from cities for one query. The query is upper-cased and quoted, so
     * regex characters are taken literally and the pattern means "contains": jing becomes
     * .*\QJING\E.*, which matches the key BEIJING.
     */
    void filterCities(String text) {
        try {
            List<GetCityBean.City> filterCities = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                String regex = ".*" + Pattern.quote(text.toUpperCase()) + ".*";
                boolean isChinese = containsChinese(text);

                if (isChinese) {
                    // 包含中文时按城市名匹配
                    for (GetCityBean.City city : cities) {
                        if (Pattern.matches(regex, city.city_name)) {
                            filterCities.add(city);
                        }
                    }
                } else {
                    // 两个字母时先按城市简称匹配
                    if (text.length() == 2) {
                        for (GetCityBean.City city : cities) {
                            String cityDomain = "";
                            if (!TextUtils.isEmpty(city.city_domain)) {
                                cityDomain = city.city_domain.toUpperCase();
                            }
                            if (TextUtils.equals(text.toUpperCase(), cityDomain)) {
                                filterCities.add(city);
                                break;
                            }
                        }
                    }

                    // 简称没有结果时按拼音匹配
                    if (filterCities.size() == 0) {
                        for (GetCityBean.City city : cities) {
                            if (Pattern.matches(regex, city.city_pinyin)) {
                                filterCities.add(city);
                            }
                        }
                    }
                }
                // The empty view is enabled for any non-empty query; the adapter shows it only
                // when the result list has no items.
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }


            // An empty query sets an empty list, so no cities are shown until the user types.
            adapter.setNewData(filterCities);
        } catch (Exception e) {

        }

    }

    /**
     * True when at least one character falls in the range given by the pattern; mixed input such
     * as a Latin letter plus a Chinese character counts as Chinese and is matched against
     * city_name.
     */
    public boolean containsChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }
}
