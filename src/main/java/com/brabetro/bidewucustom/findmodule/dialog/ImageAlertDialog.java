/*
 * Shows one image from a URL in a dialog with a transparent window background and a cancel control
 * that dismisses it. The URL comes from the public constructor and is loaded in initView through
 * GlideUtils. A null or empty URL leaves the image view as the layout defines it. The protected
 * constructor leaves imageUrl null, so a dialog built that way loads no image.
 */
package com.brabetro.bidewucustom.findmodule.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.findmodule.R;

/**
 * description ：显示图片信息dailog
 */
public class ImageAlertDialog extends BaseDialog implements View.OnClickListener {

    protected ImageAlertDialog(@NonNull Context context) {
        super(context);
    }
    public ImageAlertDialog(@NonNull Context context,String imageUrl) {
        super(context);
        this.imageUrl=imageUrl;
    }
    String imageUrl;
    @Override
    public int getLayoutId() {
        return R.layout.find_dialog_agent_card;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // A transparent background means only the layout's own shape shows around the image.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView=findViewById(R.id.iv_card);
        if (!TextUtils.isEmpty(imageUrl)){
            GlideUtils.getInstance().loadImage(getContext(), imageUrl, imageView,0,0,null);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered in initListener, so it is the only click this
        // handles.
        if (v.getId() == R.id.iv_cancle) {
            dismiss();
        }
    }
}
