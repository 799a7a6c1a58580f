/*
 * Shows one topic's page: a vertical news list whose header holds the topic's details, a follow
 * button and a horizontal card strip that can be expanded and collapsed. initView wires the list,
 * adapters and header, and headerView must run before initRecylerViewAdapter and addListener
 * because it assigns the header views they use. setData refills the card strip and requests the
 * next page of topic news, and onLoadMore calls it again with the advanced pageNum. channel_flag
 * holds the follow state; it is updated by server responses, follow clicks and EventBus events,
 * and onDestroy broadcasts it.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.adapter.LookFragmentAdapter;
import com.brabetro.bidewucustom.lookmodule.adapter.LookTopHorationRecylerViewAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.CardBean;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.LookChannelRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.lookmodule.bean.NewsTopicListInfoBean;
import com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;
import com.brabetro.bidewucustom.lookmodule.util.RecycleViewDivider;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;
import com.brabetro.bidewucustom.lookmodule.view.ImageActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Receives news item clicks from LookFragmentAdapter, left and right clicks from the action bar,
 * and load-more requests from the list, each routed to a method below.
 */
public class TopicInfoListActivity  extends BaseActivity implements LookFragmentAdapter.OnItemAdapterClickInterface , ImageActionBar.IOnBarClickListener, SwipeMenuRecyclerView.LoadMoreListener {
    private static final String TAG = "TopicInfoListActivity";

    LookTopHorationRecylerViewAdapter recylerViewAdapter;
    /**
     * Filled by RouterInjector from the intent extra "topicId", with 0 when the extra is absent;
     * it must be set before initView copies it into favouitId.
     */
    @Inject
    int topicId;
    SwipeMenuRecyclerView  lv;

    /**
     * One-based page index sent to getTopicNewsList; it advances only when a response carries a
     * non-null list, so a failed load retries the same page.
     */
    int pageNum=1;

    ImageActionBar imageActionBar;

    /**
     * Accumulated news items across every loaded page; the same list is handed to adpater and
     * passed again through setNewsList after each append.
     */
    List<NewsListForAppResponse> list;

    List<CardBean> cardBeans;

    LookFragmentAdapter adpater;


    /**
     * Created on the first follow click and reused afterwards; it carries favouitId, whose only
     * entry is topicId.
     */
    LookChannelRequest channelRequest;

    /**
     * True while the topic is followed; read by the follow click handler to pick add or delete,
     * and by onDestroy to choose which event to post.
     */
    boolean channel_flag = false;

    List<Integer> favouitId;


    View header;

    ImageView imgTopic;

    /**
     * Its tag holds an Integer, 0 for collapsed and 1 for expanded, which more_text's click
     * handler reads and toggles.
     */
    LinearLayout  layout_include_recyleview;


    SwipeMenuRecyclerView recyclerView;


    TextView   recommend_title_topic;


    TextView   more_text;

    TextView   tvTopName,tvFansNum,tvArticleNum,tvIntroduction,
            tvFocus;

    @Override
    public int getLayout() {
        return R.layout.look_activity_topic_info_list;
    }

    @Override
    public void initView() {
        // Injection comes first because topicId is read into favouitId a few lines below.
        RouterInjector.inject(this);
        // Registered here and unregistered in onDestroy; Event receives the follow-state messages.
        EventBus.getDefault().register(this);
        lv   = (SwipeMenuRecyclerView) findViewById(R.id.lv);

        imageActionBar = (ImageActionBar) findViewById(R.id.top_list_title);
        imageActionBar.setBarClickListener(this);
        //右侧分享图标
        imageActionBar.setRightRes(R.mipmap.look_icon_share);

        lv.setLayoutManager(new LinearLayoutManager(this));
        list  = new ArrayList<>();
        cardBeans  = new ArrayList<>();
        favouitId = new ArrayList<>();
        favouitId.clear();
        // topicId is captured once here, so the follow request always targets the topic the page
        // was opened with.
        favouitId.add(topicId);


        lv.setLoadMoreListener(this);

        adpater  =   new LookFragmentAdapter(this, list, ScreenUtils.getScreenWidth(this),false,false);
        adpater.setOnItemAdapterClickListener(this);

        lv.setAdapter(adpater);

        //headerview
        headerView();

        //设置横向滑动view
        initRecylerViewAdapter();


        initSlideCloseActivity();
    }

