/*
 * Shows one news article as a scrolling list. A header view holds the title, the topic row, the
 * follow button and a web view that renders the article HTML. Below the header come one tag row
 * (or an empty row), then related-news rows. initView registers with EventBus, injects the routed
 * newsId and imgUrl, and builds the list, adapter and header; setData and addListener depend on
 * those objects, so initView must run first. setData requests the detail, and refreshUI fills the
 * header, sets the follow and collect flags and stores the topic ids that lookWebPageFinished
 * later uses to fetch recommendations. Follow changes are posted and received as OtcMessageEvent
 * messages "1001" and "1002", so the button state follows changes made by any subscriber.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.constant.ZhuGeTrackConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.LoadingView;
import com.brabetro.bidewucustom.commonbusiness.base.view.WeiXinAddView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.adapter.LookNewsGraphicActivityAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.LookChannelRequest;
import com.brabetro.bidewucustom.lookmodule.bean.LookNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.lookmodule.bean.NewsGraphicEntity;
import com.brabetro.bidewucustom.lookmodule.bean.NewsGraphicListBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsGraphicListEmptyEntity;
import com.brabetro.bidewucustom.lookmodule.bean.NewsGraphicListTitleBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsGraphicTagEntity;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListRefreshResponse;
import com.brabetro.bidewucustom.lookmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;
import com.brabetro.bidewucustom.lookmodule.util.LookDateUtils;
import com.brabetro.bidewucustom.lookmodule.util.LookRecommendedHouseUtil;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;
import com.brabetro.bidewucustom.lookmodule.view.ImageActionBar;
import com.brabetro.bidewucustom.lookmodule.view.LookWebView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Acts as its own listener for adapter item taps, the title bar's left and right buttons, the web
 * view's page-finished callback and the recycler view's swipe item clicks.
 */
