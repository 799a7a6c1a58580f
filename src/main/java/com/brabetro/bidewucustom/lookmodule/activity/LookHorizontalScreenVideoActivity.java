/*
 * Shows one video news item in a player above a list of related items, and lets the user follow
 * its topic, collect it and share it. RouterInjector fills the play address, cover address and id
 * from the launch, and initView then builds the views and the player. setData fetches the detail
 * and bumps its view count, and refreshUI fills the header, sets the follow and collect state and
 * may supply the play and cover addresses. It then asks for related items by topic. Follow and
 * collect taps send requests whose success flips channel_flag or news_flag; follow changes also
 * travel over EventBus. Orientation, resume and focus changes resize the player, and leaving by
 * swipe, back key or the left bar button releases it through destoryAliyun.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.brabetro.bidewucustom.commonbusiness.aliyun.utils.AliyunScreenMode;
import com.brabetro.bidewucustom.commonbusiness.aliyun.utils.PlayParameter;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.aliyun.view.tipsview.ErrorInfo;
import com.brabetro.bidewucustom.commonbusiness.aliyun.widget.AliyunVodPlayerView;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.adapter.LookHorizontalReconmendAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.LookChannelRequest;
import com.brabetro.bidewucustom.lookmodule.bean.LookNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 横屏播放视频
 */
