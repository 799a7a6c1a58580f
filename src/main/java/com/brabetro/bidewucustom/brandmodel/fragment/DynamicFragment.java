/*
 * Pages through a brand's news: page 1 is requested when the view is first created, each load-more
 * advances pageNum and requests it 500 ms later, and a failure steps pageNum back. Responses are
 * appended to dataList and pushed to the adapter, and totalNum from the server decides when
 * load-more stops. Video clicks need the storage permission first, so the clicked item's id, image
 * and media JSON are stored in fields and read again in onRequestPermissionsResult once the user
 * answers. Media JSON is read leniently, and a missing key gives an empty URL.
 */
package com.brabetro.bidewucustom.brandmodel.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.adapter.DynamicFragmentAdapter;
import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;
import com.brabetro.bidewucustom.brandmodel.nio.api.RequestFactory;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows a brand's news feed page by page and routes item clicks by type: article page, image list,
 * horizontal or vertical video.
 */
public class DynamicFragment extends BaseFragment implements DynamicFragmentAdapter.OnItemAdapterClickInterface, SwipeMenuRecyclerView.LoadMoreListener {
    SwipeMenuRecyclerView recyclerView;

    View rootView;
    DynamicFragmentAdapter adapter;

    ArrayList<DynamicBean.NewsListForApp> dataList;

    /**
     * Page being requested, starting at 1.
     */
    Integer pageNum = 1;
    /**
     * Total news count from the last response, compared with the adapter's list size to decide
     * whether load-more stays on.
     */
    Integer totalNum;
    RequestFactory requestFactory;
    String brandId = "";

    public static DynamicFragment newInstance(String brand) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString("brand", brand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.brand_dynamic_fragment;
    }

