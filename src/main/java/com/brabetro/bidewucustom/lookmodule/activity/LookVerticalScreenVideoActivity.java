/*
 * Plays one video in a portrait screen and shows its news detail: title, topic, source, publish
 * date, plus follow, favorite, share and back controls. initView injects the intent extras, finds
 * the views, and sets up the player, which loads playerUrl and covertUrl through resetReouse.
 * setData then fetches the detail, and refreshUI sets channel_flag and news_flag and fills in an
 * empty play or cover address from the content. The flags decide whether a tap adds or removes,
 * and each successful request flips them, with follow changes exchanged over EventBus as "1001"
 * and "1002". The player is released and nulled from several exit paths, so every later use
 * null-checks it.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.brabetro.bidewucustom.commonbusiness.aliyun.utils.PlayParameter;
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
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.LookChannelRequest;
import com.brabetro.bidewucustom.lookmodule.bean.LookNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.lookmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;
import com.brabetro.bidewucustom.lookmodule.util.LookDateUtils;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> Description : 竖屏视频播放
 */
public class LookVerticalScreenVideoActivity extends BaseActivity {
    /**
     * Filled by the router injector from the "videp_path" extra. A missing extra gives null, which
     * TextUtils.isEmpty treats like empty, so refreshUI then parses the address from the detail
     * content.
     */
    @Inject
    String playerUrl = "";
    /**
     * Cover image address from the "covertUrl" extra; when empty, refreshUI parses it from the
     * content.
     */
    @Inject
    String covertUrl = "";
    ImageView back_iamge;
    /**
     * News id from the "ids" extra, 0 when absent; it drives the detail request and the share URL,
     * and newsId starts as a copy of it.
     */
    @Inject
    Integer ids;
    /**
     * Image for the share board; when empty after the detail loads, refreshUI falls back to
     * covertUrl.
     */
    @Inject
    String imgurl_share = "";
    /**
     * 视频分享
     */
    ImageView share_icon;

    /**
     * 阿里云播放器
     */
    AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Created on the first resetReouse call and reused by every later one, each time with the
     * current playerUrl and covertUrl.
     */
    AliyunLocalSource.AliyunLocalSourceBuilder alsb = null;

    /**
     * 标题
     */
    TextView title;
    /**
     * 主题昵称
     */
    TextView topicname;
    /**
     * 来源,发布时间
     */
    TextView souce, time;
    /**
     * 话题布局
     */
    LinearLayout topic_layout;
    /**
     * 点击收藏
     */
    ImageView look_collect_icon;
    /**
     * 关注按钮
     */
    Button fouse_button;
    /**
     * 主题图标
     */
    ImageView icon_image_left_circle;
    /**
     * 新闻id
     */
    Integer newsId;
    /**
     * 主题id
     */
    List<Integer> favouitId;
    /**
     * Built on the first follow tap and reused for every later add or remove.
     */
    LookChannelRequest channelRequest;
    /**
     * Built on the first favorite tap with the newsId held at that moment; because it is only
     * built when null, later changes to newsId do not reach it.
     */
    LookNewsCollectRequest newsIdRequest;
    /**
     * Shown only when the detail has a non-empty source.
     */
    View view_empty;

    /**
     * 当前错误
     */
    ErrorInfo currentError = ErrorInfo.Normal;
    /**
     * Share fields below are set by initShareInfo once the detail arrives; until then they stay
     * empty strings.
     */
    String httpUrl_share = "";
    String title_share = "";
    String desc_share = "";
    /**
     * True when the topic is followed; the follow button removes the follow when true and adds one
     * when false.
     */
    boolean channel_flag = false;
    /**
     * True when the news is favorited; it picks add or remove on tap, and onDestroy posts "1005"
     * only while it is false.
     */
    boolean news_flag = false;
    /**
     * Time of the last onResume, used by onPause to report the stay time.
     */
    long currentTime;

    @Override
    public void onResume() {
        super.onResume();

        // Closes any soft keyboard left open when the page returns to the front.
        KeyBoardUtils.hideKeyboard(findViewById(R.id.look_ver_video_view_rl));
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
        // Reset on every resume, so the stay time covers only the latest visible stretch: resume
        // at 10,000 ms and pause at 25,000 ms reports 15,000 ms.
        currentTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player first, so it is gone before the base class tears the activity down.
        destoryAliyun();
        super.onDestroy();
        if (!news_flag) {
            // Posts "1005" with newsId when it is known, and without an id when newsId is null.
            EventBus.getDefault().post(newsId == null ? new OtcMessageEvent("1005") : new OtcMessageEvent("1005", newsId));
        }

        // The check keeps unregister from running for an instance that never reached the
        // registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Pairs with SwipeBackHelper.onCreate in initSlideCloseActivity and onPostCreate.
        SwipeBackHelper.onDestroy(this);
    }

