/*
 * Plain Dialog showing the same title-and-confirm layout as PerModuleDialog, built without
 * BaseDialog. The two-argument constructor applies the look_per_dialog style; onCreate inflates
 * the layout, sets it as content, sets the title text and makes the confirm text dismiss the
 * dialog.
 */
package com.brabetro.bidewucustom.lookmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.lookmodule.R;

public class PerModuleNewDialog extends Dialog {
    String title = "";
    Context context;
    TextView confirmView;
    TextView titleView;

    public View contentView;
    LayoutInflater inflater;

    public PerModuleNewDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        this.context = context;
        // The title is stored here and only read in onCreate, so it must be known when the dialog
        // is built.
        this.title = title;
    }

    public PerModuleNewDialog(Context context, String title) {
        this(context, R.style.look_per_dialog, title);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.look_fragment_look_per_dialog, null);
        PerModuleNewDialog.this.setContentView(contentView);
        confirmView = (TextView) contentView.findViewById(R.id.my_dialog_confirm_tv);
        titleView = (TextView) contentView.findViewById(R.id.my_dialog_title_tv);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerModuleNewDialog.this.dismiss();
            }
        });
        // onCreate runs when the dialog is first shown, so the stored title appears then.
        titleView.setText(title);
    }
}
