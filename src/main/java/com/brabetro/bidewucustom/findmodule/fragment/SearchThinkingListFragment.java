/*
 * Shows keyword suggestions as the user types in the host SearchAndRecommendActivity, and handles
 * picking a suggestion or pressing search. The activity pushes each text change into
 * sentSearchText, which requests suggestions with a property chosen by houseType and shows only
 * the reply for the latest text. A tapped suggestion or a submitted keyword is saved to search
 * history, then either opens a list screen or is handed back to the activity when a return page
 * was given. initView must run before addListener and the callbacks, since context, params,
 * houseType and returnPage are set there.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.SearchAndRecommendActivity;
import com.brabetro.bidewucustom.findmodule.adapter.SearchThinkingAdapter;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.KeywordResponseResult;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the adapter's click listener and as the activity's text-change listener, so the host
 * activity must be a SearchAndRecommendActivity.
 */
public class SearchThinkingListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, SearchAndRecommendActivity.SearchTextChangeListener {


    private RecyclerView recyclerView;
    private Context context;
    private BaseQuickAdapter adapter;
    /**
     * Request parameters, reused for every suggestion request.
     */
    private HashMap<String, String> params;
    private RequestFactory requestFactory;

    /**
     * The suggestion list last given to the adapter; onItemChildClick indexes it by adapter
     * position, so it is only replaced together with the adapter data.
     */
    private List<KeywordResponseResult.SearchEnginesListBean> searchEngines;
    /**
     * The history row to save next; it is replaced with a fresh bean before each save.
     */
    private SearchKeywordHistory keywordHistory;
    /**
     * Picks the property sent with suggestion requests and the default history house type; later
     * ordinal() calls need it non-null.
     */
    private HouseTypeEnum houseType;
    private String keyword;
    private RouterService routerService;
    //返回给上一页面的结果
    private Intent intent;
    /**
     * When non-empty, chosen keywords go back to the calling screen instead of opening a list.
     */
    private String returnPage;
    /**
     * The most recent text sent for suggestions, used to drop replies to older text.
     */
    private String latestSearchText;

    public SearchThinkingListFragment() {
    }

    public static SearchThinkingListFragment newInstance(String param1) {
        SearchThinkingListFragment fragment = new SearchThinkingListFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.find_fragment_search_thinking;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        recyclerView = view.findViewById(R.id.find_rv_search_thinking);
        params = new HashMap<>();
        // Read from the fragment arguments, then possibly overridden by the launch intent below.
        houseType = (HouseTypeEnum) this.getArguments().getSerializable("whichIn");

        //从find模块跳到搜索页时会传递type过来
        Intent launchIntent = getActivity().getIntent();
        String type = launchIntent.getStringExtra("type");
        returnPage = launchIntent.getStringExtra("RETURNPAGE");
        //type为新房时按新房处理
        if (HouseTypeEnum.getTypeByEnumName(type) == HouseTypeEnum.NEW_HOUSE) {
            houseType = HouseTypeEnum.NEW_HOUSE;
        }
        keywordHistory = new SearchKeywordHistory();
        keywordHistory.setHouseType(houseType.ordinal());
        // Carries the KEYWORD result; it is reused for every selection.
        intent = new Intent();
        setupRecyclerView();
    }