    @Override
    public void initView() {
        // Registered before anything else, so follow events posted from other pages reach Event
        // while this page is alive.
        EventBus.getDefault().register(this);

        // 注入页面参数
        initIntent();
        /**
         * 接口用到的参数
         */
        newsId = ids;
        // Stays empty until refreshUI adds the first topic id; the topic click handler checks the
        // size before using it.
        favouitId = new ArrayList<>();

        topicname = (TextView) findViewById(R.id.topicname);
        souce = (TextView) findViewById(R.id.souce);
        time = (TextView) findViewById(R.id.time);
        topic_layout = (LinearLayout) findViewById(R.id.topic_layout);
        look_collect_icon = (ImageView) findViewById(R.id.look_collect_icon);
        fouse_button = (Button) findViewById(R.id.fouse_button);
        icon_image_left_circle = (ImageView) findViewById(R.id.icon_image_left_circle);
        back_iamge = (ImageView) findViewById(R.id.back_iamge);
        view_empty = findViewById(R.id.view_empty);
        share_icon = (ImageView) findViewById(R.id.share_icon);
        title = (TextView) findViewById(R.id.title);

        // Runs after the view lookups and the injection, since the player reads playerUrl and
        // covertUrl.
        initAliyunPlayerView();
        initSlideCloseActivity();

    }

    /**
     * 接收关注状态消息，改变关注按钮文案和样式
     *
     * @param otcMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent otcMessageEvent) {
        // The button and channel_flag follow the topic page's follow state, so a tap does what
        // the button shows.
        if (otcMessageEvent.getMessage().equals("1001")) {
            // This page also receives its own "1001" and "1002" posts from the follow requests,
            // which re-apply the state already set.
            sethasFouseBtn();
            fouse_button.setText("已关注");
            channel_flag = true;

        } else if (otcMessageEvent.getMessage().equals("1002")) {
            setFouseBtn();
            fouse_button.setText("+  关注");
            channel_flag = false;
        }
    }

    /**
     * Unfollowed style; callers set the button text and channel_flag alongside it.
     */
    public void setFouseBtn() {
        fouse_button.setBackgroundResource(R.drawable.look_fouse_btn_bg);
    }

    public void sethasFouseBtn() {
        fouse_button.setBackgroundResource(R.drawable.look_has_fouse_btn_bg);
    }

    /**
     * 返回键时销毁视频
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back gives the player the key first, then destroys and nulls it either way, so later
        // lifecycle calls skip it. When the player did not consume the key, false is returned
        // without calling super; otherwise super handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAliyunVodPlayerView != null) {
            boolean isBackConsumed = mAliyunVodPlayerView.onKeyDown(keyCode, event);
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
            if (!isBackConsumed) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 阿里云播放器
     */
    public void initAliyunPlayerView() {
        // Settings are applied before completeSetup, which is called last.
        mAliyunVodPlayerView = (AliyunVodPlayerView) findViewById(R.id.look_ver_video_view);
        //保持屏幕敞亮
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //锁屏设置
        mAliyunVodPlayerView.setLockPortraitMode(new LunchPratilListener());
        // 隐藏全屏播放按钮
        mAliyunVodPlayerView.setStatemScreenModeBtn(View.GONE);
        //设置视频地址
        PlayParameter.PLAY_PARAM_URL = playerUrl;
        //设置皮肤
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);

        // resetReouse switches autoplay off before it loads the source, so autoplay is turned back
        // on right after. With an empty playerUrl nothing is loaded until refreshUI parses an
        // address.
        resetReouse();
        mAliyunVodPlayerView.setAutoPlay(true);

