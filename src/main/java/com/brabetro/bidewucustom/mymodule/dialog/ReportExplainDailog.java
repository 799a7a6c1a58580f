/*
 * Shows a fixed explanation layout in an AlertDialog with a transparent window background. The
 * only action is a close image that dismisses the dialog.
 */
package com.brabetro.bidewucustom.mymodule.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.brabetro.bidewucustom.mymodule.R;

public class ReportExplainDailog extends AlertDialog {
    Context context;

    public ReportExplainDailog(@NonNull Context context) {
        super(context);
        this.context=context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_add_user_report_explain);
        // Clearing the window background lets the layout's own shape and corners show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }
}
