package com.brabetro.bidewucustom.immodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reads what the immodule screens show and which screen they open. */
final class ImTestHelper {

    private ImTestHelper() {
    }

    /** The texts of the TextViews of every row the list (RecyclerView or ListView) shows. */
    static List<String> rowTexts(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            if (v.getVisibility() == View.VISIBLE) {
                out.add(((TextView) v).getText().toString());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The next screen the activity started, resolved as the system resolves its Intent. */
    static Intent nextScreen(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null && started.getComponent() == null) {
            started.setClassName(activity, activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
        return started;
    }
}
