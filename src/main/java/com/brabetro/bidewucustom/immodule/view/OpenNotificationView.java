package com.brabetro.bidewucustom.immodule.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brabetro.bidewucustom.immodule.R;

/**
 * Prompt shown above the messages while the app's notifications are off. Its button opens the
 * system settings page of this app.
 */
public class OpenNotificationView extends LinearLayout {

    public OpenNotificationView(final FragmentActivity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.im_layout_open_notification_view, this);
        findViewById(R.id.im_open_notification_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
    }
}
