/*
 * Dialog on BaseDialog that shows a given title and a confirm text that dismisses it. initView
 * finds the title view and narrows the window to two thirds of the display width, initData then
 * writes the title into that view, and initListener wires the confirm view to onClick.
 */
package com.brabetro.bidewucustom.lookmodule.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.lookmodule.R;

import io.reactivex.annotations.NonNull;

public class PerModuleDialog extends BaseDialog implements View.OnClickListener {
    TextView titleView;

    String title;

    public PerModuleDialog(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.look_fragment_look_per_dialog;
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.my_dialog_title_tv);
        WindowManager.LayoutParams params;
        Display display = PerModuleDialog.this.getWindow().getWindowManager().getDefaultDisplay();
        params = PerModuleDialog.this.getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: a 1080 px display gives 1080 * 2 /
        // 3 = 720 px, and a 1081 px one gives 2162 / 3 = 720.
        params.width = display.getWidth() * 2 / 3;
        PerModuleDialog.this.getWindow().setAttributes(params);
    }

    @Override
    public void initData() {
        // Null when initView has not found the title view, in which case the title stays unset.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.my_dialog_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_dialog_confirm_tv) {
            dismiss();
        }
    }
}