        // Both listeners hold the activity only through a WeakReference, so the player does not
        // keep it reachable.
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));

        mAliyunVodPlayerView.completeSetup();
    }

    /**
     * 网络状态监听，记录断网状态
     */
    private class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {

        WeakReference<LookVerticalScreenVideoActivity> weakReference;

        public MyNetConnectedListener(LookVerticalScreenVideoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            // Reconnection takes no action here, so currentError keeps whatever onNetUnConnected
            // set.
            LookVerticalScreenVideoActivity activity = weakReference.get();
        }

        @Override
        public void onNetUnConnected() {
            LookVerticalScreenVideoActivity activity = weakReference.get();
            if (activity != null) {
                activity.onNetUnConnected();
            }
        }
    }

    /**
     * 记录断网错误
     */
    private void onNetUnConnected() {
        // While this value is set, onNext stops reloading the source when playback completes.
        currentError = ErrorInfo.UnConnectInternet;
    }

    /**
     * 播放完成
     */
    private static class MyCompletionListener implements IAliyunVodPlayer.OnCompletionListener {

        private WeakReference<LookVerticalScreenVideoActivity> activityWeakReference;

        public MyCompletionListener(LookVerticalScreenVideoActivity alivcPlayerScreenShotActivity) {
            activityWeakReference = new WeakReference<>(alivcPlayerScreenShotActivity);
        }

        @Override
        public void onCompletion() {
            // Does nothing once the activity has been collected.
            LookVerticalScreenVideoActivity playerScreenShotActivity = activityWeakReference.get();
            if (playerScreenShotActivity != null) {
                playerScreenShotActivity.onCompletion();
            }
        }
    }

    /**
     * 播放结束
     */
    private void onCompletion() {
        onNext();
    }

    /**
     * 下一个
     */
    private void onNext() {
        // While offline, it shows the player's error tip only for the "vidsts" play type and skips
        // the reload. Otherwise resetReouse reloads the same source, with autoplay switched off.
        if (currentError == ErrorInfo.UnConnectInternet) {
            if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
                mAliyunVodPlayerView.showErrorTip(4014, -1, "当前网络不可用");
            }
            return;
        }
        resetReouse();
    }

    /**
     * 竖屏锁定监听
     */
    private static class LunchPratilListener implements IAliyunVodPlayer.LockPortraitListener {

        /**
         * Portrait lock changes are ignored.
         */
        @Override
        public void onLockScreenMode(int statue) {

        }
    }

    @Override
    public int getLayout() {
        // Portrait orientation is requested only below API 26; on newer versions the layout is
        // returned without it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return R.layout.look_vertical_screen_video_activity;
    }

    @Override
    protected void initImmersionBar() {
        // Draws the page under a full-screen, translucent status bar.
        ImmersionBar.with(this)
                .flymeOSStatusBarFontColor(R.color.white)
                .statusBarColor(R.color.look_black_tran)
                .fullScreen(true)
                .init();
    }

    /**
     * 播放地址填充
     */
    public void resetReouse() {
        // A null or empty playerUrl leaves the player without a source.
        if (!TextUtils.isEmpty(playerUrl)) {
            if (mAliyunVodPlayerView != null) {
                // Autoplay is switched off before the source is set; the callers that want
                // playback switch it back on.
                mAliyunVodPlayerView.setAutoPlay(false);
            }
            if (null == alsb) {
                alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            }
            alsb.setSource(playerUrl);
            alsb.setCoverPath(covertUrl);

            AliyunLocalSource source = alsb.build();
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setLocalSource(source);
            }
        }
    }

    @Override
    public void setData() {
        // When offline, only a toast is shown: neither the detail nor the read count is requested.
        if (NetUtils.isConnected(this)) {
            // A failed detail request is ignored, so the views keep their layout defaults and the
            // flags stay false.
            RetrofitFactory.initRetrofit().getApiRequest().getNewsDetail(ids)
                    .compose(this.setThread())
                    .subscribe(new BaseObserver<NewsDetailForAppResponse>() {
                        @Override
                        protected void onSuccess(NewsDetailForAppResponse newsDetailForAppResponse) throws Exception {
                            refreshUI(newsDetailForAppResponse);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
            // Sent right after the detail request is started, using newsId.
            updateNum();
        } else {
            ToastUtil.showToast(this, "请检查网络", 2000);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    /**
     * 滑动关闭activity
     */
    public void initSlideCloseActivity() {
        //开启滑动
        SwipeBackHelper.onCreate(this);
        //设置滑动
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true).setSwipeRelateEnable(false).addListener(new SwipeListener() {
            @Override
            public void onScrollToClose() {
                // The player is released before the swipe finishes the page.
                destoryAliyun();
                SwipeBackHelper.finish(LookVerticalScreenVideoActivity.this);
            }

            @Override
            public void onEdgeTouch() {

            }

            @Override
            public void onScroll(float percent, int pxOffset) {

            }
        });
    }

    /**
     * 暂停销毁视频
     */
    public void destoryAliyun() {
        // Safe to call repeatedly: the first call releases and nulls the player, and later calls
        // find null.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
    }

    /**
     * 页面布局
     *
     * @param bean
     */
    public void refreshUI(NewsDetailForAppResponse bean) {
        // 关注图标处理
        if (bean.getChannelStatus()) {
            // The follow and favorite flags are taken from the server state, replacing their false
            // defaults.
            channel_flag = true;
            fouse_button.setText("已关注");
            sethasFouseBtn();
        } else {
            channel_flag = false;
            fouse_button.setText("+  关注");
            setFouseBtn();
        }
        // 收藏图标处理
        if (bean.getNewsStatus()) {
            look_collect_icon.setImageResource(R.mipmap.look_three_tyiwoshoucang);
            news_flag = true;
        } else {
            news_flag = false;
            look_collect_icon.setImageResource(R.mipmap.look_three_twoshoucang);
        }

        // Only the first topic id is kept. The list is cleared first so a second refresh does not
        // append another id, and newsId switches to the id the server returned.
        favouitId.clear();
        newsId = bean.getId();
        // A null or empty topic list leaves favouitId empty, so topic taps do nothing.
        if (bean.getTopic() != null && bean.getTopic().size() > 0) {
            favouitId.add(bean.getTopic().get(0));
        }
        title.setText(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getTopicIconPath())) {
            GlideUtil.loadUrl(this, bean.getTopicIconPath(), icon_image_left_circle);
        } else {
            icon_image_left_circle.setImageResource(R.mipmap.look_icon_news_topic_default);
        }
        if (bean.getTopicName().size() > 0) {
            topicname.setText(bean.getTopicName().get(0));

        }
        time.setText(LookDateUtils.formatDateOnly(bean.getPublishAt()));
        souce.setText(bean.getSource());

        // view_empty is hidden when the source text is empty.
        if (TextUtils.isEmpty(bean.getSource())) {
            view_empty.setVisibility(View.GONE);
        } else {
            view_empty.setVisibility(View.VISIBLE);
        }
        // Share text and link come from the returned id and title.
        initShareInfo(bean.getId(), bean.getTitle());
        //处理视频和封面地址
        if (TextUtils.isEmpty(covertUrl)) {
            // The cover is parsed from the content only when none came with the intent.
            covertUrl = LookBidewuUtils.parseCoverUrl(bean.getContent());
        }
        // If the cover is also empty here, the share image stays empty.
        if (TextUtils.isEmpty(imgurl_share)) {
            imgurl_share = covertUrl;
        }
        if (TextUtils.isEmpty(playerUrl)) {
            // Only when no address came with the intent: it is parsed from the content and loaded,
            // and autoplay is restored after resetReouse switched it off.
            playerUrl = LookBidewuUtils.parsePlayUrl(bean.getContent());
            resetReouse();
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setAutoPlay(true);
            }
        }
    }

    /**
     * 分享信息处理
     *
     * @param id
     * @param share_context
     */
    public void initShareInfo(int id, String share_context) {
        // The share link is built from the id; the title is left empty and the news title serves
        // as the description.
        httpUrl_share = LookBidewuUtils.buildVVideoUrl(id);
        title_share = "";
        desc_share = share_context;
    }

    @Override
    public void addListener() {
        // 话题跳转
        topic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the topic list only after refreshUI has stored a topic id.
                if (favouitId.size() > 0) {
                    UIManager.startTopicInfoList(LookVerticalScreenVideoActivity.this, favouitId.get(0));
                }
            }
        });
        // 关注图标处理
        fouse_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(LookVerticalScreenVideoActivity.this)) {
                    // Built lazily from the current favouitId, so a tap before the detail loads
                    // sends an empty topic list.
                    if (null == channelRequest) {
                        channelRequest = new LookChannelRequest();
                        channelRequest.setTopicId(favouitId);
                    }
                    // The current flag chooses the call, and only a successful response flips it.
                    if (channel_flag) {
                        videoDetaildeletedChannelFavorite();
                    } else {
                        videoDetailAddChannelFavorite();
                    }
                } else {
                    ToastUtil.showToast(LookVerticalScreenVideoActivity.this, "请检查网络", 2000);
                }
            }
        });
        // 收藏图标处理
        look_collect_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(LookVerticalScreenVideoActivity.this)) {
                    // Built lazily from the current newsId, so a tap before the detail loads uses
                    // the injected ids value.
                    if (null == newsIdRequest) {
                        newsIdRequest = new LookNewsCollectRequest();
                        newsIdRequest.setNewsId(newsId);
                    }
                    if (news_flag) {
                        videoDetailDeletesNewsCollect();
                    } else {
                        videoDetailAddNewsCollect();
                    }
                } else {
                    ToastUtil.showToast(LookVerticalScreenVideoActivity.this, "请检查网络", 2000);
                }
            }
        });
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever share fields hold at tap time; before the detail loads, the link
                // and description are empty.
                ShareBoardManage.getInstance().showShareBoard(LookVerticalScreenVideoActivity.this, ShareBoardManage.ShareType.MINAPP.name(), desc_share, " ", imgurl_share, httpUrl_share
                        , ShareUrlConstants.getVvideoShareUrl("" + ids), true);
            }
        });
        back_iamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出销毁视频
                destoryAliyun();
                // The player is released before finishing, as on the swipe-close path.
                finish();
            }
        });
    }

    /***
     * 添加收藏
     */
    public void videoDetailAddNewsCollect() {
        // Sets a shared static tracking value before the request.
        ZhuGeTrackConstant.defaultValueB="收藏";
        RetrofitFactory.initRetrofit().getApiRequest().addNewsCollect(newsIdRequest)
                .compose(this.setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        // The icon and news_flag change only when the response flag is true; a
                        // false flag or a failure leaves the current state.
                        if (changeFavoriteResponse.getFlag()) {
                            ToastUtil.showToast(LookVerticalScreenVideoActivity.this, "收藏成功", 500);
                            look_collect_icon.setImageResource(R.mipmap.look_three_tyiwoshoucang);
                            news_flag = true;
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    /***
     * 删除收藏
     */
    public void videoDetailDeletesNewsCollect() {
        RetrofitFactory.initRetrofit().getApiRequest().deleteNewsCollect(newsIdRequest)
                .compose(this.setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        // Mirrors the add path: state changes only on a true response flag.
                        if (changeFavoriteResponse.getFlag()) {
                            ToastUtil.showToast(LookVerticalScreenVideoActivity.this, "取消收藏", 500);
                            look_collect_icon.setImageResource(R.mipmap.look_three_twoshoucang);
                            news_flag = false;
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    /***
     * 删除关注
     */
    public void videoDetaildeletedChannelFavorite() {
        RetrofitFactory.initRetrofit().getApiRequest().deleteChannelFavorite(channelRequest)
                .compose(this.setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        if (changeFavoriteResponse.getFlag()) {
                            ToastUtil.showToast(LookVerticalScreenVideoActivity.this, "取消关注", 500);
                            fouse_button.setText("+  关注");
                            setFouseBtn();
                            channel_flag = false;
                            // Tells other subscribers the topic is unfollowed; this page's own
                            // Event handler receives it too.
                            EventBus.getDefault().post(new OtcMessageEvent("1002"));
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    /***
     * 添加关注
     */
    public void videoDetailAddChannelFavorite() {
        ZhuGeTrackConstant.defaultValueB="关注";
        RetrofitFactory.initRetrofit().getApiRequest().addChannelFavorite(channelRequest)
                .compose(this.setThread())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        if (changeFavoriteResponse.getFlag()) {
                            ToastUtil.showToast(LookVerticalScreenVideoActivity.this, "关注成功", 500);
                            fouse_button.setText("已关注");
                            sethasFouseBtn();
                            channel_flag = true;
                            // Tells other subscribers the topic is followed, matching the "1001"
                            // case in Event.
                            EventBus.getDefault().post(new OtcMessageEvent("1001"));
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    public void initIntent() {
        // Fills the @Inject fields from the intent through the generated injector; this must run
        // before playerUrl or ids are read.
        RouterInjector.inject(this);
    }

    void updateNum() {
        // The returned count is ignored, and failures are silent.
        RetrofitFactory.initRetrofit().getApiRequest().updateReadNum(newsId)
                .compose(this.setThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer integer) throws Exception {
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any exception from tracking is caught, so onPause always completes; the stay time is now
        // minus the last resume time.
        try {
            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("停留事件_资讯详情").setNewsId("" + newsId).setStayTime(System.currentTimeMillis() - currentTime).setCityName("").build());
        } catch (Exception e) {
        }
    }
}
