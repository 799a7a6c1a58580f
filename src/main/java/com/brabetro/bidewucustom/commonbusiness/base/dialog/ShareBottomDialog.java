/*
 * A bottom-anchored dialog that holds the share content given to its constructor and passes it to
 * ShareBoardManage when a share button is tapped. initView pins the window to the bottom at full
 * width. onClick closes the dialog first, then picks one of two ShareBoardManage calls depending
 * on whether a type was given.
 */
package com.brabetro.bidewucustom.commonbusiness.base.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;

/**
 * Bottom sheet that offers sharing a page (WeChat friend or moments) and hands the chosen share
 * to ShareBoardManage: a typed share (e.g. a mini-program with its page path) or a plain web link.
 */
public class ShareBottomDialog extends BaseDialog implements View.OnClickListener {
    private final Activity activity;
    private final String type;
    private final String url;
    private final String title;
    private final String image;
    private final String desc;
    private final String path;

    public ShareBottomDialog(Activity activity, int themeResId, String url, String title, String image, String desc) {
        // With no type and no path, every share from this dialog goes through the plain web-link
        // call in onClick.
        this(activity, themeResId, null, url, title, image, desc, null);
    }

    public ShareBottomDialog(Activity activity, int themeResId, String type, String url, String title, String image,
                             String desc, String path) {
        // A theme id of 0 falls back to the module's own bottom-dialog style, so callers can pass
        // 0 for the default.
        super(activity, themeResId == 0 ? R.style.common_bottom_dialog : themeResId);
        this.activity = activity;
        this.type = type;
        this.url = url;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.path = path;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_share_bottom;
    }

    @Override
    public void initView() {
        Window window = getWindow();
        // getWindow can return null, so the gravity and size are only set when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_circle).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the id check, so cancel and both share buttons all close the dialog.
        dismiss();
        if (v.getId() == R.id.tv_share_cancel) {
            return;
        }
        // Both share buttons reach the same call. The id of the tapped button is not passed on, so
        // friend and moments receive identical arguments here.
        if (type == null) {
            ShareBoardManage.getInstance().showShareBoard(activity, title, desc, image, url);
        } else {
            ShareBoardManage.getInstance().showShareBoard(activity, type, title, desc, image, url, path);
        }
    }
}
