/*
 * Shows one Rong conversation whose target and type come from the launching intent's data URI. The
 * targetId and title query parameters are read, and the conversation type is parsed from the last
 * path segment. setActionBarTitle then picks the header text per type: the URI title, a fixed
 * string, a cached user name, or a public-service profile fetched asynchronously. Analytics run
 * alongside: an exposure event in onCreate, a stay-time event in onPause measured from the
 * timestamp taken in onResume, and Umeng session calls in both.
 */
package com.brabetro.bidewucustom.immodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.immodule.R;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ConversationActivity extends FragmentActivity {
    protected ImmersionBar mImmersionBar;
    protected TextView mTitle;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    private String title;

    @Override
    public void onResume() {
        super.onResume();
        // Start of the stay; onPause subtracts it, so a 30-second visit reports 30000 ms.
        currentTime = System.currentTimeMillis();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Any tracking exception is swallowed so the Umeng pause call below still runs.
        try {
            ZhuGeTrack.getInstance().trackBean(this,
                    new ZhuGeTrackBean.TrackBeanBuilder("停留事件_微聊")
                    .setStayTime(System.currentTimeMillis() - currentTime)
                    .setCityName("").build());
        } catch (Exception e) {
        }
        MobclickAgent.onPause(this);
    }

    //停留事件开始时间
    long currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.im_activity_conversation);
        mTitle = (TextView) super.findViewById(R.id.tv_title);
        // 会话的intent
        Intent intent = getIntent();
        Log.d("123",intent.toString ());
        Log.d("123","edawdasd");
        // Without URI data, the target and type stay null and the title is never set.
        if (intent != null && intent.getData () != null) {
            mTargetId = intent.getData ().getQueryParameter ("targetId");
            title = intent.getData ().getQueryParameter ("title");
            // Target id "service" with no title in the URI gets a fixed default name.
            if (mTargetId.equals ("service") && TextUtils.isEmpty (title)) {
                title = "小懂";
            }
            // A segment such as "private" becomes PRIVATE. Locale.US keeps the upper-casing
            // independent of the device language. valueOf throws for a name that is not a
            // ConversationType constant.
            mConversationType = Conversation.ConversationType.valueOf (intent.getData ().getLastPathSegment ().toUpperCase (Locale.US));
            setActionBarTitle (mConversationType, mTargetId);
            // The source falls back to a fixed label when defaultValueA is empty. The value is
            // cleared right after, so the next exposure event does not reuse this source.
            ZhuGeTrack.getInstance ().trackBean (this,
                    new ZhuGeTrackBean.TrackBeanBuilder ("曝光事件_微聊")
                            .setSource (TextUtils.isEmpty (ZhuGeTrackConstant.defaultValueA) ? "其他" : ZhuGeTrackConstant.defaultValueA)
                            .setCityName ("").build ());
            ZhuGeTrackConstant.defaultValueA = "";

        }
    }

    protected void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true).init();
        } else {
            mImmersionBar.init();
        }
        // The final chain runs after the first init and sets a white status bar, keyboard handling
        // and system-window fitting.
        mImmersionBar.statusBarColor(android.R.color.white)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * Types without their own branch get a generic chat title; CHATROOM and CUSTOMER_SERVICE show
     * the URI title as is.
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String mTargetId) {

        if (conversationType == null) {
            return;
        }
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(mTargetId);
        } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            setTitle(title);
        } else if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {
            setTitle("系统消息");
        } else if (conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceActionBar(mTargetId);
        } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceActionBar(mTargetId);

        } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            setTitle(title);
        } else {
            setTitle("聊天");
        }
    }


    /**
     * A non-empty URI title is shown unless it is the literal text "null". That value triggers a
     * lookup of the target id in the Rong user cache, and the title stays unchanged when no user
     * is cached. An empty title falls back to showing the raw target id.
     */
    private void setPrivateActionBar(String mTargetId) {
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("null")) {
                if (!TextUtils.isEmpty(mTargetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
                    if (userInfo != null) {
                        setTitle(userInfo.getName());
                    }
                }
            } else {
                setTitle(title);
            }
        } else {
            setTitle(mTargetId);
        }

    }

    private void setAppPublicServiceActionBar(String mTargetId) {
        if (mTargetId == null) {
            return;
        }
        // Asynchronous: the header updates when the profile arrives, and on error it keeps its
        // previous text.
        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, mTargetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
                    @Override
                    public void onSuccess(PublicServiceProfile publicAccountInfo) {
                        setTitle(publicAccountInfo.getName());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    private void setPublicServiceActionBar(String mTargetId) {
        if (mTargetId == null) {
            return;
        }
        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, mTargetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {
                    @Override
                    public void onSuccess(PublicServiceProfile publicAccountInfo) {
                        setTitle(publicAccountInfo.getName());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }


    /**
     * Every setTitle overload ends in mTitle.setText, so text goes to the layout's header TextView
     * rather than the window title.
     */
    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId), false);
    }

    public void setTitle(int resId, boolean useDefault) {
        setTitle(getString(resId), useDefault);
    }

    public void setTitle(String title) {
        setTitle(title, false);
    }

    public void setTitle(String title, boolean useDefault) {
        mTitle.setText(title);
    }

    public void onHeadLeftButtonClick(View v) {
        finish();
    }


    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back; the activity finishes only when the
        // fragment reports it did not. The cast relies on the layout holding a
        // ConversationFragment with this id.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        if (!fragment.onBackPressed()) {
            finish();
        }

    }
}
