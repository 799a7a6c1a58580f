/*
 * Shows a full-screen, swipeable gallery for one news item inside a dialog fragment, with a title,
 * a caption, a topic header and buttons to follow the topic, collect the news and share it.
 * onCreate reads the news id and app code from the arguments, and onLazyLoad asks the presenter
 * for the detail. showNewsDetail then parses the detail's JSON content into pages, fills the paths
 * list that the pager adapter shares, and sets the follow and collect state. The follow and
 * collect buttons call the presenter, and the isfouse and iscolet flags change only in the
 * presenter's success callbacks or from EventBus messages. Dragging the pager vertically fades the
 * bars and the backdrop, and flinging the image out dismisses the dialog.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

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
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.ShareBottomDialog;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.FloatViewPager;
import com.brabetro.bidewucustom.commonbusiness.base.view.photoview.PhotoView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.widget.ProgressDialog;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.mymodule.bean.news.MyChannelRequest;
import com.brabetro.bidewucustom.mymodule.bean.news.MyNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailContentBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpDialogFragment;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpFragementPresenter;
import com.brabetro.bidewucustom.mymodule.presenter.ImageListPresenter;
import com.brabetro.bidewucustom.mymodule.presenter.ImageListPresenterImpl;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewImageListDialogFragment extends MvpDialogFragment implements View.OnClickListener,ImageListPresenter.IImageListView {
    /**
     * Static, so it holds the callback from the most recent newInstance call, and onDestroy of
     * whichever instance is destroyed calls that one.
     */
    static InterfaceFinshFragment interfaceFinshFragment;
    LinearLayout linearLayout;
    LinearLayout llButtomTop;

    NewsDetailForAppResponse newsDetail;
    FloatViewPager viewPager;
    ImageListAdpter adpter;
    String logTag = "NewImageListDialogFragment";
    /**
     * Set from the arguments, then replaced by the id in the loaded detail; the collect request
     * and the share link use it.
     */
    int newsId;
    /**
     * The same list object is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is how pages appear.
     */
    List<String> paths;

    String appCode;
    MyNewsCollectRequest myNewsCollectRequest;
    /**
     * Filled from the detail's topic ids; the follow request is given this list.
     */
    List<Integer> topicIdlsit;
    TextView textView_title, textView_content, name, introduction;
    ImageView topicIconView;
    List<NewsDetailContentBean> detaillist;
    ShareBottomDialog shareBottomDialog;
    MyChannelRequest myChannelRequest;
    TextView tv_fouse;
    ImageView textView_collet;
    /**
     * isfouse and iscolet hold the follow and collect state; the button handlers read them to
     * choose between add and remove.
     */
    boolean isfouse = false;
    boolean iscolet = false;
    /**
     * Page title pattern of current page, total pages, then news title; for example 2, 7 and a
     * title give "2/7 title".
     */
    String formart="%d/%d %s";
    View rlDialogBackground;

    /**
     * Puts the news id and app code in the arguments bundle, but stores the finish callback in the
     * static field rather than the bundle.
     */
    public static NewImageListDialogFragment newInstance(int id, String code, InterfaceFinshFragment interfaceFinsh) {
        NewImageListDialogFragment fragment = new NewImageListDialogFragment();
        interfaceFinshFragment = interfaceFinsh;
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", id);
        bundle.putString("appCode", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setFollowedStyle(){
       tv_fouse.setBackgroundResource(R.drawable.my_has_fouse_btn_bg);
    }

    public void setUnfollowedStyle() {
        tv_fouse.setBackgroundResource(R.drawable.my_fouse_btn_bg);

    }

    @Override
    public MvpFragementPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so that follow-state messages reach Event.
        EventBus.getDefault().register(this);

        // With no arguments, newsId stays 0 and appCode stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            newsId = arguments.getInt("newsId");
            appCode = arguments.getString("appCode");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the dialog returns to the foreground.
        KeyBoardUtils.hideKeyboard(rootView);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Sets the status bar colors from this module's color resources.
        immersionBar.flymeOSStatusBarFontColor(com.brabetro.bidewucustom.mymodule.R.color.my_color_white).statusBarColor(com.brabetro.bidewucustom.mymodule.R.color.my_color_thrans).init();

    }


    @Override
    protected void initViews() {
        super.initViews();
        topicIdlsit = new ArrayList<>();
        linearLayout = rootView.findViewById(R.id.yf_title_layout);
        tv_fouse = rootView.findViewById(R.id.atlas_fouse_button);
        textView_collet = rootView.findViewById(R.id.atlas_collect_image);

        rlDialogBackground = rootView.findViewById(R.id.background_view);
        llButtomTop = rootView.findViewById(R.id.yf_bottom_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        textView_title = rootView.findViewById(R.id.tv_title);
        textView_content = rootView.findViewById(R.id.tv_content);
        topicIconView = rootView.findViewById(R.id.icon_image_left);
        name = rootView.findViewById(R.id.name);
        introduction = rootView.findViewById(R.id.introduction);

        // Starts empty; pages are added only when showNewsDetail runs.
        paths = new ArrayList<>();

        adpter = new ImageListAdpter(paths, getActivity());
        viewPager.setAdapter(adpter);

        // Keeps one page alive on each side of the current one, so the neighbors are built and
        // their images requested before a swipe.
        viewPager.setOffscreenPageLimit(1);
        // Returning true consumes every touch on the bottom bar, so those touches do not pass
        // through to the views behind it.
        rootView.findViewById(R.id.yf_bottom_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;

            }
        });

        viewPager.setPositionListener(new FloatViewPager.OnPositionChangeListener() {

            @Override
            public void onPositionChange(int position, int positionOffsetPixels, float yDisplacePercent) {
                // The title and bottom bars fade five times faster than the drag: at 10% vertical
                // displacement alpha is 0.5, and from 20% on it is 0.
                float alpha = 1.0f - Math.min(1, yDisplacePercent * 5);

                linearLayout.setAlpha(alpha);

                llButtomTop.setAlpha(alpha);

                // The backdrop fades linearly, for example to 0.9 at 10% and to 0 at full
                // displacement.
                rlDialogBackground.setAlpha(Math.max(0, 1 - yDisplacePercent));

            }

            @Override
            public void onFlingOutFinish() {
                //关闭全屏下拉浏览页面
                Log.d("FloatViewPager", " onFlingOutFinish：" + System.currentTimeMillis());
                // Closes the dialog once the image has been flung out of view.
                dismiss();

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int selectedPosition) {
                // Both must be loaded for the numbered title; selecting index 2 of 7 pages shows
                // "3/7 title", with the slash and total resized by highlightPageNumber.
                if (detaillist != null & newsDetail != null) {
                    int p = selectedPosition + 1;
                    String m = String.format(formart, p, detaillist.size(), newsDetail.getTitle());
                    textView_title.setText(highlightPageNumber("" + p, "" + detaillist.size(), m));

                }
                // The bounds check guards the caption lookup, because the position comes from the
                // pager rather than from the list.
                if (detaillist != null && selectedPosition < detaillist.size()) {
                    textView_content.setText(detaillist.get(selectedPosition).getDescribe());
                }

                // Passes true only while index 0 is shown, the same value initViews sets at its
                // end.
                setGestureEnabled(selectedPosition == 0);
            }

        });
        textView_collet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection only a toast is shown and no request is sent.
                if (NetUtils.isNetworkConnected(getActivity())) {

                    // Created once, on the first tap, with the newsId current at that moment, then
                    // reused for every later add or remove.
                    if (NewImageListDialogFragment.this.myNewsCollectRequest == null) {
                        NewImageListDialogFragment.this.myNewsCollectRequest = new MyNewsCollectRequest();
                        NewImageListDialogFragment.this.myNewsCollectRequest.setNewsId(NewImageListDialogFragment.this.newsId);
                    }
                    // iscolet picks remove or add; the flag and the icon change only when the
                    // presenter reports success.
                    if (NewImageListDialogFragment.this.iscolet) {
                        NewImageListDialogFragment.this.cancelCollectNews();
                    } else {
                        NewImageListDialogFragment.this.collectNews();

                    }


                } else {

                    ToastUtil.showToast(getActivity(), "请检查网络", 2000);
                }
            }
        });


        tv_fouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.isNetworkConnected(getActivity())) {
                    // Built once and given the topic-id list that showNewsDetail fills.
                    if (NewImageListDialogFragment.this.myChannelRequest == null) {
                        NewImageListDialogFragment.this.myChannelRequest = new MyChannelRequest();
                        NewImageListDialogFragment.this.myChannelRequest.setTopicId(NewImageListDialogFragment.this.topicIdlsit);

                    }

                    // Same toggle rule as collecting: isfouse picks the call, and the success
                    // callbacks or Event update it.
                    if (NewImageListDialogFragment.this.isfouse) {
                        NewImageListDialogFragment.this.cancelFollowChannel();
                    } else {
                        NewImageListDialogFragment.this.followChannel();

                    }

                } else {

                    ToastUtil.showToast(getActivity(), "请检查网络", 2000);

                }

            }
        });

        setGestureEnabled(true);
    }

    /**
     * Asks the presenter to remove the topic follow; the result arrives in
     * showChannelFavoriteRemoved.
     */
    public void cancelFollowChannel() {
        ((ImageListPresenter.IImageListPresnter)presenter).removeChannelFavorite(myChannelRequest);
    }

    public void followChannel() {
        // Records the action label in a shared static field before the add request is sent.
        ZhuGeTrackConstant.currentAction="关注";
        /**
         * 添加更多频道关注
         */
        ((ImageListPresenter.IImageListPresnter)presenter).addChannelFavorite(myChannelRequest);
    }

    /**
     * Same pattern for the news: sets the action label, then the presenter adds the favorite and
     * reports back through showNewsFavoriteAdded.
     */
    public void collectNews() {
        ZhuGeTrackConstant.currentAction="收藏";
        ((ImageListPresenter.IImageListPresnter)presenter).addNewsFavorite(myNewsCollectRequest);
    }


    /**
     * The result arrives in showNewsFavoriteRemoved.
     */
    public void cancelCollectNews() {
        ((ImageListPresenter.IImageListPresnter)presenter).removeNewsFavorite(myNewsCollectRequest);
    }

    @Override
    protected void initData() {
        super.initData();

        // The left button closes the dialog and the right one opens sharing; both go through
        // onClick below.
        rootView.findViewById(R.id.btn_left).setOnClickListener(this);
        rootView.findViewById(R.id.btn_right).setOnClickListener(this);
           topicIconView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    NewImageListDialogFragment.this.topicIdlsit.size();
               }
           });
    }

    /**
     * Supplies the presenter that createPresenter returns; the button methods cast presenter to
     * this interface.
     */
    public ImageListPresenter.IImageListPresnter newPresenter() {
        return new ImageListPresenterImpl();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on the main thread because it touches views. The button's text and background
     * change here, and isfouse is updated to match them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent event) {
        // Only messages 1001 and 1002 change the follow button; any other message is ignored here.
        if (event.getMessage().equals("1001")) {
            //事件已关注
            isfouse = true;
            setFollowedStyle();

            tv_fouse.setText("已关注");
        } else if (event.getMessage().equals("1002")) {
           //事件取消关注
            isfouse = false;
            setUnfollowedStyle();
            tv_fouse.setText("+  关注");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a 1005 message only when the news is not collected at the moment the fragment is
        // destroyed.
        if (!iscolet) {
            EventBus.getDefault().post(new OtcMessageEvent("1005"));
        }

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        hideProgress();
        // The shared static callback runs last, after the event-bus cleanup.
        if (interfaceFinshFragment != null) {
            interfaceFinshFragment.onFinish();
        }
    }

    @Override
    protected void onLazyLoad() {
        // Starts the detail request when the dialog is lazily loaded; the response comes back
        // through showNewsDetail or showMessage.
        super.onLazyLoad();
        ((ImageListPresenter.IImageListPresnter)presenter).loadNewsDetail(appCode, newsId);
    }

    @Override
    protected int getLayoutId() {
        return com.brabetro.bidewucustom.mymodule.R.layout.my_activity_image_list;
    }


    @Override
    public void showMessage(String message) {
        // On an error only the progress hook runs, and the message text is not shown.
        hideProgress();
    }


    @Override
    public void showNewsDetail(NewsDetailForAppResponse newsDetailForApp) {
        // The server's follow and collect status set the starting label, style and icon, and the
        // toggles start from these flags.
        if (newsDetailForApp.getChannelStatus()){
            //事件已关注
            isfouse=true;
            tv_fouse.setText("已关注");
            setFollowedStyle();
        }else{
            isfouse=false;
            tv_fouse.setText("+  关注");
            setUnfollowedStyle();
        }
        if (newsDetailForApp.getNewsStatus()){
            textView_collet.setImageResource(R.mipmap.my_three_tyiwoshoucang);
            iscolet=true;
        }else{
            iscolet=false;
            textView_collet.setImageResource(R.mipmap.my_three_twoshoucang);
        }
        // Cleared before refilling so a repeated detail response does not pile up topic ids.
        topicIdlsit.clear();
        // Adopts the id from the response; the share link and a collect request not yet built then
        // use it.
        newsId = newsDetailForApp.getId();
        if (newsDetailForApp.getTopic() != null) {
            topicIdlsit.addAll(newsDetailForApp.getTopic());
        }
        newsDetail = newsDetailForApp;
        textView_title.setText(newsDetailForApp.getTitle());

        Gson gson = new Gson();

        String contentChannel = newsDetailForApp.getContent();
        Type collectionType = new TypeToken<List<NewsDetailContentBean>>() {
        }.getType();
        // Parses the content JSON into one bean per page; a null or empty content string yields
        // null here, and then no pages are added.
        detaillist = gson.fromJson(contentChannel, collectionType);
        // Only the first topic name is shown.
        if(newsDetailForApp.getTopicName()!=null&&newsDetailForApp.getTopicName().size()>0){

            name.setText(newsDetailForApp.getTopicName().get(0));
        }
        // Loads the topic icon with Glide when a path exists, and otherwise sets the default icon.
        if (!TextUtils.isEmpty(newsDetailForApp.getTopicIconPath())) {
            Glide.with(getActivity()).load(newsDetailForApp.getTopicIconPath()).into(topicIconView);
        } else {

            topicIconView.setImageResource(R.mipmap.my_icon_news_topic_default);
        }
        // Builds the intro line: with source "S" it reads "S <date>", and with a missing or empty
        // source it is just the date.
        StringBuilder stringBuilder = new StringBuilder();

        if (newsDetailForApp.getSource() != null) {
            stringBuilder.append(newsDetailForApp.getSource());
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.append(" ").append(MyBiduwuUtlis.formatDate(newsDetailForApp.getPublishAt()));
        } else {
            stringBuilder.append(MyBiduwuUtlis.formatDate(newsDetailForApp.getPublishAt()));
        }

        introduction.setText(stringBuilder.toString());

        // Appends each page's image path to the list the adapter shares, shows page 1 of the count
        // and the first caption, then notifies the adapter.
        if (detaillist != null && detaillist.size() > 0) {
            for (NewsDetailContentBean contentBean : detaillist) {
                paths.add(contentBean.getImg());
            }
            int p = 0 + 1;
            String m = String.format(formart, p, detaillist.size(), newsDetailForApp.getTitle());
            textView_title.setText(highlightPageNumber("" + p, "" + detaillist.size(), m));
            textView_content.setText(detaillist.get(0).getDescribe());
            adpter.notifyDataSetChanged();
        }
        hideProgress();
    }

    @Override
    public void showNewsFavoriteAdded(ChangeFavoriteResponse response) {
        // State and icon change only when the response flag is true; otherwise nothing changes.
        if(response.getFlag()){
            ToastUtil.showToast(getActivity(), "收藏成功", 500);
            textView_collet.setImageResource(R.mipmap.my_three_tyiwoshoucang);
            iscolet=true;
        }
    }

    @Override
    public void showNewsFavoriteRemoved(ChangeFavoriteResponse response) {
        // Same flag rule: a false flag leaves the collected icon and iscolet as they were.
        if(response.getFlag()){
            iscolet=false;
            ToastUtil.showToast(getActivity(), "取消收藏", 500);
            textView_collet.setImageResource(R.mipmap.my_three_twoshoucang);
        }
    }

    @Override
    public void showChannelFavoriteAdded(ChangeFavoriteResponse response) {
        // Same flag rule for following: the label, style and isfouse change only on success.
        if(response.getFlag()){
            ToastUtil.showToast(getActivity(), "关注成功", 500);
            //已关注
            isfouse=true;
            tv_fouse.setText("已关注");
            setFollowedStyle();

        }

    }

    @Override
    public void showChannelFavoriteRemoved(ChangeFavoriteResponse response) {
        // On a false flag the button keeps its followed look.
        if(response.getFlag()) {
            isfouse=false;
            ToastUtil.showToast(getActivity(), "取消关注", 500);
            tv_fouse.setText("+  关注");
            setUnfollowedStyle();

        }

    }


    /**
     * Callback the host passes to newInstance, run from onDestroy.
     */
    public interface InterfaceFinshFragment {
        void onFinish();
    }

    /**
     * Resizes the separator and the total to 14 dp while the page number keeps the view's size:
     * for "3/12 title" with page "3" and total "12", the spans cover index 1 (the slash) and
     * indices 2 to 3 (the total). It relies on the message starting with the page number followed
     * by exactly one separator character.
     */
    SpannableString highlightPageNumber(String page, String total, String mrssg) {
        SpannableString ss = new SpannableString(mrssg);

        ss.setSpan(new AbsoluteSizeSpan(14, true), page.length(), page.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true), page.length() + 1, page.length() + 1 + total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            // Dismisses the underlying dialog directly.
            getDialog().dismiss();
        } else if (id == R.id.btn_right) {
            if (null == shareBottomDialog) {
                // Before the detail has loaded there is no title to share, so the tap does
                // nothing.
                if (newsDetail == null) {
                    return;
                }
                // Built once on the first tap with the first image, if any, as its picture.
                shareBottomDialog = new ShareBottomDialog(getActivity(), 0, MyBiduwuUtlis.buildLookUrl(newsId), newsDetail.getTitle(), paths.isEmpty() ? "" : paths.get(0), "");

            }
            // Does not call show again while the same sheet is already open.
            if (!shareBottomDialog.isShowing()) {
                shareBottomDialog.show();
            }
        }
    }

    /**
     * Glide target that ties the loading dialog to a page's image: it opens when the target is
     * created for the page currently shown, and closes when the image arrives or fails.
     */
    private class GlideImageViewTarget extends DrawableImageViewTarget {
        GlideImageViewTarget(ImageView view, int position) {
            super(view);
            // Neighbor pages built ahead of time by the offscreen limit do not open the loading
            // dialog.
            if (viewPager != null && viewPager.getCurrentItem() == position) {
                ProgressDialog.show(getActivity(), true, "正在加载");
            }
        }



        @Override
        public void onLoadStarted(Drawable drawable) {
            super.onLoadStarted(drawable);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            ProgressDialog.dismiss();
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition transition) {
            // Routes through showDrawable so the parent class sets the image before the dialog is
            // closed.
            showDrawable(resource, transition);
        }

        public void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            super.onResourceReady(resource, transition);
            ProgressDialog.dismiss();
        }
    }

    /**
     * Pager adapter over the fragment's paths list; its count follows that list, so pages appear
     * after showNewsDetail appends paths and notifies.
     */
    class ImageListAdpter extends PagerAdapter {
        Context context;
        List<String> paths;

        public ImageListAdpter(List<String> paths, Context context) {
            this.paths = paths;
            this.context = context;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, int position) {
            // Makes a new PhotoView for each page, starts the Glide load into it, and adds it to
            // the container at full size.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(context).load(paths.get(position)).into(new GlideImageViewTarget(photoView, position));

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, which is also the page object.
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // page key.
            return view == object;
        }
    }

    public void hideProgress() {


    }


}
