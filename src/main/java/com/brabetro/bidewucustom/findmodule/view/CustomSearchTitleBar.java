/*
 * A search title bar with two modes, picked by the find_isSearching attribute, which defaults to
 * true. Search mode shows a cancel button and a focused input, and browse mode shows a back button
 * plus map and message entries. The constructor inflates the layout and reads that attribute,
 * applies the mode, loads the saved search history, wires the click, text and editor listeners to
 * this view, and then creates the router service that the click handlers use. Submitting a search
 * adds the trimmed query to the history and saves it. setActivityID picks the house type, which
 * decides the tracking events, the map pages and the hint keyword that is loaded. A message-count
 * observer keeps a badge dot current until unregisterObserver is called.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverListener;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverManager;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.commonbusiness.base.view.dot.DotLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class CustomSearchTitleBar extends LinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private EditText searchEditText;
    private ImageView returnButton;
    private ImageView searchIcon;
    private TextView cancelButton;
    private TextView titleLabel;
    private boolean isSearching;
    private boolean isFocusEnabled;
    private Context context;
    private RelativeLayout titleContainer;
    private LinearLayout mapMessageLayout;
    private TextView mapButton;
    private ImageView messageButton;
    private DotLayout dotLayout;

    /**
     * A separate HashSet built from the saved entries; duplicates collapse, so submitting the same
     * query twice leaves the history unchanged.
     */
    private HashSet<String> searchHistory;

    /**
     * Null until setActivityID is called; the switch statements in onClick and getData need it
     * set, because switching on a null enum throws.
     */
    private HouseTypeEnum houseType;

    private RouterService routerService;

    public CustomSearchTitleBar(Context context) {
        this(context, null);
    }

    public CustomSearchTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initViews must come before initState, since updateSearchMode uses the views and the
        // isSearching value that initViews reads.
        initViews(context, attrs);
        initState();
        bindListeners();
        // Created last; only the message and map click paths use it.
        routerService = new Router(context).create(RouterService.class);
    }

    private void initState() {
        updateSearchMode(isSearching);
        // Must exist before onEditorAction runs, because each submitted search is added to this
        // set.
        searchHistory = new HashSet<>(SPUtils.getDefaultInstance().getStringSet("searchHistory"));
    }

    private void initViews(Context context, AttributeSet attrs) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.find_title_search_bar, this, true);

        // isSearching falls back to true when the attribute is absent, so a bar declared without
        // it opens in search mode.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FindSearchingTitileBar);
        isSearching = typedArray.getBoolean(R.styleable.FindSearchingTitileBar_find_isSearching, true);
        LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.find_ll_title_bar);
        returnButton = inflate.findViewById(R.id.find_iv_title_return);
        searchEditText = inflate.findViewById(R.id.find_et_title_search);
        // In search mode this is undone later, when updateSearchMode requests focus again.
        searchEditText.clearFocus();
        dotLayout = findViewById(R.id.dot_layout);
        mapMessageLayout = inflate.findViewById(R.id.find_ll_map_message);
        mapButton = inflate.findViewById(R.id.tv_title_map);
        cancelButton = inflate.findViewById(R.id.find_tv_cancle_search);
        messageButton = inflate.findViewById(R.id.find_iv_search_message);
        // Recycled once the one needed attribute value has been read; the TypedArray must not be
        // used after this.
        typedArray.recycle();
    }

    private void bindListeners() {
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        messageButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        // Notifying right after registering makes the dot show the current count at once. The
        // observer stays registered until unregisterObserver is called.
        MsgNumObserverManager.getInstance().addObserver(msgNumObserver);
        MsgNumObserverManager.getInstance().notifyObservers();
    }

    MsgNumObserverListener msgNumObserver = new MsgNumObserverListener() {
        @Override
        public void observerMsgNumUpdate(int mMsgNum) {
            // The first argument is whether the count is non-zero, so a count of 0 passes false
            // and 0, and a count of 3 passes true and 3.
            dotLayout.setDot(mMsgNum != 0, mMsgNum);
        }
    };


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        editable.toString();
    }


    @Override
    public void onClick(View v) {
        // The outside listener sees every click first, before this bar's own handling, including
        // the back press below.
        if (childClickListener != null) {
            childClickListener.onClick(v);
        }
        // Back and cancel share one path: hide the keyboard, record a cancel event only on the
        // home page, then cast context to Activity and press back, so the bar must sit in an
        // Activity context.
        if (v.getId() == R.id.find_iv_title_return
                || v.getId() == R.id.find_tv_cancle_search) {
            KeyBoardUtils.closeKeyboard(CustomSearchTitleBar.this);
            if (houseType == HouseTypeEnum.HOME_PAGE) {
                ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_搜索_搜索")
                        .setOperatingTime()
                        .setOperantBehavior("取消")
                        .setCityName("")
                        .build());
            }
            ((Activity) context).onBackPressed();
        } else if (v.getId() == R.id.find_iv_search_message) {
            // The conversation screen opens for every house type; only the new-house and community
            // lists also record a tracking event.
            routerService.openConversation();
            switch (houseType) {
                case NEW_HOUSE:
                    ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房列表页_消息")
                            .setCityName("")
                            .setOperatingTime()
                            .build());
                    break;
                case COMMUNITY:
                    ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_小区列表页_消息")
                            .setCityName("")
                            .setOperatingTime()
                            .build());
                    break;
                default:
                    break;
            }
        } else if (v.getId() == R.id.tv_title_map) {
            // Only the new-house, second-hand and rental types open the map finder, each passing
            // its enum name and its own list-page label; only the new-house case also tracks the
            // click, and other types do nothing.
            switch (houseType) {
                case NEW_HOUSE:
                    routerService.openMapHouseFinderByType(houseType.name(), "新房列表页");
                    ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房列表页_地图找房")
                            .setCityName("")
                            .setOperatingTime()
                            .build());
                    break;
                case SECOND_HOUSE:
                    routerService.openMapHouseFinderByType(houseType.name(), "二手房列表页");
                    break;
                case RENT_HOUSE:
                    routerService.openMapHouseFinderByType(houseType.name(), "租房列表页");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更改搜索模式
     */
    private void updateSearchMode(boolean isSearchMode) {
        // Search mode hides the back button and the map/message group, shows cancel, and makes the
        // input focusable and focused; browse mode does the reverse.
        if (isSearchMode) {
            returnButton.setVisibility(View.GONE);
            mapMessageLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.requestFocus();
        } else {
            // setFocusable(false) also clears focusable-in-touch-mode on the platform, so this one
            // call leaves the field unable to take focus.
            searchEditText.setFocusable(false);
            returnButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            mapMessageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search IME action is handled; a blank query trims to an empty string and is
        // still added to the history.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchHistory.add(v.getText().toString().trim());
            // searchHistory starts from the saved set, so saving it keeps the earlier searches.
            SPUtils.getDefaultInstance().putStringSet("searchHistory", searchHistory, true);
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after the history is saved.
        return false;
    }


    /**
     * Stores the house type and then loads the hint keyword for it; call this before clicks that
     * switch on the type can happen.
     */
    public void setActivityID(HouseTypeEnum houseTypeEnum) {
        houseType = houseTypeEnum;
        getData();
    }

    /**
     * 设置搜索框内容
     */
    public void setTitleText(String titleText) {
        if (searchEditText != null) {
            searchEditText.setText(titleText);
        }
    }

    /**
     * 获取顶部搜索框内容
     */
    public String getTitleText() {
        if (searchEditText != null) {
            // Returns the trimmed text, so "  abc " gives "abc"; gives an empty string when the
            // field is absent.
            return searchEditText.getText().toString().trim();
        } else return "";
    }

    public void setOnChildClickLitener(OnClickListener childClickLitener) {
        this.childClickListener = childClickLitener;
    }

    private OnClickListener childClickListener;

    /**
     * remove Dot Listener
     */
    public void unregisterObserver() {
        // The manager holds the observer that bindListeners added until this runs, so call it when
        // the bar's host goes away to stop the dot callbacks.
        MsgNumObserverManager.getInstance().removeObserver(msgNumObserver);
    }

    /**
     * load the search hint keyword for the current house type
     */
    private void getData() {
        String positionId = null;
        // With no ids loaded, no keyword request is made and the hint stays as the layout set it.
        Pids pids = CityManager.getInstance().getPids();
        if (pids == null) {
            return;
        }
        // Each house type maps to its own keyword position id; a type with no case here leaves
        // positionId null and returns below.
        switch (houseType) {
            case NEW_HOUSE:
                positionId = pids.newHouseSearchKeyword;
                break;
            case SECOND_HOUSE:
                positionId = pids.sellHouseSearchKeyword;
                break;
            case RENT_HOUSE:
                positionId = pids.rentHouseSearchKeyword;
                break;
            case COMMUNITY:
                positionId = pids.plotSearchKeyword;
                break;
            case HOME_PAGE:
                positionId = pids.homeSearchKeyword;
                break;
            default:
                break;
        }
        if (positionId == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("positionId", positionId);
        // On success the response is cast to AdEntity; a failure is ignored and the current hint
        // stays.
        AdDataManager.getInstance().loadAd(map, new BaseObserver() {
            @Override
            protected void onSuccess(Object response) throws Exception {
                onAdLoaded((AdEntity) response);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }

            protected void onAdLoaded(AdEntity adEntity) throws Exception {
                if (adEntity != null) {
                    AdEntity.AdBean4 adKeyword = adEntity.getAdKeyword();
                    // The hint is only replaced by a non-empty title, so a missing or empty
                    // keyword keeps the existing hint.
                    if (adKeyword != null && !TextUtils.isEmpty(adKeyword.getTitle())) {
                        searchEditText.setHint(adKeyword.getTitle());
                    }
                }

            }
        });
    }

}
