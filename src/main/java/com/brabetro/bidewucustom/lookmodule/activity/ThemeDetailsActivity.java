/*
 * Shows one theme chosen by the specialId intent extra: a header with name, description and image,
 * then a paged news list. Each row opens an article, an image gallery dialog, or a landscape or
 * portrait video. setData loads the header and page 1 when the device is online. Each load-more
 * raises pageNum and fetches the next page after 500 ms, and refreList appends rows to mList and
 * compares the adapter size with totalNum to decide whether more remain. Net scroll distance
 * drives the top bar's white background alpha and its icon set. A video tap stores its arguments
 * in fields so the storage permission callback can start the same video.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.adapter.ThemeDetailsActivityAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.ThemeDetilsInfoBean;
import com.brabetro.bidewucustom.lookmodule.bean.ThemeHeadViewBean;
import com.brabetro.bidewucustom.lookmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *  主题详情界面
 *
 */
public class ThemeDetailsActivity extends BaseActivity implements ThemeDetailsActivityAdapter.MyClickInterface, SwipeMenuRecyclerView.LoadMoreListener {

    ImageView back;
    ImageView imgShare;
    Context mContext;
    SwipeMenuRecyclerView rv;
    RelativeLayout layoutbg;
    //头布局所在View
    View headView;
    ImageView head_image;
    TextView head_title;
    TextView headview_content;

    /**
     * Theme id sent with both requests; it defaults to 0 when the extra is missing and stays null
     * only if getIntent() returns null.
     */
    Integer specialId;
    /**
     * Rows from every page loaded so far; the adapter is built with this list and refreList passes
     * it again through setNewData.
     */
    ArrayList<ThemeDetilsInfoBean.CmsNews> mList;
    ThemeDetailsActivityAdapter mAdapter;
    /**
     * Header data from the last successful header request; the share button does nothing while
     * this is null.
     */
    ThemeHeadViewBean mBean;
    /**
     * newsIdCode, playUrlStr and imageUrl keep the last clicked row's arguments so
     * onRequestPermissionsResult can launch the video after permission is granted.
     */
    int newsIdCode;
    //请求权限标识
    public static final int REQUEST_PERMISSION_V = 1005;
    /**
     * The request code also records which video to open once permission returns: _H for landscape,
     * _V for portrait.
     */
    public static final int REQUEST_PERMISSION_H = 1006;
    /**
     * Raw player JSON of the last clicked row; getPlayerUrl and getConvertUrl parse it again.
     */
    String playUrlStr = "";
    String imageUrl = "";

    //图片和消息替换layout
    final int Item_View_Type_Singo_Image = 1;
    /**
     * Row type codes chosen by getItemViewType and stored on each CmsNews by setItemType.
     */
    final int Item_View_Type_Atlas = 2;
    final int Item_View_Type_Video = 3;
    final int Item_View_Type_Big_Title = 4;
    final int Item_View_Type_Three_Image = 5;
    /**
     * Pages are numbered from 1 and fetched 10 items at a time. pageNum grows by one per
     * load-more and steps back when that page fails.
     */
    final int pageSize = 10;
    int pageNum = 1;
    /**
     * Total row count from the latest page response, overwritten on each page.
     */
    int totalNum;
    /**
     * Height used in the opaque-bar threshold; maxDistance is the scroll at which alpha reaches
     * 255, and both are 250dp.
     */
    int mheight = SizeUtils.dp2px(250);
    /**
     * Running sum of vertical scroll deltas, which goes back down when the user scrolls up.
     */
    int mDistance = 0;
    int maxDistance = SizeUtils.dp2px(250);

    @Override
    public int getLayout() {
        return R.layout.look_theme_details_activity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .flymeOSStatusBarFontColorInt(Color.WHITE)
                .init();
    }

    @Override
    public void initView() {
        mContext = this;
        mList = new ArrayList<>();
        // Runs before any request is made, because both requests read specialId.
        initIntent();
        // Inflated without a parent, then added to the list as a header in initRecyclerView.
        headView = LayoutInflater.from(this).inflate(R.layout.look_theme_details_activity_head_view, null);


        back = findViewById(R.id.backImage);
        imgShare = findViewById(R.id.share_iv);
        rv = findViewById(R.id.recyclerView);
        layoutbg = findViewById(R.id.layoutbg);
        head_image = headView.findViewById(R.id.head_image);
        head_title = headView.findViewById(R.id.head_title);
        headview_content = headView.findViewById(R.id.headview_content);

        initRecyclerView();
        // At mDistance 0 the threshold is 250dp minus the back icon height minus 35dp, well above
        // 0, so the bar starts fully transparent with white icons.
        setSystemBarAlpha(0);
    }