    /**
     * Sets up the card strip inside the header: a horizontal layout, 7dp dividers in the same
     * grey, an adapter over cardBeans, and a 7dp-wide grey view added as the strip's header.
     */
    public void  initRecylerViewAdapter(){

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        recyclerView.addItemDecoration(new RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(7.0f),SizeUtils.dp2px(7.0f),SizeUtils.dp2px(7.0f), Color.parseColor("#efefef")));


        recylerViewAdapter   =  new LookTopHorationRecylerViewAdapter(cardBeans,this);
        recyclerView.setAdapter(recylerViewAdapter);

        // The spacer is as wide as a divider, so the first card sits the same distance from the
        // edge as the cards sit from each other.
        View   view  = new View(this);
        view.setBackgroundColor(Color.parseColor("#efefef"));
        int  w = SizeUtils.dp2px(7.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w,  LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        recyclerView.addHeaderView(view);

    }


    /**
     * Rebuilds the card strip with 16 fixed entries, using one name and icon at indexes 2, 5 and
     * 13 and another everywhere else, then requests page pageNum of the topic's news, 10 items per
     * page.
     */
    @Override
    public void setData() {

        // Clearing first keeps the strip at 16 entries; otherwise each load-more call would add 16
        // more.
        cardBeans.clear();

        for (int i = 0; i < 16 ; i++) {
            CardBean   bean  = new CardBean();
            if(i == 2 || i == 5  || i  == 13){
                bean.setName("兄dei老哥");
                bean.setDescrption("你大爷");
                bean.setIcon("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1543042726671&di=f0aceef39bf9bc71f97753c92db6de3e&imgtype=0&src=http%3A%2F%2Fp2.pccoo.cn%2Fstore%2F20150214%2F2015021415453142790335.jpg");
            }else{
                bean.setDescrption("小日本");
                bean.setIcon("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1543042726671&di=bf1d3ca80bd1260681fd32e2d8a9c5b6&imgtype=0&src=http%3A%2F%2Fimg.daimg.com%2Fuploads%2Fallimg%2F160713%2F1-160G31H406.jpg");
                bean.setName("兄dei");
            }

            cardBeans.add(bean);
        }

        recylerViewAdapter.notifyDataSetChanged();



        RetrofitFactory.initRetrofit().getApiRequest().getTopicNewsList(topicId,pageNum,10)
                .compose(setThread()).subscribe(new BaseObserver<NewsTopicListInfoBean>() {
            @Override
            protected void onSuccess(NewsTopicListInfoBean newsTopicListInfoBean) throws Exception {



                if(newsTopicListInfoBean != null){
                    // Each page's response refreshes channel_flag and the button background; the
                    // button text is set only once, in initHeader.
                    if(newsTopicListInfoBean.isChannelStatus()){
                        channel_flag = true;
                        sethasFouseBtn();

                    }else{
                        channel_flag = false;
                        setFouseBtn();
                    }
                    if(newsTopicListInfoBean.getList() !=null){
                        list.addAll(newsTopicListInfoBean.getList());
                        adpater.setNewsList(list);
                        // For example, after page 1 returns 10 items, pageNum becomes 2 and the
                        // next load-more requests page 2.
                        pageNum++;
                    }

                    // A null or empty page tells the list that no data came back and no more will
                    // follow; a non-empty page keeps load-more active.
                    if( newsTopicListInfoBean.getList() == null || newsTopicListInfoBean.getList().size() == 0){
                        lv.loadMoreFinish(true,false);
                    }else {
                        lv.loadMoreFinish(false,true);
                    }

                    // initHeader fills the header from the first successful response only.
                    initHeader(newsTopicListInfoBean);
                }else{
                    // A null response body is handled like an empty page.
                    lv.loadMoreFinish(true,false);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // Reporting that more data may follow keeps load-more active, so a later attempt
                // requests the same pageNum again.
                lv.loadMoreFinish(false,true);
                ToastUtil.show(TopicInfoListActivity.this ,"加载失败" , 1000);
            }
        });
    }

    @Override
    public void addListener() {
        // Requires a network connection, builds the shared request once, and then unfollows or
        // follows depending on channel_flag; the button and flag change only inside the success
        // callbacks.
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(NetUtils.isNetworkAvailable(TopicInfoListActivity.this)){

                    if(channelRequest  ==  null){
                        channelRequest  = new LookChannelRequest();
                        channelRequest.setTopicId(favouitId);
                    }
                    if(channel_flag){
                        videoDetaildeletedChannelFavorite();
                    }else{
                        videoDetailAddChannelFavorite();
                    }

                }else {
                    ToastUtil.show(TopicInfoListActivity.this ,"请检查网络" , 1000);
                }


            }
        });

        more_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast holds because headerView sets the tag to 0 and this handler only ever
                // writes 0 or 1.
                if((Integer)layout_include_recyleview.getTag() == 0) {
                    visibleAnimator(); // 展开横向列表的动画
                    layout_include_recyleview.setTag(1);
                } else {
                    invisibleAnimator(); // 收起横向列表的动画
                    layout_include_recyleview.setTag(0);
                }




            }
        });
    }


    /**
     * Sends the unfollow request; only a successful response with a true flag resets the text,
     * background and channel_flag, while a false flag or a failure leaves them unchanged.
     */
    public void  videoDetaildeletedChannelFavorite(){
        RetrofitFactory.initRetrofit().getApiRequest().deleteChannelFavorite(channelRequest).compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponse>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                if(changeFavoriteResponse.getFlag()){
                    ToastUtil.show(TopicInfoListActivity.this ,"取消关注" , 500);
                    tvFocus.setText("+  关注");
                    setFouseBtn();
                    channel_flag  = false;
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    public  void videoDetailAddChannelFavorite(){
        // Sets a shared static tracking value before the follow request goes out.
        ZhuGeTrackConstant.defaultValueB = "关注";
        // Sends the follow request; a true flag in the response switches the button to its
        // followed text and background and sets channel_flag.
        RetrofitFactory.initRetrofit().getApiRequest().addChannelFavorite(channelRequest).compose(setThread()).subscribe(new BaseObserver<ChangeFavoriteResponse>() {
            @Override
            protected void onSuccess(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                if(changeFavoriteResponse.getFlag()){
                    ToastUtil.show(TopicInfoListActivity.this ,"关注成功" , 500);
                    tvFocus.setText("已关注");
                    sethasFouseBtn();
                    channel_flag = true;
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    /**
     * Target height for the current expand or collapse; listener compares each frame against it to
     * detect the final frame.
     */
    int    viewHeight ;
    ValueAnimator    animator;



    /**
     * 组件隐藏：高度从当前高度收缩到0
     */
    public void  invisibleAnimator(){
        if(layout_include_recyleview != null) {

            // A height of 0 means the view is not laid out or is already collapsed, so an
            // unconstrained measure is used to find its natural content height.
            viewHeight = layout_include_recyleview.getHeight();

            if (viewHeight == 0) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                layout_include_recyleview.measure(w, h);
                viewHeight = layout_include_recyleview.getMeasuredHeight();
            }

            // Shrinks the layout height frame by frame from viewHeight down to 0.
            animator = ValueAnimator.ofInt(viewHeight,0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams params = layout_include_recyleview.getLayoutParams();
                    params.height = (int)animation.getAnimatedValue();


                    layout_include_recyleview.setLayoutParams(params);
                }
            });

            animator.start();
        }

    }

    ViewGroup.LayoutParams  params;

    /**
     * 组件显示
     */
    public void  visibleAnimator(){

        if (layout_include_recyleview!= null) {

            // When collapsed, the height is 0, so measuring gives the natural height; if that is
            // 120px, the animation runs from 0 to 120.
            viewHeight =layout_include_recyleview.getHeight();
            if(viewHeight == 0){
                int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                layout_include_recyleview.measure(w,h);
                viewHeight = layout_include_recyleview.getMeasuredHeight();
            }

            animator = ValueAnimator.ofInt(0,viewHeight);
            animator.addUpdateListener(listener);
            animator.start();
        }
    }

    /**
     * Applies each animated height to the card strip's container; on the frame that reaches
     * viewHeight it notifies the card adapter so the cards bind again at full height.
     */
    ValueAnimator.AnimatorUpdateListener    listener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {


            params = layout_include_recyleview.getLayoutParams();
            params.height = (int)animation.getAnimatedValue();


            layout_include_recyleview.setLayoutParams(params);

            if(params.height == viewHeight){
                recylerViewAdapter.notifyDataSetChanged();
            }

        }
    };



    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).flymeOSStatusBarFontColor(R.color.look_color_white)  //修改flyme OS状态栏字体颜色
                .statusBarColor(R.color.look_color_white) //状态栏颜色
                .fitsSystemWindows(true).init();
    }

    /**
     * The header is inflated without a parent, so it gets explicit match-width, wrap-height
     * parameters before it is added as the list's header view.
     */
    void headerView(){
        header   = LayoutInflater.from(this).inflate(R.layout.look_activity_topic_info_top, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);


        imgTopic = (ImageView) header.findViewById(R.id.look_topic_img);
        layout_include_recyleview    = (LinearLayout) header.findViewById(R.id.layout_include_recyleview);
        // Starting the tag at 0 means the first more_text click expands the strip.
        layout_include_recyleview.setTag(0);

        recyclerView  =    (SwipeMenuRecyclerView) header.findViewById(R.id.recyclerView);

        recommend_title_topic  =  (TextView) header.findViewById(R.id.recommend_title_topic);

        tvTopName      =   (TextView) header.findViewById(R.id.look_topic_name_tv);
        tvFansNum     =     (TextView) header.findViewById(R.id.tv_topic_fans_num_tv);
        tvArticleNum     =  (TextView) header.findViewById(R.id.tv_topic_article_num_tv);
        tvIntroduction   =   (TextView) header.findViewById(R.id.look_topic_introduction_tv);
        tvFocus   =    (TextView) header.findViewById(R.id.look_focus_tv);

        more_text  =   (TextView) header.findViewById(R.id.more_text);

        lv.addHeaderView(header);


    }


    /**
     * Set after the header is filled for the first time; onDestroy also reads it to decide whether
     * the unfollowed event may be posted.
     */
    boolean isLoadHeander = false;
    NewsTopicListInfoBean.ChannelInfoBean channelInfo;

    /**
     * Fills the header and the action bar title from the channel info of the first response; later
     * calls return at once.
     */
    void initHeader( NewsTopicListInfoBean newsTopicListInfoBean){

        if(isLoadHeander){
            return;
        }

        channelInfo  = newsTopicListInfoBean.getChannelInfo();

        isLoadHeander = true;
        Glide.with(TopicInfoListActivity.this).load(channelInfo.getIcon()).into(imgTopic);
        tvTopName.setText(channelInfo.getTitle());

        imageActionBar.setTitile(channelInfo.getTitle());

        tvIntroduction.setText(channelInfo.getDesc());
        // Concatenating with an empty string gives setText a String rather than a number.
        tvArticleNum. setText(""+newsTopicListInfoBean.getTotalNum());
        tvFansNum.setText(""+newsTopicListInfoBean.getFansNum());

        // The text is chosen here once; later changes come from the follow callbacks and Event.
        tvFocus.setText(newsTopicListInfoBean.isChannelStatus() ? "已关注":"+  关注");

    }

    /** A topic followed ("1001") or unfollowed ("1002") on a screen opened from this page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent event) {
        // Other messages are ignored; unlike the follow callbacks, this updates both the text and
        // the background together.
        if ("1001".equals(event.getMessage()) || "1002".equals(event.getMessage())) {
            channel_flag = "1001".equals(event.getMessage());
            tvFocus.setText(channel_flag ? "已关注" : "+  关注");
            tvFocus.setBackgroundResource(channel_flag ? R.drawable.look_has_fouse_btn_bg : R.drawable.look_fouse_btn_bg);
        }
    }

    /**
     * Changes only the background; callers set the button text separately.
     */
    public void   setFouseBtn(){
        tvFocus.setBackgroundResource(R.drawable.look_fouse_btn_bg);

    }

    public void  sethasFouseBtn(){
        tvFocus.setBackgroundResource(R.drawable.look_has_fouse_btn_bg);

    }


    @Override
    public void onLoadMore() {
        setData();
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SwipeBackHelper is given the onCreate, onPostCreate and onDestroy callbacks; its
        // onCreate call happens in initSlideCloseActivity during initView.
        SwipeBackHelper.onPostCreate(this);
    }


    /**
     * Enables swipe-back for this page without moving the previous page along with it, and
     * finishes the activity when a swipe reaches the close point.
     */
    public  void   initSlideCloseActivity(){
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeRelateEnable(false)
                .addListener(new SwipeListener() {
                    @Override
                    public void onScroll(float moveFraction, int dx) {
                    }

                    /**
                     * 关闭页面的时候调用
                     */
                    @Override
                    public void onScrollToClose() {
                        SwipeBackHelper.finish(TopicInfoListActivity.this);
                    }

                    @Override
                    public void onEdgeTouch() {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before posting keeps this activity from receiving its own message.
        EventBus.getDefault().unregister(this);

        // On leaving, posts the followed code, or the unfollowed code once the follow state has
        // been loaded.
        if(channel_flag){
            EventBus.getDefault().post(new OtcMessageEvent("1001"));
        }else if(isLoadHeander){
            EventBus.getDefault().post(new OtcMessageEvent("1002"));
        }

        SwipeBackHelper.onDestroy(TopicInfoListActivity.this);
    }

    @Override
    public void onItemAdpater(String title, int action, int newsId, String url, String descption) {
        NewImageListDialogFragment    dialog;

        Bundle  bundle = new Bundle();
        bundle.putInt("newsId",newsId);
        bundle.putString("imgUrl",url);

        switch (action){
            case  0:
                UIManager.startNewsGraphic(this,url,newsId);
                break;

            case  1:
                dialog  =   NewImageListDialogFragment.getInstance(newsId,"",null);
                dialog.show(getSupportFragmentManager(), "NewImageListDialogFragment");

                break;

            case   2:
                UIManager.startHorizontalScreenVideo(TopicInfoListActivity.this,getPlayerUrl(descption),newsId,getConvertUrl(descption),url);
                break;
            case  3:
                UIManager.startVerticalScreenVideo(TopicInfoListActivity.this,getPlayerUrl(descption),newsId,getConvertUrl(descption),url);
                break;
        }

    }

    /**
     * Parses descption as JSON and returns its "playURL" value; a null, malformed or keyless input
     * returns an empty string, while '{"playURL":"x"}' returns "x".
     */
    public String  getPlayerUrl(String descption){
        String playerUrl="";

        try {
            JSONObject  jsonObject  = new JSONObject(descption);
            playerUrl  = jsonObject.getString("playURL");


        }catch (Exception e){


        }
        return playerUrl;
    }

    /**
     * Same as getPlayerUrl but reads the "coverURL" key, returning an empty string on any parse
     * failure.
     */
    public String  getConvertUrl(String descption){
        String convertUrl="";

        try {
            JSONObject  jsonObject  = new JSONObject(descption);
            convertUrl  = jsonObject.getString("coverURL");


        }catch (Exception e){


        }
        return convertUrl;
    }

    @Override
    public void onClickLeft() {
        finish();
    }

    @Override
    public void onClickRight() {
        // channelInfo is set only after the first response, so before then the share button does
        // nothing; the shared link is built from topicId.
        if(channelInfo !=null){
            ShareBoardManage.getInstance().showShareBoard(TopicInfoListActivity.this,channelInfo.getTitle(),
                    channelInfo.getDesc(),channelInfo.getIcon(),
                    LookBidewuUtils.buildColumnUrl(topicId));
        }
    }
}
