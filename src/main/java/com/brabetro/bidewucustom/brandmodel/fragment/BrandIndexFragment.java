/*
 * Shows a brand hall's home tab as a single RecyclerView list built from typed row beans. loadData
 * turns a house list and a news list into rows: a top block, a 品牌说 title followed by news rows,
 * and a 品牌荐 title followed by up to three houses. It then refreshes the shared adapter. A click on
 * a row opens a house, or sends a news entry through openNews, which picks an article page, an
 * image dialog found by reflection, or a horizontal or vertical video. Before a video opens,
 * storage permission is needed; if it has to be requested, the entry is saved in fields so
 * onRequestPermissionsResult can launch it once permission is granted.
 */
package com.brabetro.bidewucustom.brandmodel.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.adapter.BrandIndexAdapter;
import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsFiveBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsFourBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsOneBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsThreeBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsTwoBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexTitleBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexTopBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandNewsHouseBean;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>描述：品牌馆的首页<p/>
 */
public class BrandIndexFragment extends BaseFragment {
    /**
     * This is the same list the adapter was built with. loadData appends to it and then notifies
     * the adapter, so it must be mutated and never replaced. Both exist before the view does, as
     * the hall's info may arrive before this tab's view is made.
     */
    List<BrandIndexBaseBean> items = new ArrayList<>();
    BrandIndexAdapter adapter = new BrandIndexAdapter(items);
    SwipeMenuRecyclerView recyclerView;
    View cachedView;
    /**
     * playPath, newsId and coverImage hold the last entry passed to openNews, so its video can
     * still be opened after the permission request returns asynchronously.
     */
    String playPath = "";
    int newsId;
    String coverImage = "";
    /**
     * The request code tells onRequestPermissionsResult which player to open: 1006 leads to the
     * horizontal video and 1005 to the vertical one.
     */
    public static final int REQUEST_CODE_WRITE_STORAGE_VIDEO = 1005;
    public static final int REQUEST_CODE_WRITE_STORAGE_DOCUMENT = 1006;


    public static BrandIndexFragment newInstance() {
        return new BrandIndexFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.brand_activity_index_fragment;
    }