    public void initRecyclerView() {
        rv.setLoadMoreListener(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        initLoadView();
        mAdapter = new ThemeDetailsActivityAdapter(mList);
        mAdapter.setClickListener(this);
        // Header and footer are both added before setAdapter.
        rv.addHeaderView(headView);
        rv.setAdapter(mAdapter);
    }

    /**
     * 设置没有更多时的提示
     */
    public void initLoadView() {
        CommenLoadMoreView loadView = new CommenLoadMoreView(mContext);
        loadView.setmTvMessageColor(R.color.look_color_666666);
        // The same view serves as the list footer and as the load-more indicator that
        // loadMoreFinish updates.
        rv.addFooterView(loadView);
        rv.setLoadMoreView(loadView);
    }

    public void initIntent() {
        if (getIntent() != null) {
            specialId = getIntent().getIntExtra("specialId", 0);
        }
    }

    @Override
    public void setData() {
        // When offline only a toast is shown, and nothing here retries the requests.
        if (NetUtils.isConnected(mContext)) {
            //请求主题详情头数据
            getThemeHeadView();
            getThemeCmsInfoList(pageNum);
        } else {
            ToastUtil.show(mContext, "请检查网络", 100);
        }
    }

    /**
     * 给头布局赋值
     */
    public void refreshHeadView(ThemeHeadViewBean mBean) {
        // An empty name leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mBean.getSpecialName())) {
            head_title.setText(mBean.getSpecialName());
        }

        if (!TextUtils.isEmpty(mBean.getSpecialDesc())) {
            headview_content.setVisibility(View.VISIBLE);
            headview_content.setText(mBean.getSpecialDesc());
        } else {
            // GONE removes the description's space from the header instead of leaving an empty
            // gap.
            headview_content.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mBean.getImgPath())) {
            // The header uses the original-size image URL built from imgPath.
            GlideUtil.loadUrl(mContext, LookBidewuUtils.buildOriginalUrl(mBean.getImgPath()), head_image);
        }

    }

    /**
     * 动态设置顶部样式
     */
    private void setSystemBarAlpha(int alpha) {
        // The bar turns opaque with dark icons once the scroll passes the header height minus the
        // back icon and 35dp; with a 24dp icon the threshold is 191dp. Below it, white icons sit
        // on a white layer whose alpha follows the scroll.
        if (mDistance >= (mheight - back.getMeasuredHeight() - SizeUtils.dp2px(35))) {
            layoutbg.setBackgroundColor(Color.rgb(255, 255, 255));
            back.setImageResource(R.mipmap.back);
            imgShare.setImageResource(R.mipmap.look_icon_share);
        } else {
            layoutbg.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            back.setImageResource(R.mipmap.look_white_back);
            imgShare.setImageResource(R.mipmap.look_icon_share_white);
        }
    }

    @Override
    public void addListener() {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling up, so mDistance tracks the net offset from the
                // top.
                mDistance += dy;
                //滑动距离占比
                float result = mDistance * 1.0f / maxDistance;
                //0-255
                int alpha = (int) (255 * result);
                // Example: after 125dp of scroll, result is 0.5 and alpha is 127.
                setSystemBarAlpha(alpha);
            }
        });

        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //分享
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before the header data arrives are ignored.
                if (mBean != null) {
                    // The share uses the header's name and description, the small image URL, and
                    // two links built from the theme id.
                    ShareBoardManage.getInstance().showShareBoard(ThemeDetailsActivity.this, ShareBoardManage.ShareType.MINAPP.name(), mBean.getSpecialName(), mBean.getSpecialDesc(),
                            LookBidewuUtils.buildSmallImageUrl(mBean.getImgPath()), ShareUrlConstants.getThemeShareUrl(mBean.getId()), ShareUrlConstants.getTopicShareUrl(mBean.getId()));
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request, and onFailure lowers it again so the same page is
        // asked for on the next load-more.
        pageNum++;
        // The runnable reads pageNum when it runs, 500 ms after the load-more.
        rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                getThemeCmsInfoList(pageNum);
            }
        }, 500);
    }

    /**
     * 获取主题头部信息
     */
    public void getThemeHeadView() {
        // On failure the header keeps its layout defaults and mBean stays null.
        RetrofitFactory.initRetrofit().getApiRequest().getThemeHeadView(specialId)
                .compose(setThread())
                .subscribe(new BaseObserver<ThemeHeadViewBean>() {
                    @Override
                    protected void onSuccess(ThemeHeadViewBean data) throws Exception {
                        if (data != null) {
                            mBean = data;
                            refreshHeadView(data);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    /**
     * 获取主题详情列表
     */
    public void getThemeCmsInfoList(int pageNum) {

        // The parameter hides the pageNum field, which is why onFailure names the field through
        // ThemeDetailsActivity.this.
        RetrofitFactory.initRetrofit().getApiRequest().getThemeCmsInfoList(specialId, pageNum, pageSize)
                .compose(setThread())
                .subscribe(new BaseObserver<ThemeDetilsInfoBean>() {
                    @Override
                    protected void onSuccess(ThemeDetilsInfoBean data) throws Exception {
                        if (data != null) {
                            refreList(data);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ThemeDetailsActivity.this.pageNum--;
                        // Reports a non-empty load that still has more pages, so the user can
                        // trigger load-more again for the same page.
                        rv.loadMoreFinish(false, true);
                    }
                });
    }

    /**
     * 刷新列表
     */
    public void refreList(ThemeDetilsInfoBean data) {
        // Set from every page, so the latest response decides the total.
        totalNum = data.getTotalNum();
        if (data.getList() != null && data.getList().size() > 0) {
            setItemType(data.getList());
        }
        // Example: with totalNum 25, 20 rows in the adapter's data keeps hasMore true, while 25
        // rows sets it false.
        if (mAdapter.getData().size() < totalNum) {
            rv.loadMoreFinish(false, true);
        } else {
            rv.loadMoreFinish(false, false);
        }
        // mList holds every page loaded so far, so setNewData receives the full list and not just
        // this page.
        mAdapter.setNewData(mList);
        mAdapter.notifyDataSetChanged();
    }

    public void setItemType(ArrayList<ThemeDetilsInfoBean.CmsNews> itemData) {
        int size = itemData.size();
        for (int i = 0; i < size; i++) {
            // Each row is tagged with its layout type before it joins mList.
            itemData.get(i).setItemType(getItemViewType(i, itemData));
        }
        mList.addAll(itemData);
    }

    public int getItemViewType(int position, ArrayList<ThemeDetilsInfoBean.CmsNews> data) {

        int type = data.get(position).getListType();
        int showType = data.get(position).getType();
        // Example: type 0 with listType 1 gives a single image, type 0 with listType 2 three
        // images, type 1 an atlas, types 2 and 3 a video. Any other combination, including type 0
        // with another listType, gives a big title.
        if (showType == 0 && type == 1) {
            return Item_View_Type_Singo_Image;
        } else if (showType == 0 && type == 2) {
            return Item_View_Type_Three_Image;
        } else if (showType == 1) {
            return Item_View_Type_Atlas;
        } else if (showType == 2 || showType == 3) {
            return Item_View_Type_Video;
        } else {
            return Item_View_Type_Big_Title;
        }
    }

    @Override
    public void clickPosition(String topicName, int type, int newsId, String imgUrl, String playerUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", newsId);
        bundle.putString("imgUrl", imgUrl);
        // Stored before the switch so the permission callback can reuse them.
        newsIdCode = newsId;
        this.imageUrl = imgUrl;
        playUrlStr = playerUrl;
        // Case 0 opens the article, 1 the gallery dialog, 2 a landscape video and 3 a portrait
        // video; any other type does nothing.
        switch (type) {
            case 0:
                UIManager.startNewsGraphic(mContext, imgUrl, newsId);
                break;
            case 1:
                NewImageListDialogFragment.getInstance(newsId, "", null).show(getSupportFragmentManager(), "NewImageListDialogFragment");
                break;
            case 2:
                // If permission is missing it is requested here, and the video starts later from
                // onRequestPermissionsResult.
                if(requestVideoPermission(REQUEST_PERMISSION_H)){
                    UIManager.startHorizontalScreenVideo(mContext, getPlayerUrl(playerUrl), newsId, getConvertUrl(playerUrl), imgUrl);
                }
                break;
            case 3:
                if(requestVideoPermission(REQUEST_PERMISSION_V)){
                    UIManager.startVerticalScreenVideo(mContext, getPlayerUrl(playerUrl), newsId, getConvertUrl(playerUrl), imgUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_H) {
            // Only the first result is checked, since only one permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UIManager.startHorizontalScreenVideo(mContext, getPlayerUrl(playUrlStr), newsIdCode, getConvertUrl(playUrlStr), imageUrl);
            } else {
                ToastUtil.show(mContext, "请打开文件读取权限", 1000);
            }
        } else if (requestCode == REQUEST_PERMISSION_V) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UIManager.startVerticalScreenVideo(mContext, getPlayerUrl(playUrlStr), newsIdCode, getConvertUrl(playUrlStr), imageUrl);
            } else {
                ToastUtil.show(mContext, "请打开文件读取权限", 1000);
            }
        }
    }

    private boolean requestVideoPermission(int requestCode) {
        // Below Android 6.0 there are no runtime permission checks, so the method returns true.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int checkPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            }
        }
        return true;
    }

    public String getPlayerUrl(String playerUrl) {
        String playURL = "";
        try {
            // A parse failure or a missing playURL key yields an empty string.
            JSONObject jsonObject = new JSONObject(playerUrl);
            playURL = jsonObject.getString("playURL");
        } catch (Exception e) {
        }
        return playURL;
    }

    public String getConvertUrl(String playerUrl) {
        String coverURL = "";
        try {
            JSONObject jsonObject = new JSONObject(playerUrl);
            // A parse failure or a missing coverURL key yields an empty string.
            coverURL = jsonObject.getString("coverURL");
        } catch (Exception e) {
        }
        return coverURL;
    }
}