public class LookNewsGraphicActivity extends BaseActivity
        implements LookNewsGraphicActivityAdapter.OnItemAdapterClickInterface,
        ImageActionBar.IOnBarClickListener, LookWebView.LookWebViewInterface,
        SwipeItemClickListener {
    private static final String TAG = "LookNewsGraphicActivity";

    /**
     * Set from the "newsId" intent extra by the injector, which gives 0 when the extra is absent.
     * refreshUI later overwrites it with the id the detail response returns.
     */
    @Inject
    int newsId;
    /**
     * The injector replaces this initializer with the "imgUrl" extra as read, so the field can be
     * null. It is only passed on, as the share image in onClickRight and inside the Bundle in
     * onItemAdpater.
     */
    @Inject
    String imgUrl = "";

    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Rows shown below the header views. refreshUI adds one tag or empty row, and each successful
     * recommendation response adds a title row plus one row per item. Every change is followed by
     * notifyDataSetChanged.
     */
    List<NewsGraphicEntity> mList;

    LookNewsGraphicActivityAdapter adapter;

    LookWebView mWebView;
    TextView tvName;
    TextView news_graphicfouse_button;
    TextView tvIntroduction;
    /**
     * Null until a detail response arrives; onClickRight does nothing while it is null.
     */
    Integer share_id;
    String share_title;
    View headView;
    /**
     * Built on the first collect tap from the newsId current at that moment, then reused for every
     * later add or delete.
     */
    LookNewsCollectRequest newsIdRequest;
    /**
     * Built on the first follow tap from favouitId and reused for every later follow or unfollow.
     * A tap before any detail response builds it from an empty list.
     */
    LookChannelRequest channelRequest;
    //标题栏（收藏、分享）
    ImageActionBar look_new_graphic_title;
    LoadingView loadingView;
    LinearLayout topic_layout;
    //题目
    TextView tv;
    //标签图片
    ImageView imgTopic;
    //关注的话题的id
    List<Integer> favouitId;
    /**
     * True while the topic is followed. It decides whether a tap unfollows or follows, and
     * refreshUI, Event and both follow calls set it.
     */
    boolean channel_flag = false;
    /**
     * True while the article is collected; it decides whether a tap deletes or adds the
     * collection.
     */
    boolean news_flag = false;
    //统计停留时间
    long currentTime;
    //相关推荐
    List<Integer> topicList;

    @Override
    public int getLayout() {
        // Portrait is forced only below Android O (API 26); on later versions the orientation is
        // left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return R.layout.look_activity_news_graphic;
    }

    /**
     * Only swaps the background. Callers set the button text and channel_flag alongside it.
     */
    public void setFouseBtn() {
        news_graphicfouse_button.setBackgroundResource(R.drawable.look_fouse_btn_bg);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .flymeOSStatusBarFontColor(R.color.look_color_white)
                .statusBarColor(R.color.look_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    public void sethasFouseBtn() {
        news_graphicfouse_button.setBackgroundResource(R.drawable.look_has_fouse_btn_bg);
    }

    @Override
    public void initView() {
        // Registered first so follow events reach Event; onDestroy undoes this.
        EventBus.getDefault().register(this);
        // Both lists must exist before initRecyclerView passes mList to the adapter and before
        // refreshUI clears favouitId.
        mList = new ArrayList<>();
        favouitId = new ArrayList<>();
        // Fills newsId and imgUrl from the intent. setData relies on newsId being set here.
        RouterInjector.inject(this);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        look_new_graphic_title = (ImageActionBar) findViewById(R.id.look_new_graphic_title);
        look_new_graphic_title.setTitile("");
        look_new_graphic_title.setRightRes(R.mipmap.look_icon_share);
        loadingView = (LoadingView) findViewById(R.id.look_loding_view);
        look_new_graphic_title.setBarClickListener(this);
        // Also inflates the header. The views used by addListener, refreshUI and the follow
        // handlers exist only after this call.
        initRecyclerView();
        initSlideCloseActivity();
    }

    /**
     * This activity receives its own "1001" and "1002" posts as well, which repeat the state its
     * follow calls have already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent OtcMessageEvents) {
        // getMessage() has to be non-null here, since equals is called on it. Any message other
        // than these two is ignored.
        if (OtcMessageEvents.getMessage().equals("1001")) {
            sethasFouseBtn();
            news_graphicfouse_button.setText("已关注");
            channel_flag = true;
        } else if (OtcMessageEvents.getMessage().equals("1002")) {
            setFouseBtn();
            news_graphicfouse_button.setText("+  关注");
            channel_flag = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts "1005" with the article's id when it is not collected, whether or not the detail
        // ever loaded, as the video screens do ("1001" tells the screens below that the topic is
        // followed).
        if (!news_flag) {
            EventBus.getDefault().post(new OtcMessageEvent("1005", newsId));
        }
        // Checked first, so unregistering is skipped if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The field is static, so every other user of ZhuGeTrackConstants sees the reset.
        ZhuGeTrackConstants.appKey = "";
        // Completes the SwipeBackHelper lifecycle that initSlideCloseActivity begins with onCreate
        // and onPostCreate continues.
        SwipeBackHelper.onDestroy(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SwipeBackHelper is driven through the activity lifecycle: onCreate in
        // initSlideCloseActivity, this call, then onDestroy.
        SwipeBackHelper.onPostCreate(this);
    }

    public void initSlideCloseActivity() {
        SwipeBackHelper.onCreate(this);
        // An edge swipe closes the screen, while the relate effect on the screen underneath is
        // off. Only the close callback does any work.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeRelateEnable(false)
                .addListener(new SwipeListener() {
                    @Override
                    public void onScrollToClose() {
                        SwipeBackHelper.finish(LookNewsGraphicActivity.this);
                    }

                    @Override
                    public void onEdgeTouch() {

                    }

                    @Override
                    public void onScroll(float percent, int px) {

                    }
                });
    }

    public void initRecyclerView() {
        // Cleared in case this runs again; on the first call the list is already empty.
        mList.clear();
        mRecyclerView.setSwipeItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LookNewsGraphicActivityAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        // Inflates the header without attaching it. refreshUI adds it to the recycler view only
        // when data arrives, so nothing in the header shows before that.
        addHeadView();
        adapter.setClickListener(this);

    }

    @Override
    public void setData() {
        // Without a network, only a toast appears; neither the detail request nor the read-count
        // update is sent.
        if (NetUtils.isNetworkAvailable(this)) {
            RetrofitFactory.initRetrofit().getApiRequest()
                    .getNewsDetail(newsId)
                    .compose(setThread())
                    .subscribe(new BaseObserver<NewsDetailForAppResponse>() {
                        @Override
                        protected void onSuccess(NewsDetailForAppResponse newsDetailForAppResponse) throws Exception {
                            // On failure the loading view is hidden and a message is shown.
                            refreshUI(newsDetailForAppResponse);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {
                            loadingView.setVisibility(View.GONE);
                            ToastUtil.showToast(LookNewsGraphicActivity.this, "加载失败", 2000);
                        }
                    });
            // Sent right after the detail request starts, without waiting for its result, and
            // using newsId as it stands at that moment.
            updateNum();
        } else {
            ToastUtil.showToast(this, "请检查网络", 2000);
        }
    }

    /**
     * 刷新UI
     *
     * @param newsDetailForAppResponse
     */
    public void refreshUI(NewsDetailForAppResponse newsDetailForAppResponse) {
        // Any exception stops the rest of the refresh and is only logged.
        try {
            //重新添加上headView
            mRecyclerView.addHeaderView(headView);
            //推荐房源的view
            View recommendView = LookRecommendedHouseUtil.createHeaderView(this, newsDetailForAppResponse.getHouseCondition());
            // A null view means the recommended-house header is left out.
            if (recommendView != null) {
                mRecyclerView.addHeaderView(recommendView);
            }
            // The server's follow and collect states set both flags and the button and icon,
            // replacing whatever the screen showed before.
            if (newsDetailForAppResponse.getChannelStatus()) {
                channel_flag = true;
                news_graphicfouse_button.setText("已关注");
                sethasFouseBtn();
            } else {
                channel_flag = false;
                news_graphicfouse_button.setText("+  关注");
                setFouseBtn();
            }
            if (newsDetailForAppResponse.getNewsStatus()) {
                look_new_graphic_title.setNewCollectImageResouse(R.mipmap.look_three_tyiwoshoucang);
                news_flag = true;
            } else {
                news_flag = false;
                look_new_graphic_title.setNewCollectImageResouse(R.mipmap.look_shoucang_hui);
            }
            favouitId.clear();
            // From here on, newsId is the server's id. A collect request built after this point,
            // the recommendation query and the "1005" post in onDestroy all use this value.
            newsId = newsDetailForAppResponse.getId();
            //添加话题id
            if (newsDetailForAppResponse.getTopic() != null && newsDetailForAppResponse.getTopic().size() > 0) {
                // Only the first topic is kept, for the topic link and the follow request;
                // topicList below keeps all of them.
                favouitId.add(newsDetailForAppResponse.getTopic().get(0));
            }
            share_id = newsDetailForAppResponse.getId();
            share_title = newsDetailForAppResponse.getTitle();
            String HeadString = LookBidewuUtils.getStyleHeader();
            String scriptString = LookBidewuUtils.getScriptHeader();
            // Style and script headers go into the article's head before loading, so the web view
            // renders the content together with them.
            String newcontent = getNewContent(newsDetailForAppResponse.getContent(), HeadString, scriptString);
            mWebView.loadHtmlData(newcontent);
            //标题等信息
            //题目
            tv.setText(newsDetailForAppResponse.getTitle());
            // A missing or empty topic name list leaves the label text unchanged.
            if(newsDetailForAppResponse.getTopicName() != null && newsDetailForAppResponse.getTopicName().size() > 0){
                //标签描述
                tvName.setText(newsDetailForAppResponse.getTopicName().get(0));
            }
            //标签图片
            if(!TextUtils.isEmpty(newsDetailForAppResponse.getTopicIconPath())) {
                GlideUtil.loadUrl(this, newsDetailForAppResponse.getTopicIconPath(), imgTopic);
            }else{
                imgTopic.setImageResource(R.mipmap.look_icon_news_topic_default);
            }
            //图文介绍
            StringBuilder sb = new StringBuilder();
            // A null or empty source gives the date alone.
            sb.append(newsDetailForAppResponse.getSource() == null ? "" : newsDetailForAppResponse.getSource());
            // Example: source "X" gives "X " followed by the formatted publish date, while null or
            // "" gives the date alone.
            if (sb.length() > 0) {
                sb.append(" ");
                sb.append(LookDateUtils.formatDateOnly(newsDetailForAppResponse.getPublishAt()));
            } else {
                sb.append(LookDateUtils.formatDateOnly(newsDetailForAppResponse.getPublishAt()));
            }
            tvIntroduction.setText(sb.toString());
            //标签
            if(newsDetailForAppResponse.getShowTagsName()!= null && newsDetailForAppResponse.getShowTagsName().size() > 0) {
                NewsGraphicTagEntity newsGraphicTagEntity = new NewsGraphicTagEntity();
                newsGraphicTagEntity.setTags(newsDetailForAppResponse.getShowTagsName());
                mList.add(newsGraphicTagEntity);
            }else{
                mList.add(new NewsGraphicListEmptyEntity());
            }
            adapter.notifyDataSetChanged();
            //相关推荐
            if (newsDetailForAppResponse.getTopic() != null) {
                topicList = new ArrayList<>();
                topicList.addAll(newsDetailForAppResponse.getTopic());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "refreUI: =========" + e.getMessage());
        }
    }

    /**
     * 图文相关推荐
     */
    public void getRecommondList(List<Integer> topics) {
        // With no network it does nothing, not even a toast.
        if (NetUtils.isNetworkAvailable(this)) {
            RetrofitFactory.initRetrofit().getApiRequest()
                    .getRecommendNewsList(topics, newsId)
                    .compose(setThread())
                    .subscribe(new BaseObserver<NewsListRefreshResponse>() {
                        @Override
                        protected void onSuccess(NewsListRefreshResponse newsListRefreshResponse) throws Exception {
                            // A null or empty list adds nothing, not even the title row, and a
                            // failure is ignored.
                            if (newsListRefreshResponse != null && newsListRefreshResponse.getList() != null && newsListRefreshResponse.getList().size() > 0) {
                                // One title row, then one row per news item, appended after the
                                // tag or empty row.
                                mList.add(new NewsGraphicListTitleBean());
                                for (NewsListForAppResponse bean : newsListRefreshResponse.getList()) {
                                    NewsGraphicListBean GraphicListBean = new NewsGraphicListBean();
                                    GraphicListBean.setDateBean(bean);
                                    mList.add(GraphicListBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }

                    });
        }
    }

    /**
     * 在 head 中追加样式和脚本，返回新的内容
     */
    public String getNewContent(String htmltext, String headString, String script) {
        // Jsoup.parse always builds a full html/head/body structure, so head() exists even when
        // the article HTML has none. The whole document is serialized back to a string.
        Document doc = Jsoup.parse(htmltext);
        // The style header goes in before the script header, both at the end of the head.
        doc.head().append(headString).append(script);
        return doc.toString();
    }

    @Override
    public void finish() {
        // Clears the web view's children and both list views before handing on to the normal
        // finish.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
            mRecyclerView = null;
            // The row list is cleared only when the recycler view was still present.
            mList.clear();
        }
        super.finish();
    }

    @Override
    public void addListener() {
//进入话题
        topic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no topic id has been loaded yet, before the response or
                // when its topic list is empty.
                if (!favouitId.isEmpty()) {
                    UIManager.startTopicInfoList(LookNewsGraphicActivity.this, favouitId.get(0));
                }

            }
        });
//收藏
        look_new_graphic_title.setCollectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(LookNewsGraphicActivity.this)) {
                    // Built once with the newsId of the first tap; later taps reuse it.
                    if (newsIdRequest == null) {
                        newsIdRequest = new LookNewsCollectRequest();
                        newsIdRequest.setNewsId(newsId);
                    }
                    // The flag and icon change only after the server confirms. A second tap before
                    // the reply sends the same request again.
                    if (news_flag) {
                        videoDetailDeletesNewsCollect();
                    }else {
                        videoDetailAddNewsCollect();
                    }
                } else {
                    ToastUtil.showToast(LookNewsGraphicActivity.this, "请检查网络", 2000);
                }

            }
        });
        //关注
        news_graphicfouse_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.isNetworkAvailable(LookNewsGraphicActivity.this)) {
                    // favouitId stays empty until refreshUI adds a topic id, and the request is
                    // built once from whatever it holds at the first tap.
                    if (channelRequest == null) {
                        channelRequest = new LookChannelRequest();
                        channelRequest.setTopicId(favouitId);
                    }
                    if (channel_flag) {
                        videoDetaildeletedChannelFavorite();
                    }else {
                        videoDetailAddChannelFavorite();
                    }
                } else {
                    ToastUtil.showToast(LookNewsGraphicActivity.this, "请检查网络", 2000);
                }

            }
        });

    }

    /**
     * 收藏资讯
     */
    public void videoDetailAddNewsCollect() {
        // Sets a shared static operation type before the request, whatever the result turns out to
        // be.
        ZhuGeTrackConstant.operationType = "收藏";
        RetrofitFactory.initRetrofit().getApiRequest().addNewsCollect(newsIdRequest)
                .compose(setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        // The icon and flag change only when the server returns flag true.
                        // Otherwise, and on failure, nothing changes; a refusal shows the server's message.
                        if (changeFavoriteResponse.getFlag()) {
                            ToastUtil.showToast(LookNewsGraphicActivity.this, "收藏成功", 500);
                            look_new_graphic_title.setNewCollectImageResouse(R.mipmap.look_three_tyiwoshoucang);
                            news_flag = true;
                            // Only the add path sets this static channel.
                            ZhuGeTrackConstants.channel = "看看";
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void videoDetailDeletesNewsCollect() {
        // A false flag or a failure leaves news_flag and the icon unchanged.
        RetrofitFactory.initRetrofit().getApiRequest().deleteNewsCollect(newsIdRequest)
                .compose(setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        if (changeFavoriteResponse.getFlag()) {
                            ToastUtil.showToast(LookNewsGraphicActivity.this, "取消收藏", 500);
                            look_new_graphic_title.setNewCollectImageResouse(R.mipmap.look_shoucang_hui);
                            news_flag = false;

                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    /**
     * 取消的关注
     */
    public void videoDetaildeletedChannelFavorite() {
        // On confirmation it posts "1002". That post reaches Event in this activity and in any
        // other subscriber.
        RetrofitFactory.initRetrofit().getApiRequest().deleteChannelFavorite(channelRequest)
                .compose(setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        if (changeFavoriteResponse.getFlag()) {
                            ToastUtil.showToast(LookNewsGraphicActivity.this, "取消关注", 500);
                            news_graphicfouse_button.setText("+  关注");
                            setFouseBtn();
                            channel_flag = false;
                            EventBus.getDefault().post(new OtcMessageEvent("1002"));

                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                    }
                });
    }

    /**
     * 关注
     */
    public void videoDetailAddChannelFavorite() {
        // Sets the shared static operation type before the request is sent.
        ZhuGeTrackConstant.operationType = "关注";
        // On confirmation it posts "1001", which reaches Event here and in any other subscriber.
        RetrofitFactory.initRetrofit().getApiRequest().addChannelFavorite(channelRequest)
                .compose(setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        if (changeFavoriteResponse.getFlag()) {
                            ToastUtil.showToast(LookNewsGraphicActivity.this, "关注成功", 500);
                            news_graphicfouse_button.setText("已关注");
                            sethasFouseBtn();
                            channel_flag = true;
                            EventBus.getDefault().post(new OtcMessageEvent("1001"));
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                    }
                });
    }

    public void addHeadView() {
        // With a null parent, the layout_ attributes of the root are not applied at inflate time.
        headView = LayoutInflater.from(this).inflate(R.layout.look_activity_news_graphic_web_item, null);
        imgTopic = (ImageView) headView.findViewById(R.id.icon_image_left);
        topic_layout = (LinearLayout) headView.findViewById(R.id.topic_layout);
        tv = (TextView) headView.findViewById(R.id.tv_news_title);
        news_graphicfouse_button = (TextView) headView.findViewById(R.id.news_graphicfouse_button);
        tvName = (TextView) headView.findViewById(R.id.name);
        ((WeiXinAddView) headView.findViewById(R.id.news_wei_xin_add_ll)).refreshView();
        tvIntroduction = (TextView) headView.findViewById(R.id.introduction);
        mWebView = (LookWebView) headView.findViewById(R.id.hyb_webview);
        // Sends page-finished callbacks to lookWebPageFinished.
        mWebView.setLookWebViewInterface(this);
    }

    /**
     * Swipe item clicks are received but ignored; row taps arrive through onItemAdpater instead.
     */
    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onClickLeft() {
        // Goes through the overridden finish, so the title bar's back button gets the same view
        // cleanup.
        finish();
    }

    @Override
    public void onClickRight() {
        // Nothing happens before the detail arrives, because only refreshUI sets share_id.
        if(share_id != null){
            // Shares as a mini-program card with the title, a single space as the description, the
            // routed image and two URLs built from the id.
            ShareBoardManage.getInstance().showShareBoard(this,ShareBoardManage.ShareType.MINAPP.name(),share_title, " ", imgUrl, LookBidewuUtils.buildNewsUrl(share_id) , ShareUrlConstants.getNewsShareUrl("" + share_id),true);
        }
    }

    /**
     * 更新阅读数量
     */
    void updateNum() {
        // Both results are ignored.
        RetrofitFactory.initRetrofit()
                .getApiRequest().updateReadNum(newsId)
                .compose(setThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer mCollectNum) throws Exception {

                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    @Override
    public void onItemAdpater(int type, int id, String imgUrl, String videoUrl, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", id);
        bundle.putString("imgUrl", imgUrl);
        switch (type) {
            case 0:
                UIManager.startNewsGraphic(
                        this, imgUrl, id);
                break;
            case 1:
                // When the dialog reports that it is finishing, this activity finishes as well.
                NewImageListDialogFragment.getInstance(id, "", new NewImageListDialogFragment.InterfaceFinshFragment() {
                    @Override
                    public void finshFragment() {
                        LookNewsGraphicActivity.this.finish();
                    }
                }).show(getSupportFragmentManager(), "NewImageListDialogFragment");
                break;
            case 2:
                UIManager.startHorizontalScreenVideo(this, videoUrl, id, title, imgUrl);
                break;
            case 3:
                UIManager.startVerticalScreenVideo(this, videoUrl, id, title, imgUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        //添加软键盘隐藏
        KeyBoardUtils.hideKeyboard(findViewById(R.id.look_new_graphic_ll));
    }

    @Override
    public void lookWebPageFinished() {
        // Hidden here once the page finishes, or when the detail request fails.
        loadingView.setVisibility(View.GONE);
        //网页加载完成加载数据
        if (topicList != null && topicList.size() > 0) {
            getRecommondList(topicList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from tracking is caught and dropped, so pausing goes on. Example: resumed
        // at 10,000 ms and paused at 25,000 ms, the stay time reported is 15,000.
        try {
            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("停留事件_资讯详情")
                    .setNewsId("" + newsId)
                    .setStayTime(System.currentTimeMillis() - currentTime)
                    .setCityName("")
                    .build());
        } catch (Exception e) {

        }
    }
}
