/*
 * Shows one brand-news entry, made of an image, a line of text and a clickable area. bindData
 * stores the entry's id, action type, route values and activity. A click passes those stored
 * values to handleAction, which chooses the destination by action type: 0 opens graphic news, 1
 * opens an image-list dialog, and 2 and 3 open horizontal and vertical video. bindData must run
 * before a click, because until then the fields hold defaults: action 0, id 0, and null strings
 * and activity.
 */
package com.brabetro.bidewucustom.indexmodule.view.newhousehome;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;

import java.lang.reflect.InvocationTargetException;

public class NewHouseHomeBandUpMarqueeItemView extends FrameLayout implements View.OnClickListener {
    ImageView imageView;
    TextView contentView;
    int itemId;
    /**
     * handleAction uses this to choose the destination; any value outside 0 to 3 makes a click do
     * nothing.
     */
    int actionType;
    String routeKey;
    String routeName;
    RouterService routerService;
    /**
     * Only action type 1 uses this, to show the dialog through the activity's support fragment
     * manager.
     */
    BaseActivity activity;

    public NewHouseHomeBandUpMarqueeItemView(Context context) {
        this(context, null);
    }

    public NewHouseHomeBandUpMarqueeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHouseHomeBandUpMarqueeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.index_layout_newhouse_home_head_brand_upmarquee_item, null);
        contentView = (TextView) view.findViewById(R.id.iv_brand_news_content);
        imageView = (ImageView) view.findViewById(R.id.iv_brand_news_img);
        view.findViewById(R.id.index_brand_news_item).setOnClickListener(this);
        addView(view);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.index_brand_news_item) {
            handleAction(actionType, itemId, routeKey, routeName);
        }
    }

    /**
     * Binds the item's image, text and click target.
     */
    public void bindData(String imgUrl,
                         String content,
                         int itemId,
                         int actionType,
                         String routeKey,
                         String routeName, BaseActivity activity) {
        this.itemId = itemId;
        this.actionType = actionType;
        this.routeKey = routeKey;
        this.routeName = routeName;
        // findViewById returns null if the layout has no view with that id, and these checks skip
        // that part of binding.
        if (contentView != null) {
            contentView.setText(content);
        }
        if (imageView != null) {
            // A null or empty URL skips loading, so if this view is bound again the image view
            // keeps its previous picture.
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideUtils.getInstance().loadImage(getContext(), imgUrl, imageView);
            }
        }
        this.activity = activity;
    }

    /**
     * Apart from the activity field used by type 1, this depends only on its arguments, so callers
     * can pass values other than the bound ones.
     */
    public void handleAction(int actionType,
                             int itemId,
                             String routeKey,
                             String routeName) {
        // The RouterService is created on first use and kept for later clicks.
        if (routerService == null) {
            routerService = new Router(getContext()).create(RouterService.class);
        }
        switch (actionType) {
            case 0:
                routerService.openLookNewsGraphic(itemId,
                        routeKey
                );
                break;
            case 1:
                try {
                    // The class is looked up by name at run time, so this file has no compile-time
                    // reference to it; if the lookup fails, the stack trace is printed and the
                    // click opens nothing.
                    Class<?> imageListClasss = Class.forName("com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment");
                    try {
                        // With no activity there is no fragment manager, so nothing is shown.
                        if (activity != null) {
                            // A new instance is made only so that getInstance can be invoked, and
                            // the method's return value is the dialog that is shown. The lookup
                            // asks for an Integer parameter, so itemId is boxed to match.
                            DialogFragment dialogFragment = (DialogFragment) imageListClasss.getMethod("getInstance", Integer.class).invoke(imageListClasss.newInstance(), itemId);
                            dialogFragment.show(activity.getSupportFragmentManager(), "NewImageListDialogFragment");
                        }
                    } catch (InstantiationException e) {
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
                // routeKey fills both the second and the fourth argument; the vertical case below
                // does the same.
                routerService.openHorizontalVideo(
                        routeName,
                        routeKey,
                        itemId,
                        routeKey);
                break;
            case 3:
                routerService.openVerticalVideo(
                        routeName,
                        routeKey,
                        itemId,
                        routeKey);
                break;
            default:
                break;
        }
    }

}