    @Override
    public void initView(View view) {
        // Must exist before initRecyclerView, which hands this same list to the adapter.
        dataList = new ArrayList<DynamicBean.NewsListForApp>();
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        initRecyclerView();
        if (getArguments() != null) {
            brandId = getArguments().getString("brand");
        }

        if (requestFactory == null) {
            requestFactory = new RequestFactory(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page-1 request starts only on first creation. After that, the cached view is reused
        // and detached from its previous parent, since a View can have only one parent.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            loadDynamics();
            recyclerView.loadMoreFinish(false, true);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void addListener() {
    }

    public void initRecyclerView() {
        recyclerView.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加分隔线。
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.bg)));
        initLoadMoreView();
        adapter = new DynamicFragmentAdapter(getActivity(), dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void initLoadMoreView() {
        CommenLoadMoreView commenLoadMoreView = new CommenLoadMoreView(getActivity());
        recyclerView.addFooterView(commenLoadMoreView);
        recyclerView.setLoadMoreView(commenLoadMoreView);
    }

    @Override
    public void setData() {
    }

    /**
     * 动态列表页面上拉加载
     */
    @Override
    public void onLoadMore() {
        // Advanced before the delayed request so that loadDynamics asks for the next page;
        // onFailure undoes this.
        pageNum++;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDynamics();
            }
        }, 500);
    }


    /**
     * Appends the page to dataList and passes the whole list to the adapter. If totalNum is 23 and
     * each page holds 10, load-more stays on at 10 and 20 items and turns off at 23. An empty page
     * still updates the footer from the sizes already held.
     */
    public void handleDynamicResult(DynamicBean dynamicBean) {
        totalNum = dynamicBean.getTotalNum();
        if (dynamicBean.getData() != null && dynamicBean.getData().size() > 0) {
            dataList.addAll(dynamicBean.getData());
            adapter.setNewsList(dataList);
        }
        if (adapter.getNewsList().size() < totalNum) {
            recyclerView.loadMoreFinish(false, true);
        } else {
            recyclerView.loadMoreFinish(false, false);
        }
    }

    /**
     * 动态列表数据加载
     */
    public void loadDynamics() {
        if (NetUtils.isNetworkConnected(getActivity())) {
            requestFactory.loadBrandNews(brandId, pageNum, new BaseObserver() {
                @Override
                protected void onSuccess(Object o) throws Exception {
                    handleResult((DynamicBean) o);
                }

                // A null response is ignored and the footer stays as it was.
                protected void handleResult(DynamicBean dynamicBean) throws Exception {
                    //数据加载动作
                    if (dynamicBean != null) {
                        handleDynamicResult(dynamicBean);
                    }
                }

                @Override
                protected void onFailure(ApiException ex) throws Exception {
                    // Undoes the increment from onLoadMore so the retry asks for the same page;
                    // load-more stays enabled.
                    pageNum--;
                    recyclerView.loadMoreFinish(false, true);
                }
            });
        }
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Storage-permission request codes; the code tells onRequestPermissionsResult which player to
     * open: DOWNLOAD for horizontal video, ROUTE for vertical.
     */
    public static final int PERMISSION_REQUEST_ROUTE = 1005;
    public static final int PERMISSION_REQUEST_DOWNLOAD = 1006;

    /**
     * 存储权限检查
     */
    private boolean checkStoragePermission(int requestCode) {
        // Before Android 6.0, permissions are granted at install, so the check passes. From 6.0
        // on, a missing grant raises the system prompt and returns false, which leaves opening the
        // video to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The last clicked item, saved by onItemClick so the permission callback can open the same
     * video after the prompt.
     */
    int newsId;
    String imgUrl = "";
    String mediaJson = "";

    /**
     * Reads the coverURL key; malformed JSON or a missing key yields an empty string instead of an
     * exception.
     */
    public String parseCoverUrl(String mediaJson) {
        String coverUrl = "";
        try {
            JSONObject object = new JSONObject(mediaJson);
            coverUrl = object.getString("coverURL");
        } catch (Exception ex) {
        }
        return coverUrl;
    }

    /**
     * Works like parseCoverUrl, but reads the playURL key.
     */
    public String parsePlayUrl(String mediaJson) {
        String playUrl = "";
        try {
            JSONObject object = new JSONObject(mediaJson);
            playUrl = object.getString("playURL");
        } catch (Exception ex) {
        }
        return playUrl;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the single permission requested; a
        // denial shows a toast and opens nothing.
        if (requestCode == PERMISSION_REQUEST_DOWNLOAD) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Router(getActivity()).create(RouterService.class).openHorizontalVideo(parsePlayUrl(mediaJson), parseCoverUrl(mediaJson), newsId, imgUrl);
            } else {
                ToastUtil.showToast(getActivity(), "请打开文件读取权限", 1000);
            }
        } else if (requestCode == PERMISSION_REQUEST_ROUTE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Router(getActivity()).create(RouterService.class).openVerticalVideo(parsePlayUrl(mediaJson), parseCoverUrl(mediaJson), newsId, imgUrl);
            } else {
                ToastUtil.showToast(getActivity(), "请打开文件读取权限", 1000);
            }
        }
    }

    /**
     * Type codes: 0 opens the article page, 1 the image list dialog, 2 a horizontal video and 3 a
     * vertical video; any other type does nothing. The fields are set first so that a later
     * permission callback sees this item.
     */
    @Override
    public void onItemClick(int type, int newsId, String imgUrl, String mediaJson) {
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", newsId);
        bundle.putString("imgUrl", imgUrl);
        this.newsId = newsId;
        this.imgUrl = imgUrl;
        this.mediaJson = mediaJson;
        switch (type) {
            case 0:
                RouterService routerService = new Router(getActivity()).create(RouterService.class);
                routerService.openLookNewsGraphic(newsId, imgUrl);
                break;
            case 1:
                try {
                    // The dialog class is looked up by name at run time. If the class or its
                    // method cannot be found or invoked, the error is only printed and nothing is
                    // shown.
                    Class<?> clz = Class.forName("com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment");
                    try {
                        // getMethod matches parameter types exactly, so the target must declare
                        // getInstance(Integer), not getInstance(int), and newsId is boxed on
                        // invoke. The call goes through a new instance, which needs an accessible
                        // no-argument constructor.
                        Method getInstanceMethod = clz.getMethod("getInstance", new Class[]{Integer.class});
                        DialogFragment dialogFragment = (DialogFragment) getInstanceMethod.invoke(clz.newInstance(), newsId);
                        // The dialog is shown with the child fragment manager, so it belongs to
                        // this fragment.
                        dialogFragment.show(getChildFragmentManager(), "NewImageListDialogFragment");
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // If the permission is still pending, the video opens later from
                // onRequestPermissionsResult under PERMISSION_REQUEST_DOWNLOAD.
                if (checkStoragePermission(PERMISSION_REQUEST_DOWNLOAD)) {
                    new Router(getActivity()).create(RouterService.class).openHorizontalVideo(parsePlayUrl(mediaJson), parseCoverUrl(mediaJson), newsId, imgUrl);
                }
                break;
            case 3:
                // Vertical video uses PERMISSION_REQUEST_ROUTE so the callback knows which player
                // to open.
                if (checkStoragePermission(PERMISSION_REQUEST_ROUTE)) {
                    new Router(getActivity()).create(RouterService.class).openVerticalVideo(parsePlayUrl(mediaJson), parseCoverUrl(mediaJson), newsId, imgUrl);
                }
                break;
        }
    }
}