public class LookHorizontalScreenVideoActivity extends BaseActivity implements
        ImageActionBar.IOnBarClickListener {
    private static final String TAG = "LookHorizontalScreenVid";
    /**
     * Filled by RouterInjector.inject in initIntent; when left empty, refreshUI parses the play
     * address from the detail content instead.
     */
    @Inject
    public String playerUrl = "";
    /**
     * Cover shown by the player, and the fallback share image; refreshUI parses it from the
     * content when nothing was passed in.
     */
    @Inject
    public String covertUrl = "";
    /**
     * News id passed in at launch, used for the detail, recommendation and share-link requests;
     * newsId starts as a copy of it.
     */
    @Inject
    public Integer ids;

    AliyunVodPlayerView mAliyunVodPlayerView;
    ImageView pull_iamge, collect_icon;
    SwipeMenuRecyclerView mRecyclerView;
    RelativeLayout topTopicRl;
    TextView title_str, souce_str, topic_str, textare_text, fouse_btn;
    RelativeLayout textare_layout;
    LinearLayout topic_layout;
    ImageView imgTopic;
    /**
     * Built lazily in resetReouse and reused for every later source, so only its source and cover
     * are replaced each time.
     */
    AliyunLocalSource.AliyunLocalSourceBuilder alsb = null;
    /**
     * Becomes UnConnectInternet when the player reports a lost connection; onNext reads it to
     * decide whether to reload after playback ends.
     */
    ErrorInfo currentError = ErrorInfo.Normal;
    String httpUrl_share = "";
    String title_share = "";
    @Inject
    String imgurl_share = "";
    String desc_share = "";
    ImageActionBar iconbar;
    /**
     * Set to true only when the back key leaves full screen, and then returned as the handled
     * result.
     */
    boolean lanspace = false;
    /**
     * Holds only the latest batch of related items from getRecomendsList.
     */
    List<NewsListForAppResponse> dateBeans;
    LinearLayoutManager layoutManager;

    LookHorizontalReconmendAdapter lookHorizontalReconmendAdapter;
    /**
     * Cleared and refilled with the followed topic's id and name after each successful follow.
     */
    HashMap<String, Object> hashMap;
    String textAre = "";
    /**
     * Mirrors the topic follow state shown on fouse_btn; it decides whether a tap removes or adds
     * the follow.
     */
    boolean channel_flag = false;
    /**
     * Mirrors the collect state shown by collect_icon; onDestroy also reads it.
     */
    boolean news_flag = false;
    LookChannelRequest channelRequest;
    /**
     * Holds at most the first topic id of the detail; it is used for the follow request, the topic
     * page and tracking.
     */
    List<Integer> favouitId;
    String topicname = "";
    /**
     * Created on the first collect tap with the newsId known at that moment, then reused for all
     * later add and delete calls.
     */
    LookNewsCollectRequest newsIdRequest;
    View houseHeaderView;
    /**
     * Starts as ids and is replaced by the id in the detail response; it is used for collecting,
     * the view count, tracking and the close event.
     */
    Integer newsId;
    /**
     * Time of the last onResume in milliseconds; onPause subtracts it to get the stay time.
     */
    long currentTime;
    RouterService routerService;

    @Override
    public int getLayout() {
        // Portrait is requested only below Android O; from O on, the orientation set in the layout
        // or manifest applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return R.layout.look_horizontalscreen_video_activity;
    }

    public void setFouseBtn() {
        fouse_btn.setBackgroundResource(R.drawable.look_fouse_btn_bg);
    }

    public void sethasFouseBtn() {
        fouse_btn.setBackgroundResource(R.drawable.look_has_fouse_btn_bg);
    }

    @Override
    public void initView() {
        // Registered here so Event receives follow changes; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run before newsId is copied and before initAliyunPlayerView reads playerUrl, since
        // injection fills ids and playerUrl.
        initIntent();
        newsId = ids;
        dateBeans = new ArrayList<>();
        hashMap = new HashMap<>();
        favouitId = new ArrayList<>();
        iconbar = findViewById(R.id.iconbar);
        topTopicRl = findViewById(R.id.bottom_layout);
        iconbar.setBarClickListener(this);
        mRecyclerView = findViewById(R.id.recycler_view);

        souce_str = findViewById(R.id.name);
        fouse_btn = findViewById(R.id.look_hortion_fouse_button);

        topic_str = findViewById(R.id.introduction);
        imgTopic = findViewById(R.id.icon_image_left);

        topic_layout = findViewById(R.id.topic_layout);
        // initRecyclerView also calls addheadView, which finds title_str, collect_icon and the
        // other text views that refreshUI and addListener use.
        initRecyclerView();
        initAliyunPlayerView();
        initSlideCloseActivity();
        iconbar.setTitile("看看");
        iconbar.setRightRes(R.mipmap.look_icon_share);
    }

    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Shows the list's default load-more footer, then loadMoreFinish(false, false) marks it as
        // neither empty nor having more, so no paging is offered.
        mRecyclerView.useDefaultLoadMore();
        lookHorizontalReconmendAdapter = new LookHorizontalReconmendAdapter();
        lookHorizontalReconmendAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(lookHorizontalReconmendAdapter);
        mRecyclerView.loadMoreFinish(false, false);
        addheadView();
        lookHorizontalReconmendAdapter.setOnItemClickListener(myLisenter);
    }

    public void initSlideCloseActivity() {
        SwipeBackHelper.onCreate(this);
        //侧滑参数设置
        SwipeBackHelper.getCurrentPage(LookHorizontalScreenVideoActivity.this)
                .setSwipeBackEnable(true)
                .setSwipeRelateEnable(false)
                .addListener(new SwipeListener() {
                    @Override
                    public void onEdgeTouch() {
                    }

                    @Override
                    public void onScroll(float percent, int px) {
                    }

                    @Override
                    public void onScrollToClose() {
                        // The player is released before the swipe finishes the page, the same as
                        // the back key and left-button paths.
                        destoryAliyun();
                        SwipeBackHelper.finish(LookHorizontalScreenVideoActivity.this);
                    }
                });


    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SwipeBackHelper needs its onCreate, onPostCreate and onDestroy hooks called from the
        // matching lifecycle methods.
        SwipeBackHelper.onPostCreate(this);

    }

    public void initIntent() {
        RouterInjector.inject(this);
    }

    @Override
    public void setData() {
        // With no connection nothing is requested, and only a two-second toast is shown.
        if (NetUtils.isNetworkConnected(this)) {
            RetrofitFactory.initRetrofit().getApiRequest().getNewsDetailForApp(ids).compose(setThread()).subscribe(new BaseObserver<NewsDetailForAppResponse>() {
                @Override
                protected void onSuccess(NewsDetailForAppResponse responseInfo) throws Exception {
                    refreshUI(responseInfo);
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {

                }
            });
            // Runs right after the detail request starts, so it uses newsId while it still equals
            // the injected ids.
            updateNum();
        } else {
            ToastUtil.showToast(this, "请检查网络", 2000);
        }


    }


    /**
     * Reads the "textarea" key from the detail content JSON; the text block is hidden when the
     * value is empty. If the key is missing or the JSON is malformed, the exception is printed and
     * the text and its visibility stay as they were.
     */
    public void getTextAreaStr(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            textAre = jsonObject.getString("textarea");
            if (TextUtils.isEmpty(textAre)) {
                textare_layout.setVisibility(View.GONE);
            } else {
                textare_layout.setVisibility(View.VISIBLE);
            }
            textare_text.setText(textAre);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void refreshUI(NewsDetailForAppResponse responseInfo) {
        try {
            // The house header comes first, when the helper returns one, and the line view header
            // follows it; myLisenter relies on this header count when it maps a click to an item.
            houseHeaderView = LookRecommendedHouseUtil.createHeaderView(this, responseInfo.getHouseCondition());
            if (houseHeaderView != null) {
                mRecyclerView.addHeaderView(houseHeaderView);
            }
            View reusmemdView = LayoutInflater.from(this).inflate(R.layout.look_news_line_video_view, null);
            mRecyclerView.addHeaderView(reusmemdView);
            // The server's channel status sets the follow button and channel_flag, so the first
            // tap picks the right request.
            if (responseInfo.getChannelStatus()) {
                channel_flag = true;
                fouse_btn.setText("已关注");
                sethasFouseBtn();
            } else {
                channel_flag = false;
                fouse_btn.setText("+  关注");
                setFouseBtn();

            }

            if (responseInfo.getNewsStatus()) {
                collect_icon.setImageResource(R.mipmap.look_three_tyiwoshoucang);
                news_flag = true;
            } else {
                news_flag = false;
                collect_icon.setImageResource(R.mipmap.look_shoucang_hui);
            }
            // Cleared and refilled with only the first topic id. Because channelRequest keeps the
            // favouitId list it was given, a later detail refresh changes what a follow request is
            // built from.
            favouitId.clear();
            newsId = responseInfo.getId();
            if (responseInfo.getTopic() != null && responseInfo.getTopic().size() > 0)
                favouitId.add(responseInfo.getTopic().get(0));

            // Share link is built from the response id, and the share description is the title set
            // just below.
            httpUrl_share = LookBidewuUtils.buildHVideoUrl(responseInfo.getId());
            if (!TextUtils.isEmpty(responseInfo.getContent())) {
                getTextAreaStr(responseInfo.getContent());
            }

            /**
             * 分享
             */
            desc_share = responseInfo.getTitle();

            title_str.setText(responseInfo.getTitle());
            // Joins source, author and date with single spaces. For example, source "A", author
            // "B" and a publish date give "A B " followed by the formatted date; a space is added
            // whenever the builder is not empty.
            StringBuilder sb = new StringBuilder();
            sb.append(responseInfo.getSource());
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(responseInfo.getAuthor());
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(LookDateUtils.formatDateOnly(responseInfo.getPublishAt()));
            topic_str.setText(sb.toString());

            if (responseInfo.getTopicName().size() > 0) {
                souce_str.setText(responseInfo.getTopicName().get(0));
                topicname = responseInfo.getTopicName().get(0);
            }
            if (!TextUtils.isEmpty(responseInfo.getTopicIconPath())) {
                GlideUtil.loadUrl(this, responseInfo.getTopicIconPath(), imgTopic);
            } else {
                imgTopic.setImageResource(R.mipmap.look_icon_news_topic_default);
            }

            // Fallback order for images: an injected cover wins, otherwise it is parsed from the
            // content; an injected share image wins, otherwise the cover is used.
            if (TextUtils.isEmpty(covertUrl)) {
                covertUrl = LookBidewuUtils.parseCoverUrl(responseInfo.getContent());
            }

            if (TextUtils.isEmpty(imgurl_share)) {
                imgurl_share = covertUrl;
            }

            // When no play address came with the launch, initAliyunPlayerView had nothing to load,
            // so the source is set here and auto-play is turned back on after resetReouse switched
            // it off.
            if (TextUtils.isEmpty(playerUrl)) {
                playerUrl = LookBidewuUtils.parsePlayUrl(responseInfo.getContent());
                resetReouse();
                mAliyunVodPlayerView.setAutoPlay(true);
            }


        } catch (Exception e) {

        }
        // Outside the try, so recommendations are still requested even if an exception stopped the
        // header updates above.
        if (responseInfo.getTopic() != null && responseInfo.getTopic().size() > 0) {
            getRecomendsList(responseInfo.getTopic(), ids);
        }

    }

    public void getRecomendsList(List<Integer> topics, Integer ids) {
        RetrofitFactory.initRetrofit().getApiRequest().getRecommendNewsList(topics, ids)
                .compose(setThread()).subscribe(new BaseObserver<NewsListRefreshResponse>() {
            @Override
            protected void onSuccess(NewsListRefreshResponse responseInfo) throws Exception {
                // addData appends, so each successful call grows the adapter's list by this batch,
                // while dateBeans keeps only the batch itself. An empty or null list adds nothing
                // but still refreshes the list.
                if (responseInfo.getList() != null && responseInfo.getList().size() > 0) {
                    dateBeans.clear();
                    dateBeans.addAll(responseInfo.getList());
                    lookHorizontalReconmendAdapter.addData(dateBeans);
                }
                lookHorizontalReconmendAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });


    }


    @Override
    public void addListener() {
        pull_iamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles the description between one line and unlimited lines.
                if (textare_text.getMaxLines() == 1) {
                    textare_text.setMaxLines(Integer.MAX_VALUE);
                } else
                    textare_text.setMaxLines(1);

            }
        });
        collect_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.isNetworkConnected(LookHorizontalScreenVideoActivity.this)) {
                    if (newsIdRequest == null) {
                        newsIdRequest = new LookNewsCollectRequest();
                        newsIdRequest.setNewsId(newsId);
                    }
                    // news_flag picks the request: delete when the item is collected, add when it
                    // is not. The icon and flag change only when the server reports success.
                    if (news_flag) {
                        videoDetailDeletesNewsCollect();
                    } else
                        videoDetailAddNewsCollect();
                } else {
                    ToastUtil.showToast(LookHorizontalScreenVideoActivity.this, "请检查网络", 2000);
                }
            }
        });
        topic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until refreshUI has stored a topic id.
                if (favouitId.size() > 0) {
                    UIManager.startTopicInfoList(LookHorizontalScreenVideoActivity.this, favouitId.get(0));
                }
            }
        });

        fouse_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.isNetworkConnected(LookHorizontalScreenVideoActivity.this)) {
                    if (channelRequest == null) {
                        channelRequest = new LookChannelRequest();
                        channelRequest.setTopicId(favouitId);
                    }
                    // Same pattern as collecting: channel_flag chooses delete or add, and the UI
                    // changes only in the success callback.
                    if (channel_flag) {
                        videoDetaildeletedChannelFavorite();
                    } else
                        videoDetailAddChannelFavorite();
                } else {
                    ToastUtil.showToast(LookHorizontalScreenVideoActivity.this, "请检查网络", 2000);
                }
            }
        });
    }


    public void videoDetaildeletedChannelFavorite() {
        RetrofitFactory.initRetrofit().getApiRequest().deleteChannelFavorite(channelRequest)
                .compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponse>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponse responseInfo) throws Exception {
                // A false flag leaves the button and channel_flag as they are. On success, "1002"
                // is posted, and Event in this activity receives it too and applies the same
                // unfollowed state.
                if (responseInfo.getFlag()) {
                    ToastUtil.showToast(LookHorizontalScreenVideoActivity.this, "取消关注", 500);
                    fouse_btn.setText("+  关注");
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

    public void videoDetailAddChannelFavorite() {
        // Sets a shared static tracking value before the request, so it is set even if the follow
        // fails.
        ZhuGeTrackConstant.defaultValueB = "关注";
        RetrofitFactory.initRetrofit().getApiRequest().addChannelFavorite(channelRequest)
                .compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponse>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponse responseInfo) throws Exception {
                if (responseInfo.getFlag()) {
                    ToastUtil.showToast(LookHorizontalScreenVideoActivity.this, "关注成功", 500);
                    fouse_btn.setText("已关注");
                    sethasFouseBtn();
                    channel_flag = true;
                    // "1001" tells every subscriber, this activity included, that the topic is now
                    // followed.
                    EventBus.getDefault().post(new OtcMessageEvent("1001"));
                    hashMap.clear();
                    if (favouitId.size() > 0)
                        hashMap.put("_bio_topicid", favouitId.get(0));
                    hashMap.put("_bio_topicName", topicname);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                Log.d(TAG, "onFailure: " + e.getMessage());

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Applies the current orientation's layout before the player resumes.
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
        KeyBoardUtils.hideKeyboard((Context) LookHorizontalScreenVideoActivity.this);
        // Starts the stay-time clock. For example, a resume at 10,000 ms and a pause at 25,000 ms
        // report a stay of 15,000 ms.
        currentTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent messageEvent) {//消息处理函数
        // The button and channel_flag follow the topic page's follow state, so a tap does what
        // the button shows.
        if (messageEvent.getMessage().equals("1001")) {//消息1
            sethasFouseBtn();
            fouse_btn.setText("已关注");
            channel_flag = true;
        } else if (messageEvent.getMessage().equals("1002")) {//消息2
            setFouseBtn();
            fouse_btn.setText("+  关注");
            channel_flag = false;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player before the base teardown; if swipe or back already released it,
        // destoryAliyun does nothing.
        destoryAliyun();
        super.onDestroy();
        // When the item is not collected when the page closes, "1005" is posted, carrying newsId
        // when it is known.
        if (!news_flag) {
            EventBus.getDefault().post(newsId == null ? new OtcMessageEvent("1005") : new OtcMessageEvent("1005", newsId));
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
        SwipeBackHelper.onDestroy(this);
    }


    public void initAliyunPlayerView() {
        // 创建
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.video_view);
        // Writes the address into the shared static PlayParameter.PLAY_PARAM_URL, which is global
        // to the process rather than to this page.
        mAliyunVodPlayerView.setStatemScreenModeBtn(0);
        //透传播放地址
        PlayParameter.PLAY_PARAM_URL = playerUrl;
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        // Loads the source only when playerUrl was injected; otherwise refreshUI loads it once the
        // detail arrives.
        resetReouse();
        mAliyunVodPlayerView.setAutoPlay(true);
        // Both listeners hold the activity through a WeakReference, so a player callback does not
        // keep a closed page reachable.
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        mAliyunVodPlayerView.setOrientationChangeListener(new AliyunVodPlayerView.OnOrientationChangeListener() {
            @Override
            public void orientationChange(boolean isFullScreen, AliyunScreenMode aliyunScreenMode) {
            }
        });
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayerView.initPlayerControls();
    }

    /**
     * 获取播放url
     */
    public String getPlayerUrl(String contents) {
        // Reads the "playURL" key from a content JSON string; any parse failure or missing key
        // returns an empty string.
        String videoURl = "";
        try {
            JSONObject videoObject = new JSONObject(contents);
            videoURl = videoObject.getString("playURL");
        } catch (Exception e) {

        }

        return videoURl;
    }

    public String getConvertUrl(String contents) {
        // Same as getPlayerUrl but for the "coverURL" key; it returns an empty string on any
        // failure.
        String videoURl = "";
        try {
            JSONObject videoObject = new JSONObject(contents);
            videoURl = videoObject.getString("coverURL");
        } catch (Exception e) {

        }

        return videoURl;
    }


    @Override
    public void onClickLeft() {
        destoryAliyun();
        finish();
    }

    @Override
    public void onClickRight() {
        // Before the detail arrives, the description and link are still empty strings and the
        // image is whatever was injected; the last link is always built from ids.
        ShareBoardManage.getInstance().showShareBoard(this,ShareBoardManage.ShareType.MINAPP.name(), desc_share, " ", imgurl_share, httpUrl_share,ShareUrlConstants.getHvideoShareUrl(ids + ""),true);

    }

    private void onNetUnConnected() {
        // Recorded so that onNext does not reload the video when playback ends while the
        // connection is down.
        currentError = ErrorInfo.UnConnectInternet;
    }


    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {

        private WeakReference<LookHorizontalScreenVideoActivity> activityWeakReference;

        public MyCompletionListener(LookHorizontalScreenVideoActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion() {
            // The activity may already be collected, in which case the completion is ignored.
            LookHorizontalScreenVideoActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }

    private static class LunchPratilListener implements IAliyunVodPlayer.LockPortraitListener {
        @Override
        public void onLockScreenMode(int mode) {
        }
    }

    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<LookHorizontalScreenVideoActivity> weakReference;

        public MyNetConnectedListener(LookHorizontalScreenVideoActivity activity) {
            weakReference = new WeakReference<LookHorizontalScreenVideoActivity>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            LookHorizontalScreenVideoActivity activity = weakReference.get();

        }

        @Override
        public void onNetUnConnected() {
            // Forwards the lost-connection signal to the activity if it is still reachable.
            LookHorizontalScreenVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }

    private void onCompletion() {
        onNext();
    }

    /**
     * Called when playback completes. With no connection it only shows a tip, and only for the
     * "vidsts" play type, then returns. Otherwise it reloads the same source through resetReouse,
     * which leaves auto-play off, and this path does not turn it back on.
     */
    private void onNext() {
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                mAliyunVodPlayerView.showErrorTipView(4014, -1, "当前网络不可用");
            }
            return;
        }
        resetReouse();
    }


    public void resetReouse() {
        // An empty playerUrl skips everything, so the player keeps whatever source it had.
        // Auto-play is switched off before the new source is set, and callers that want playback
        // set it back to true afterwards.
        if (!TextUtils.isEmpty(playerUrl)) {
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(false);
            }
            if (alsb == null)
                alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(playerUrl);
            alsb.setCoverPath(covertUrl);
            AliyunLocalSource forUpVideo = alsb.build();
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setLocalSource(forUpVideo);
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                // In full screen, the back key only leaves full screen and is reported as handled,
                // so the page stays open.
                if (mAliyunVodPlayerView != null && mAliyunVodPlayerView.getScreenMode() ==
                        AliyunScreenMode.Full) {
                    mAliyunVodPlayerView.exitFullScreen();
                    lanspace = true;
                    return lanspace;
                } else {
                    if (mAliyunVodPlayerView != null) {
                        // Outside full screen, the player sees the key first and is then released.
                        // If the player did not handle the key, false is returned; otherwise the
                        // base class handles the back key.
                        boolean isHandler = mAliyunVodPlayerView.onKeyDown(keyCode, event);
                        destoryAliyun();
                        if (!isHandler) {
                            return false;
                        }
                    }
                }

            } catch (Exception e) {

            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void updatePlayerViewMode() {
        Log.d(TAG, "updatePlayerViewMode: ================skjdhfjklandfjknadjknk;==========");
        if (mAliyunVodPlayerView != null) {
            // Reads the live configuration, so the same method serves resume, focus and
            // configuration changes.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                iconbar.setVisibility(View.VISIBLE);
                //显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // Portrait keeps a 16:9 player across the full width. For example, a width of 1080
                // px gives 1080 × 9 / 16 = 607.5, which is cut to 607 px.
                layoutParams.height = (int) (ScreenUtils.getScreenWidth(this) * 9.0f / 16.0f);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // On devices listed in isStrangePhone, the full-screen window flag and immersive
                // system UI are skipped; the bar is still hidden and the player still fills the
                // screen.
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                iconbar.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * 切换成全屏或非全屏播放时，系统会回调该方法。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    protected boolean isStrangePhone() {
        // Matches a fixed list of Build.DEVICE names, two of them only together with a given
        // Build.MANUFACTURER, ignoring case.
        return "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE) || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE) || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    }

    public void destoryAliyun() {
        if (mAliyunVodPlayerView != null) {
            // Setting the field to null makes repeat calls do nothing and lets the null checks
            // elsewhere skip the released player.
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }

    }

    public void addheadView() {

        // These views are looked up in the activity layout, not in a header inflated for the list.
        title_str = findViewById(R.id.big_title_str);
        textare_text = findViewById(R.id.textare_str);
        textare_layout = findViewById(R.id.textare_layout);
        pull_iamge = findViewById(R.id.pull_textare_image);
        collect_icon = findViewById(R.id.collect_icon);

    }

    public void videoDetailAddNewsCollect() {
        ZhuGeTrackConstant.defaultValueB = "收藏";
        RetrofitFactory.initRetrofit().getApiRequest().addNewsCollect(newsIdRequest)
                .compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponse>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponse responseInfo) throws Exception {
                // Icon and news_flag change only when the server reports success; a failure leaves
                // them unchanged.
                if (responseInfo.getFlag()) {
                    ToastUtil.showToast(LookHorizontalScreenVideoActivity.this, "收藏成功", 500);
                    collect_icon.setImageResource(R.mipmap.look_three_tyiwoshoucang);
                    news_flag = true;
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    public void videoDetailDeletesNewsCollect() {

        RetrofitFactory.initRetrofit().getApiRequest().deleteNewsCollect(newsIdRequest)
                .compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponse>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponse responseInfo) throws Exception {
                // On success the grey icon returns and news_flag is cleared, so onDestroy will
                // post "1005".
                if (responseInfo.getFlag()) {
                    ToastUtil.showToast(LookHorizontalScreenVideoActivity.this, "取消收藏", 500);
                    collect_icon.setImageResource(R.mipmap.look_shoucang_hui);
                    news_flag = false;
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }


    void updateNum() {
        // The server's returned count and any failure are both ignored.
        RetrofitFactory.initRetrofit().getApiRequest().updateNewsNum(newsId).compose(setThread()).subscribe(new BaseObserver<Integer>() {
            @Override
            protected void onFailure(ApiException e) throws Exception {

            }

            @Override
            protected void onSuccess(Integer responseInfo) throws Exception {

            }
        });
    }

    LookHorizontalReconmendAdapter.OnItemClickListener myLisenter = new LookHorizontalReconmendAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The clicked position is treated as counting the list headers from refreshUI. With
            // the house header, a click at position 3 becomes item 1; without it, item 2.
            if (houseHeaderView != null) {
                position = position - 1;
            }

            position = position - 1;
            NewsListForAppResponse bean = (NewsListForAppResponse) adapter.getItem(position);
            Integer bean_id = bean.getId();
            String img = "";
            // The first list image is passed on as the thumbnail; with no images, an empty string
            // is passed.
            if (bean.getListImg().size() > 0) {
                img = bean.getListImg().get(0);
            }
            String content = bean.getPlayPath();
            // Type 0 opens graphic news and type 1 an image dialog over this page. Types 2 and 3
            // open a horizontal or vertical video page with the addresses parsed from the play
            // path and close this page; other types are ignored.
            switch (bean.getType()) {
                case 0:
                    UIManager.startNewsGraphic(LookHorizontalScreenVideoActivity.this, img, bean_id);
                    break;
                case 1:
                    NewImageListDialogFragment newImageListDialogFragment = NewImageListDialogFragment.getInstance(bean_id, "", null);
                    newImageListDialogFragment.show(getSupportFragmentManager(), "NewImageListDialogFragment");
                    break;
                case 2:
                    UIManager.startHorizontalScreenVideo(LookHorizontalScreenVideoActivity.this, getPlayerUrl(content), bean_id
                            , getConvertUrl(content), img);
                    finish();
                    break;
                case 3:
                    UIManager.startVerticalScreenVideo(LookHorizontalScreenVideoActivity.this, getPlayerUrl(content), bean_id
                            , getConvertUrl(content), img);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initImmersionBar() {
        // Status bar is white with dark text.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Reports the time since the last onResume as the stay time for newsId; any exception
            // from tracking is swallowed so pausing continues.
            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("停留事件_资讯详情")
                    .setNewsId(newsId + "")
                    .setStayTime(System.currentTimeMillis() - currentTime)
                    .setCityName("")
                    .build());
        } catch (Exception e) {

        }
    }
}