    @Override
    public void initView(View inflate) {
        // Attaches the adapter created at field init, so rows that loadData added before the view
        // existed appear once the list is attached.
        recyclerView = inflate.findViewById(R.id.brand_index_rv);
        //线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * <p>描述：避免多次对 adapter进行初始化<p/>
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call builds the view through the base class; later calls return the same view
        // object rather than inflating again, so the list and its adapter binding carry over.
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState);
        }
        // A View can have only one parent; detaching it from an earlier container keeps the caller
        // from getting an IllegalStateException when it adds the view again.
        ViewGroup parent = (ViewGroup) cachedView.getParent();
        if (parent != null) {
            parent.removeView(cachedView);
        }
        return cachedView;
    }

    @Override
    public void setData() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItemCount() > position) {
                    // Rows of any other class, such as the top block and the titles, match no
                    // branch below, so clicking them does nothing.
                    Object o = adapter.getItem(position);
                    if (o instanceof BrandNewsHouseBean) {
                        //新房
                        BrandNewsHouseBean bean = (BrandNewsHouseBean) o;
                        if (bean != null && bean.getData() != null) {
                            // Opens the house as HouseTypeEnum.NEW_HOUSE, turning its building id
                            // into a string by concatenating it with an empty string.
                            RouterManager.getInstance()
                                    .openHouse(getActivity(), HouseTypeEnum.NEW_HOUSE, "" + bean.getData().getBuildingNameId(),
                                            "品牌馆首页", "");
                        }
                    } else if (o instanceof BrandIndexNewsOneBean) {
                        //资讯的点击
                        BrandIndexNewsOneBean bean = (BrandIndexNewsOneBean) o;
                        if (bean != null && bean.getBean() != null) {
                            // The five news row classes differ only in item type, and each one
                            // passes its entry to the same openNews.
                            openNews(bean.getBean());
                        }
                    } else if (o instanceof BrandIndexNewsTwoBean) {
                        //资讯的点击
                        BrandIndexNewsTwoBean bean = (BrandIndexNewsTwoBean) o;
                        if (bean != null && bean.getBean() != null) {
                            openNews(bean.getBean());
                        }
                    } else if (o instanceof BrandIndexNewsThreeBean) {
                        //资讯的点击
                        BrandIndexNewsThreeBean bean = (BrandIndexNewsThreeBean) o;
                        if (bean != null && bean.getBean() != null) {
                            openNews(bean.getBean());
                        }
                    } else if (o instanceof BrandIndexNewsFourBean) {
                        //资讯的点击
                        BrandIndexNewsFourBean bean = (BrandIndexNewsFourBean) o;
                        if (bean != null && bean.getBean() != null) {
                            openNews(bean.getBean());
                        }
                    } else if (o instanceof BrandIndexNewsFiveBean) {
                        //资讯的点击
                        BrandIndexNewsFiveBean bean = (BrandIndexNewsFiveBean) o;
                        if (bean != null && bean.getBean() != null) {
                            openNews(bean.getBean());
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing for null. The first image in listImg becomes the cover path, or empty if there
     * is none. Type 0 opens the article page with the id and cover, 1 opens an image dialog, 2 a
     * horizontal video and 3 a vertical video; any other type does nothing.
     */
    void openNews(DynamicBean.NewsListForApp bean) {
        if (bean == null) {
            return;
        }
        int type = bean.getType();
        int id = bean.getId();
        String path = "";
        String newsPlayPath = bean.getPlayPath();
        if (bean.getListImg() != null && bean.getListImg().size() > 0) {
            path = bean.getListImg().get(0);
        }
        // Saved before the switch because types 2 and 3 may finish in onRequestPermissionsResult,
        // by which time these locals are gone.
        newsId = id;
        playPath = newsPlayPath;
        coverImage = path;

        switch (type) {
            case 0:
                //普通资讯跳转页面
                new Router(getActivity()).create(RouterService.class)
                        .openLookNewsGraphic(id, path);
                break;
            //图片弹窗
            case 1:
                try {
                    // The dialog class is looked up by name at run time rather than imported; if
                    // it cannot be found, built or invoked, the stack trace is printed and no
                    // dialog appears.
                    Class<?> aClass = Class.forName("com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment");
                    try {
                        // getInstance must be public and take an Integer, and the int id is boxed
                        // to match. It is invoked on a fresh instance made with the no-argument
                        // constructor, and its result is cast to DialogFragment and shown through
                        // the child fragment manager.
                        Method getInstanceMethod = aClass.getMethod("getInstance", Integer.class);
                        try {
                            DialogFragment dialogFragment = (DialogFragment) getInstanceMethod.invoke(aClass.newInstance(), id);
                            dialogFragment.show(getChildFragmentManager(), "NewImageListDialogFragment");
                        } catch (java.lang.InstantiationException e1) {
                            e1.printStackTrace();
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                //横版视频
                if (checkStoragePermission(REQUEST_CODE_WRITE_STORAGE_DOCUMENT)) {
                    new Router(getActivity()).create(RouterService.class)
                            .openHorizontalVideo(getPlayUrl(newsPlayPath),
                                    getCoverUrl(newsPlayPath),
                                    id, path);
                }
                break;
            case 3:
                //竖版视频
                if (checkStoragePermission(REQUEST_CODE_WRITE_STORAGE_VIDEO)) {
                    new Router(getActivity()).create(RouterService.class)
                            .openVerticalVideo(getPlayUrl(newsPlayPath),
                                    getCoverUrl(newsPlayPath),
                                    id, path);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads coverURL from the play-path JSON, and malformed JSON or a missing key gives the empty
     * string. For example, {"playURL":"a","coverURL":"b"} gives b here and a from getPlayUrl.
     */
    public String getCoverUrl(String playPathJson) {
        String coverURL = "";
        try {
            JSONObject jsonObject = new JSONObject(playPathJson);
            coverURL = jsonObject.getString("coverURL");
        } catch (Exception e) {
            //don't care
        }
        return coverURL;
    }

    /**
     * Parses the same way as getCoverUrl, but reads the playURL key.
     */
    public String getPlayUrl(String playPathJson) {
        String playURL = "";
        try {
            JSONObject jsonObject = new JSONObject(playPathJson);
            playURL = jsonObject.getString("playURL");
        } catch (Exception e) {
            //don't care
        }
        return playURL;
    }

    /**
     * 获取sd卡读写权限
     *
     * @return 是否获取到权限
     */
    private boolean checkStoragePermission(int code) {
        // Below API 23, permissions are granted at install time, so true is returned without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查当前自己是否拥有读写权限
            int writeStoragePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                //如果没有，则申请授权
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, code);
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the saved fields because the locals of openNews no longer exist here. An empty
        // grantResults, as when the request is interrupted, counts as a denial and calls
        // ToastUtil.show asking the user to enable file access.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE_DOCUMENT) {
            //横版视频的权限
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Router(getActivity()).create(RouterService.class)
                        .openHorizontalVideo(getPlayUrl(playPath),
                                getCoverUrl(playPath),
                                newsId, coverImage);
            } else {
                ToastUtil.show(getActivity(), "请打开文件读取权限", 1000);
            }
        } else if (requestCode == REQUEST_CODE_WRITE_STORAGE_VIDEO) {
            //竖版视频的权限
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Router(getActivity()).create(RouterService.class)
                        .openVerticalVideo(getPlayUrl(playPath),
                                getCoverUrl(playPath),
                                newsId, coverImage);
            } else {
                ToastUtil.show(getActivity(), "请打开文件读取权限", 1000);
            }
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void lazyLoad() {
    }

    /**
     * 设置新房的数据和资讯的数据，刷新页面
     *
     * @param houseList 新房
     * @param newsList 资讯
     */
    public void loadData(List<HomePageNewHouseResponseList.DataBean> houseList,
                         List<DynamicBean.NewsListForApp> newsList) {
        // Appends rows after whatever items already holds; nothing is cleared here. For example, 4
        // houses and news of (type 0, listType 1) and type 3 give these rows: a top block of all 4
        // houses, the title 品牌说, a Two row, a Five row, the title 品牌荐, then three house rows.
        if (houseList != null && houseList.size() > 0) {
            // The top bean keeps the whole list; its getList returns at most the first five
            // entries.
            BrandIndexTopBean bean = new BrandIndexTopBean();
            bean.setList(houseList);
            items.add(bean);
        }

        if (newsList != null && newsList.size() > 0) {
            //加入资讯数据
            items.add(new BrandIndexTitleBean("品牌说"));
            for (DynamicBean.NewsListForApp bean : newsList) {
                // Type 0 chooses by listType: 0 gives One, 1 gives Two, 2 gives Three. Type 1
                // gives Four, and types 2 and 3 give Five. Any other combination adds no row,
                // though the 品牌说 title has already been added.
                int listType = bean.getListType();
                int type = bean.getType();
                if (type == 0) {
                    //普通资讯
                    if (listType == 1) {
                        items.add(new BrandIndexNewsTwoBean(bean));
                    } else if (listType == 2) {
                        items.add(new BrandIndexNewsThreeBean(bean));
                    } else if (listType == 0) {
                        items.add(new BrandIndexNewsOneBean(bean));
                    }
                } else if (type == 1) {
                    //图片类型的
                    items.add(new BrandIndexNewsFourBean(bean));
                } else if (type == 2 || type == 3) {
                    items.add(new BrandIndexNewsFiveBean(bean));
                }
            }
        }

        if (houseList != null && houseList.size() > 0) {
            items.add(new BrandIndexTitleBean("品牌荐"));
            int size = houseList.size();
            // Only indices 0 to 2 add rows, so at most three houses appear here even when the list
            // is longer.
            for (int i = 0; i < size; i++) {
                if (i < 3) {
                    BrandNewsHouseBean bean = new BrandNewsHouseBean();
                    bean.setData(houseList.get(i));
                    items.add(bean);
                }
            }
        }
        // One full refresh after all the appends, since the adapter reads the same items list.
        adapter.notifyDataSetChanged();
    }
}
