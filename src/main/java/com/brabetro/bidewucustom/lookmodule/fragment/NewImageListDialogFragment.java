/*
 * Shows a news picture set as a full-screen dialog. onLazyLoad asks the presenter for the news
 * detail using the id and app code from the arguments, and initNewDetailInfoView fills the shared
 * URL list behind the pager and the captions from the parsed JSON content. Paging rewrites the
 * "n/total title" header and the caption, dragging the floating pager fades the overlays, and a
 * finished fling-out closes the dialog. Collect and follow clicks go through the presenter, with
 * news_flag and channel_flag holding the current state. Follow changes are posted to and received
 * from EventBus, and onDestroy posts for an uncollected set and may fire a finish callback.
 */
package com.brabetro.bidewucustom.lookmodule.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.ShareBottomDialog;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NotProguard;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.FloatViewPager;
import com.brabetro.bidewucustom.commonbusiness.base.view.photoview.PhotoView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.widget.ProgressDialog;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.LookChannelRequest;
import com.brabetro.bidewucustom.lookmodule.bean.LookNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailContentBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.lookmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpDialogFragment;
import com.brabetro.bidewucustom.lookmodule.presenter.ImageListPresenter;
import com.brabetro.bidewucustom.lookmodule.presenter.ImageListPresenterImpl;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;
import com.brabetro.bidewucustom.lookmodule.util.LookDateUtils;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NotProguard
public class NewImageListDialogFragment extends
        MvpDialogFragment<ImageListPresenter.IImageListPresnter> implements
        View.OnClickListener, ImageListPresenter.IImageListView {

    String TAG = "NewImageListDialogFragment";
    /**
     * True while the topic counts as followed. It is set from the detail response, from follow and
     * unfollow replies and from "1001"/"1002" events, and the follow click reads it to pick
     * unfollow or follow.
     */
    boolean channel_flag = false;
    /**
     * True while the set counts as collected. The collect click reads it to pick delete or add,
     * and onDestroy reads it.
     */
    boolean news_flag = false;

    /**
     * Background for the unfollowed state, always applied together with the "+  关注" label;
     * sethasFouseBtn below is the followed counterpart.
     */
    public void setFouseBtn() {
        atlas_fouse_button.setBackgroundResource(R.drawable.look_fouse_btn_bg);
    }

    public void sethasFouseBtn() {
        atlas_fouse_button.setBackgroundResource(R.drawable.look_has_fouse_btn_bg);
    }

    public interface InterfaceFinshFragment{
        void finshFragment();
    }

    /**
     * Static, so one callback is shared by every instance. Only an instance created by the
     * three-argument overload fires it in onDestroy, and then clears it.
     */
    static InterfaceFinshFragment mInterfaceFinshFragment = null;

    /**
     * Stores the callback in the static field and sets hasFinshCallback, so that onDestroy fires
     * it only for instances made here. Both ids travel in the arguments bundle, which the
     * framework keeps when it re-creates a fragment.
     */
    @NotProguard
    public static NewImageListDialogFragment getInstance(int newsId,
                                                         String appCode,InterfaceFinshFragment fragment) {
        NewImageListDialogFragment imageListDialogFragment = new NewImageListDialogFragment();
        imageListDialogFragment.mInterfaceFinshFragment = fragment;
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", newsId);
        bundle.putString("appCode", appCode);
        bundle.putBoolean("hasFinshCallback", true);
        imageListDialogFragment.setArguments(bundle);
        return imageListDialogFragment;
    }


    /**
     * newsId is unboxed by putInt, so passing null throws NullPointerException. No appCode is
     * stored, so onCreate reads null for it and loadNewsDetail is called with a null app code.
     */
    @NotProguard
    public static NewImageListDialogFragment getInstance(Integer newsId) {
        NewImageListDialogFragment imageListDialogFragment = new NewImageListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", newsId);
        imageListDialogFragment.setArguments(bundle);
        return imageListDialogFragment;
    }

    /**
     * Shows the global progress dialog only when the page being loaded is the pager's current
     * item, so offscreen neighbours preloaded by the pager raise no spinner. Success and failure
     * both dismiss it.
     */
    private class GlideImageViewTarget extends DrawableImageViewTarget {

        GlideImageViewTarget(ImageView view, int position) {
            super(view);
            // The target is built from instantiateItem, which can run before viewPager is assigned
            // or while it is being set up.
            if (viewPager != null) {
                if (viewPager.getCurrentItem() == position) {
                    ProgressDialog.show(getActivity(), true, "正在加载");
                }
            }
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            ProgressDialog.dismiss();
        }

        @Override
        public void onResourceReady(
                @NonNull Drawable resource,
                @Nullable Transition<? super Drawable> transition) {
            super.onResourceReady(resource, transition);
            ProgressDialog.dismiss();
        }
    }

    FloatViewPager viewPager;
    View mBackground;
    LinearLayout mYfTitleLayout;
    LinearLayout mYfBottomLayout;
    TextView tvTitle;
    TextView tvContent;
    /**
     * Null until the detail arrives; onPageSelected and the share button check it before use.
     */
    NewsDetailForAppResponse mBean;
    /**
     * Parsed from the detail's content JSON; it stays null before the first load and can be null
     * if the content is null.
     */
    List<NewsDetailContentBean> listContent;
    ImageView imgTopic;
    TextView tvName;
    LinearLayout topic_layout;
    TextView tvIntroduction;
    ImageListAdpter adapter;
    /**
     * The same list instance the adapter holds, so appending URLs here followed by
     * notifyDataSetChanged updates the pager.
     */
    List<String> imgList;
    ImageView atlas_collect_image;
    TextView atlas_fouse_button;
    LookChannelRequest channelRequest;
    LookNewsCollectRequest newsIdRequest;
    /**
     * Holds at most the first topic id of the loaded news. It is passed to channelRequest when
     * that request is first built, and the topic row opens its first entry.
     */
    List<Integer> favouitId;
    /**
     * Starts as the argument value (0 if none) and is replaced by the response id once the detail
     * loads.
     */
    int newsId;
    /**
     * Share dialog, built on the first share tap after the detail has loaded and reused after
     * that.
     */
    ShareBottomDialog dialog;
    String appCode;
    /**
     * Set in onResume; onPause reports the time elapsed since then as the stay time.
     */
    long currentTime;
    /**
     * For example, page index 2 of 5 with title "T" formats as "3/5 T".
     */
    String titleStr = "%d/%d %s";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so follow events reach this screen for
        // its whole life, even while it is stopped.
        EventBus.getDefault().register(NewImageListDialogFragment.this);
        // Without arguments, newsId stays 0 and appCode stays null.
        if (getArguments() != null) {
            newsId = getArguments().getInt("newsId");
            appCode = getArguments().getString("appCode");
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        // Hides any keyboard left open from the screen underneath each time the dialog returns to
        // the front.
        KeyBoardUtils.hideKeyboard(rootView);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a translucent black bar, with the bars kept visible.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true)
                .statusBarColor(R.color.look_black_tran)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Created before the listeners, because the follow click and setListener both read it.
        favouitId = new ArrayList<>();
        mYfTitleLayout = rootView.findViewById(R.id.yf_title_layout);
        atlas_fouse_button = rootView.findViewById(R.id.atlas_fouse_button);
        atlas_collect_image = rootView.findViewById(R.id.atlas_collect_image);
        mBackground = rootView.findViewById(R.id.background_view);
        mYfBottomLayout = rootView.findViewById(R.id.yf_bottom_layout);
        viewPager = (FloatViewPager) rootView.findViewById(R.id.view_pager);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvContent = rootView.findViewById(R.id.tv_content);
        imgTopic = rootView.findViewById(R.id.icon_image_left);
        topic_layout = rootView.findViewById(R.id.topic_layout);
        tvName = rootView.findViewById(R.id.name);
        tvIntroduction = rootView.findViewById(R.id.introduction);
        imgList = new ArrayList<>();
        // The adapter keeps a reference to imgList, which is still empty here; pages appear only
        // after initNewDetailInfoView appends URLs.
        adapter = new ImageListAdpter(imgList, getActivity());
        viewPager.setAdapter(adapter);
        // Keeps one page on each side alive, so a neighbour's image starts loading before it
        // becomes current.
        viewPager.setOffscreenPageLimit(1);
        // Returning true consumes every touch on the bottom caption bar, so presses there stop at
        // it instead of reaching views underneath.
        rootView.findViewById(R.id.yf_bottom_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                return true;
            }
        });

        viewPager.setPositionListener(new FloatViewPager.OnPositionChangeListener() {
            @Override
            public void onPositionChange(int position, int positionOffsetPixels, float positionOffset) {
                // Overlays fade five times faster than the drag. An offset of 0.1 gives 1 − 0.5 =
                // 0.5 alpha for both bars, which are gone from 0.2 on, while the background sits
                // at 0.9.
                float alpha = 1 - Math.min(1f, positionOffset * 5);
                mYfBottomLayout.setAlpha(alpha);
                mYfTitleLayout.setAlpha(alpha);
                mBackground.setAlpha(Math.max(0, 1 - positionOffset));
            }

            @Override
            public void onFlingOutFinish() {
                Log.d("FloatViewPager", " onFlingOutFinish：" + System.currentTimeMillis());
                // The float-out gesture closes the whole dialog, not just the page.
                getDialog().dismiss();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(
                    int position,
                    float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the header for the new page. Position 1 of 4 gives "2/4 title", styled
                // by spTitle with "2" and "4".
                if (listContent != null & mBean != null) {
                    String title = String.format(titleStr, position + 1, listContent.size(), mBean.getTitle());
                    tvTitle.setText(spTitle((position + 1) + "", listContent.size() + "", title));
                }
                // The bounds check skips the caption when the pager has more pages than parsed
                // entries.
                if (listContent != null && position < listContent.size()) {
                    tvContent.setText(listContent.get(position).getDescribe());
                }
                // Passes true only on the first page and false on every other page; the initial
                // true comes from the call at the end of initViews.
                setGestureEnabled(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        atlas_collect_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast and send no request.
                if (NetUtils.isNetworkAvailable(getActivity()) == true) {
                    // Built once on the first tap with the newsId current at that moment, then
                    // reused.
                    if (newsIdRequest == null) {
                        newsIdRequest = new LookNewsCollectRequest();
                        newsIdRequest.setNewsId(newsId);
                    }
                    // The icon and news_flag change only in the presenter replies, so repeated
                    // taps before a reply send the same request again.
                    if (news_flag == true) {
                        //去取消收藏
                        videoDetailDeletesNewsCollect();
                    } else {
                        //去收藏
                        videoDetailAddNewsCollect();
                    }
                } else {
                    ToastUtil.show(getActivity(), "请检查网络", 2000);
                }
            }
        });
        atlas_fouse_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(getActivity()) == true) {
                    // Built once with a reference to favouitId. If no topic has loaded yet the
                    // list is empty at that time, and it is filled later by initNewDetailInfoView.
                    if (channelRequest == null) {
                        channelRequest = new LookChannelRequest();
                        channelRequest.setTopicId(favouitId);
                    }
                    if (channel_flag == true) {
                        //去取消关注
                        videoDetaildeletedChannelFavorite();
                    } else {
                        //去关注
                        videoDetailAddChannelFavorite();
                    }

                } else {
                    ToastUtil.show(getActivity(), "请检查网络", 2000);
                }
            }
        });

        // Gesture starts enabled because the pager opens on page 0.
        setGestureEnabled(true);

    }


    public void videoDetaildeletedChannelFavorite() {
        presenter.deleteChannelFavorite2(channelRequest);
    }

    public void videoDetailAddChannelFavorite() {
        // Sets the shared static action name before the request; the unfollow and uncollect paths
        // leave it as it was.
        ZhuGeTrackConstant.trackActionName = "关注";
        presenter.addChannelFavorite2(channelRequest);
    }

    public void videoDetailAddNewsCollect() {
        ZhuGeTrackConstant.trackActionName = "收藏";
        presenter.addNewsFavorite2(newsIdRequest);
    }

    public void videoDetailDeletesNewsCollect() {
        presenter.deleteNewsFavorite(newsIdRequest);
    }


    /**
     * Called from initData. It uses topic_layout and favouitId, so initViews must have run first.
     */
    protected void setListener() {
        rootView.findViewById(R.id.btn_left).setOnClickListener(this);
        rootView.findViewById(R.id.btn_right).setOnClickListener(this);
        topic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail loads, or when the news has no topic, the list is empty and
                // the tap does nothing.
                if (favouitId.size() > 0) {
                    UIManager.startTopicInfoList(getActivity(), favouitId.get(0));
                }
            }
        });
    }

    @Override
    public ImageListPresenter.IImageListPresnter createPresenter() {
        return new ImageListPresenterImpl();
    }

    /**
     * Releases the status-bar helper set up in initImmersionBar, and clears the field so it is not
     * destroyed twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (immersionBar != null) {
            immersionBar.destroy();
            immersionBar = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent event) {
        // Messages "1001" and "1002" switch the button and channel_flag to followed and unfollowed.
        if (event.getMessage().equals("1001")) {
            sethasFouseBtn();
            atlas_fouse_button.setText("已关注");
            channel_flag = true;
        } else if (event.getMessage().equals("1002")) {
            setFouseBtn();
            atlas_fouse_button.setText("+  关注");
            channel_flag = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Like the article and video screens: closed uncollected, the set leaves the favourites list.
        if (!news_flag) {
            EventBus.getDefault().post(new OtcMessageEvent("1005", newsId));
        }
        // The isRegistered check skips unregistering when the instance is no longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissDialog();
        // Only instances from the three-argument getInstance carry hasFinshCallback, so the other
        // overload never fires the shared callback.
        if (mInterfaceFinshFragment!=null && getArguments() != null
                && getArguments().getBoolean("hasFinshCallback")){
            mInterfaceFinshFragment.finshFragment();
            // During a configuration change the static callback is kept, so the re-created
            // instance, which gets the same arguments, can fire it again. Otherwise it is cleared
            // after firing.
            if (getActivity() == null || !getActivity().isChangingConfigurations()) {
                mInterfaceFinshFragment = null;
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        setListener();
    }

    @Override
    protected void onLazyLoad() {
        // The detail result arrives in initNewDetailInfoView and a failure arrives in showMessage.
        presenter.loadNewsDetail(appCode, newsId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.look_activity_image_list;
    }

    @Override
    public void showMessage(String errorMessage) {
        // The error text is not shown; only dismissDialog runs.
        dismissDialog();
    }


    @Override
    public void initNewDetailInfoView(NewsDetailForAppResponse mBean) {
        // Button label, background and channel_flag are set together, in the same combinations
        // used by the follow replies and the "1001"/"1002" events.
        if (mBean.getChannelStatus() == true) {
            channel_flag = true;
            atlas_fouse_button.setText("已关注");
            sethasFouseBtn();
        } else {
            channel_flag = false;
            atlas_fouse_button.setText("+  关注");
            setFouseBtn();
        }
        if (mBean.getNewsStatus() == true) {
            atlas_collect_image.setImageResource(R.mipmap.look_three_tyiwoshoucang);
            news_flag = true;
        } else {
            news_flag = false;
            atlas_collect_image.setImageResource(R.mipmap.look_three_twoshoucang);
        }

        // Cleared first so a reload keeps at most one topic id, the first one in the response.
        favouitId.clear();
        // Later share URLs, the onDestroy event and tracking use the server's id rather than the
        // argument.
        newsId = mBean.getId();
        if (mBean.getTopic() != null && mBean.getTopic().size() > 0) {
            favouitId.add(mBean.getTopic().get(0));
        }

        this.mBean = mBean;
        tvTitle.setText(mBean.getTitle());
        Gson gson = new Gson();
        // The content field is itself a JSON array string, and each element gives one page's image
        // URL and caption.
        listContent = gson.fromJson(mBean.getContent(), new TypeToken<List<NewsDetailContentBean>>() {
        }.getType());
        if (mBean.getTopicName() != null && mBean.getTopicName().size() > 0) {
            tvName.setText(mBean.getTopicName().get(0));
        }
        if (!TextUtils.isEmpty(mBean.getTopicIconPath())) {
            Glide.with(getActivity())
                    .load(mBean.getTopicIconPath())
                    .into(imgTopic);

        } else {
            imgTopic.setImageResource(R.mipmap.look_icon_news_topic_default);
        }

        // With source "S" the introduction reads "S", two spaces, then the formatted publish date;
        // with no source it is only the date.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mBean.getSource())) {
            builder.append(mBean.getSource());
        }

        if (builder.length() > 0) {
            builder.append("  ");
            builder.append(LookDateUtils.formatDateOnly(mBean.getPublishAt()));
        } else {
            builder.append(LookDateUtils.formatDateOnly(mBean.getPublishAt()));
        }
        tvIntroduction.setText(builder.toString());

        // Fills the pager and sets the header and caption for page 1 directly, because
        // onPageSelected does not fire for the initial page. With no content entries the plain
        // title set above stays.
        if (listContent != null && listContent.size() > 0) {
            for (NewsDetailContentBean content : listContent) {
                imgList.add(content.getImg());
            }
            String title = String.format(titleStr, 1, listContent.size(), mBean.getTitle());
            tvTitle.setText(spTitle("1", "" + listContent.size(), title));
            tvContent.setText(listContent.get(0).getDescribe());
            adapter.notifyDataSetChanged();
        }
        dismissDialog();
    }

    @Override
    public void addNewsFavorite(ChangeFavoriteResponse bean) {
        // The UI and news_flag change only when the server reports success; otherwise the reply is
        // ignored silently.
        if (bean.getFlag() == true) {
            ToastUtil.show(getActivity(), "收藏成功", 500);
            atlas_collect_image.setImageResource(R.mipmap.look_three_tyiwoshoucang);
            news_flag = true;
        }
    }

    @Override
    public void deletseNewsFavorite(ChangeFavoriteResponse bean) {
        if (bean.getFlag() == true) {
            ToastUtil.show(getActivity(), "取消收藏", 500);
            atlas_collect_image.setImageResource(R.mipmap.look_three_twoshoucang);
            news_flag = false;
        }
    }


    @Override
    public void addChannelFavorite(ChangeFavoriteResponse bean) {
        if (bean.getFlag() == true) {
            ToastUtil.show(getActivity(), "关注成功", 500);
            atlas_fouse_button.setText("已关注");
            sethasFouseBtn();
            channel_flag = true;
            // This instance is registered too, so it also receives "1001" and applies the same
            // followed state a second time.
            EventBus.getDefault().post(new OtcMessageEvent("1001"));
        }
    }

    @Override
    public void deleteChannelFavorite(ChangeFavoriteResponse bean) {
        if (bean.getFlag() == true) {
            ToastUtil.show(getActivity(), "取消关注", 500);
            atlas_fouse_button.setText("+  关注");
            setFouseBtn();
            channel_flag = false;
            // As with follow, this instance receives its own "1002" event and sets the unfollowed
            // state again.
            EventBus.getDefault().post(new OtcMessageEvent("1002"));
        }

    }


    /**
     * Expects str to start with first, one separator character and middle, as titleStr produces.
     * For "3/12 T" with first "3" and middle "12", the 14dp spans cover "/" (index 1) and "12"
     * (indexes 2–3), while "3" and the title keep the TextView's size.
     */
    SpannableString spTitle(String first, String middle, String str) {

        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                first.length(), first.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(14, true),
                first.length() + 1, first.length() + 1 + middle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {

            getDialog().dismiss();
        } else if (id == R.id.btn_right) {
            // Built only on the first tap after the detail loads. The first image serves as the
            // share picture, with an empty string when there are no images.
            if (dialog == null) {
                String msgImg = "";
                if (imgList.size() > 0) {
                    msgImg = imgList.get(0);
                }
                if (mBean != null) {
                    dialog = new ShareBottomDialog(
                            getActivity(),
                            0,
                            ShareBoardManage.ShareType.MINAPP.name(),
                            LookBidewuUtils.buildImagesUrl(newsId),
                            mBean.getTitle(),
                            msgImg,
                            "",
                            ShareUrlConstants.getImagesShareUrl(newsId + ""));
                }
            }
            // the dialog is only built once the news detail has loaded
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Reports the stay time as now minus the onResume stamp. Any exception from tracking is
     * swallowed so that pausing always completes.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("停留事件_资讯详情")
                    .setNewsId(newsId + "")
                    .setStayTime(System.currentTimeMillis() - currentTime)
                    .setCityName("")
                    .build());
        } catch (Exception e) {

        }
    }


    public void dismissDialog() {
    }

    /**
     * Pages are the PhotoViews themselves, so isViewFromObject compares by identity and
     * destroyItem removes the same view from the container.
     */
    class ImageListAdpter extends PagerAdapter {

        List<String> imageUrls;
        Context context;

        public ImageListAdpter(List<String> imageUrls, Context context) {
            this.imageUrls = imageUrls;
            this.context = context;
        }


        @Override
        public int getCount() {
            // Reads the shared imgList live, so the count grows as soon as URLs are appended; the
            // pager picks up the new count when notifyDataSetChanged is called.
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            return createItemView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        public View createItemView(ViewGroup container, int position) {
            // A new zoomable view is made for every page instantiation; images are not cached here
            // beyond what Glide keeps.
            final PhotoView imageView = new PhotoView(container.getContext());
            Glide.with(context)
                    .load(imageUrls.get(position))
                    .into(new GlideImageViewTarget(imageView, position));
            container.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            return imageView;
        }
    }
}
