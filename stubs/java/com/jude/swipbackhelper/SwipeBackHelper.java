// Stand-in for SwipeBackHelper (com.jude.swipbackhelper): keeps one SwipeBackPage per Activity between
// onCreate and onDestroy; onPostCreate puts the page's swipe layout around the window content.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    private SwipeBackHelper() {
    }

    public static void onCreate(Activity activity) {
        getCurrentPage(activity);
    }

    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity).attach();
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            page = new SwipeBackPage(activity);
            PAGES.put(activity, page);
        }
        return page;
    }

    /** Slides the page out to the right and finishes the Activity (at once when the swipe already did so). */
    public static void finish(Activity activity) {
        getCurrentPage(activity).scrollToFinishActivity();
    }
}
