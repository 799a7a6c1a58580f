/*
 * Inflates a login prompt layout and sends taps on its login text to RouterService.openUserLogin,
 * using a proxy that Router creates from the view's context.
 */
package com.brabetro.bidewucustom.immodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.immodule.R;

public class ImUnLoginView extends LinearLayout {


    RouterService routerService;

    public ImUnLoginView(Context context) {
        super(context);
        init(context);
    }

    public ImUnLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context){
        routerService = new Router(context).create(RouterService.class);
        LayoutInflater.from(context).inflate(R.layout.im_layout_im_unlogin_view,this);
        findViewById(R.id.im_user_login_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared static ZhuGeTrackConstant.defaultValueB is set before openUserLogin,
                // so it already holds "tab消息" while that call runs; reversing the order would
                // leave the previous value in place during it.
                ZhuGeTrackConstant.defaultValueB = "tab消息";
                routerService.openUserLogin();
            }
        });
    }
}