    @Override
    public void addListener() {
        requestFactory = new RequestFactory(context);
        ((SearchAndRecommendActivity) context).addSearchTextChange(this);
        routerService = new Router(getActivity()).create(RouterService.class);

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchThinkingAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void setData() {
        // Only child-view clicks are wired to this fragment here.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void lazyLoad() {

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String s = ((TextView) view).getText().toString().trim();


    }

    /**
     * Position点击监听
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is valid for searchEngines because handleSuggestions sets it and the
        // adapter data in one step.
        int searchType = searchEngines.get(position).getSearchTypeSings();
        String searchName = searchEngines.get(position).getSearchName();
        // A fresh bean per search, as in initView: saving a saved bean again updates its row.
        keywordHistory = new SearchKeywordHistory();
        keywordHistory.setHouseType(houseType.ordinal());
        keywordHistory.setKeyWord(searchName);
        keywordHistory.setIsKeywordOnly(1);
        keyword = searchName;
        // The tracking event is sent for every child click, before the view id is checked.
        ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("\u70b9\u51fb\u4e8b\u4ef6_\u641c\u7d22_\u641c\u7d22")
                .setOperantBehavior("\u9009\u62e9\u8054\u60f3\u8bcd").setOperatingTime().setCityName("").build());
        // Only the row view routes or returns the keyword; other child views just save history.
        if (view.getId() == R.id.find_rl_thinking_list) {
            // No return page, so a list screen is opened: type 0 opens new houses, 1 communities,
            // 2 second-hand houses, and 3 and 4 rentals, with a null keyword sent as an empty
            // string.
            if (TextUtils.isEmpty(returnPage)) {
                if (searchType == 0) {
                    keywordHistory.setHouseType(HouseTypeEnum.NEW_HOUSE.ordinal());
                    UIManager.getInstance().startNewHouseList(getActivity(), keyword, "\u641c\u7d22");
                } else if (searchType == 1) {
                    keywordHistory.setHouseType(HouseTypeEnum.COMMUNITY.ordinal());
                    UIManager.getInstance().startCommunityListWithKeyword(getActivity(), keyword, "\u641c\u7d22");
                } else if (searchType == 2) {
                    routerService.openAllHouseList("SECOND_HOUSE", new HouseListRequest().setKeyword(keyword == null ? "" : keyword), "\u641c\u7d22");
                    keywordHistory.setHouseType(HouseTypeEnum.SECOND_HOUSE.ordinal());
                } else if (searchType == 3) {
                    routerService.openAllHouseList("RENT_HOUSE", new HouseListRequest().setKeyword(keyword == null ? "" : keyword), "\u641c\u7d22");
                    keywordHistory.setHouseType(HouseTypeEnum.RENT_HOUSE.ordinal());
                } else if (searchType == 4) {
                    routerService.openAllHouseList("RENT_HOUSE", new HouseListRequest().setKeyword(keyword == null ? "" : keyword), "\u641c\u7d22");
                    keywordHistory.setHouseType(HouseTypeEnum.RENT_HOUSE.ordinal());
                }
            } else {
                // Return mode uses the same type-to-house mapping for history but opens no screen.
                if (searchType == 0) {
                    keywordHistory.setHouseType(HouseTypeEnum.NEW_HOUSE.ordinal());
                } else if (searchType == 1) {
                    keywordHistory.setHouseType(HouseTypeEnum.COMMUNITY.ordinal());
                } else if (searchType == 2) {
                    keywordHistory.setHouseType(HouseTypeEnum.SECOND_HOUSE.ordinal());
                } else if (searchType == 3) {
                    keywordHistory.setHouseType(HouseTypeEnum.RENT_HOUSE.ordinal());
                } else if (searchType == 4) {
                    keywordHistory.setHouseType(HouseTypeEnum.RENT_HOUSE.ordinal());
                }
                //把选中的关键词作为结果返回
                intent.putExtra("KEYWORD", searchName);
                // The result is set on the activity and the keyword is also passed to it directly.
                getActivity().setResult(Activity.RESULT_OK, intent);
                ((SearchAndRecommendActivity) getActivity()).setReturnKeyword(searchName);

            }
        }

        // Saved in both modes; a searchType outside 0 to 4 keeps the house type set from houseType
        // above.
        SearchHistoryDBUtil.getInstance().saveKeyWordDB(keywordHistory);

    }

    /**
     * 发送搜索文本的监听
     *
     * @param searchText
     */
    @Override
    public void sentSearchText(String searchText) {
        // Empty or null text sends no request and leaves the shown suggestions unchanged.
        if (!TextUtils.isEmpty(searchText)) {
            // params is shared across calls, so it is emptied before this request's keyword and
            // property are put in.
            params.clear();
            params.put("keyword", searchText);
            latestSearchText = searchText;
            // Captured for the callback so the reply can be matched to the text that caused it.
            final String requestText = searchText;

            // House types other than these four send only the keyword, with no property.
            if (houseType == HouseTypeEnum.NEW_HOUSE) {
                params.put("property", "newhouse");
            } else if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                params.put("property", "sellhouse");
            } else if (houseType == HouseTypeEnum.COMMUNITY) {
                params.put("property", "plot");
            } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                params.put("property", "rent");
            }


            requestFactory.fetchKeywordSuggest(params, new BaseObserver() {


                @Override
                protected void onSuccess(Object o) throws Exception {
                    // Stale replies are dropped: after typing ab then abc, a late reply for ab is
                    // ignored because latestSearchText is already abc.
                    if (requestText.equals(latestSearchText)) {
                        handleSuggestions((KeywordResponseResult) o);
                    }
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {

                }

                protected void handleSuggestions(KeywordResponseResult responseResult) throws Exception {
                    List<KeywordResponseResult.SearchEnginesListBean> list = responseResult.getSearchEnginesList();
                    // A null list keeps the previous suggestions; otherwise both the field and the
                    // adapter take the new list so positions stay aligned.
                    if (list != null) {
                        searchEngines = list;
                        adapter.setNewData(searchEngines);
                    }
                }
            });
        }

    }

    @Override
    public void isSearchKeyClick(String key) {
        keyword = key;
        keywordHistory = new SearchKeywordHistory();
        keywordHistory.setKeyWord(key);
        keywordHistory.setIsKeywordOnly(1);
        keywordHistory.setHouseType(houseType.ordinal());
        SearchHistoryDBUtil.getInstance().saveKeyWordDB(keywordHistory);
        // From the home page a search screen opens; in new-house mode without a return page the
        // new-house list opens; otherwise the keyword is handed back to the activity.
        if (houseType == HouseTypeEnum.HOME_PAGE) {
            //来自首页 则跳转
            UIManager.getInstance().startSearch(getActivity(),keyword);
        } else if (houseType == HouseTypeEnum.NEW_HOUSE && returnPage == null) {
            UIManager.getInstance().startNewHouseList(getActivity(), keyword, "\u641c\u7d22");

        } else {
            ((SearchAndRecommendActivity) getActivity()).setReturnKeyword(keyword);
        }
    }

}
