/*
 * Keeps a static list of live activities, moved to the end on each create or resume, so the last
 * entry is the one most recently resumed. init hooks the lifecycle callbacks in once per
 * Application. Readers get copies of the list, and finishAllActivities finishes every activity in
 * such a copy.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The running activities, oldest first, kept from the application's lifecycle callbacks
 * (registered by {@link #init(Application)} at start-up).
 */
public final class ActivityUtils {

    /**
     * Each activity appears at most once, because every addLast is preceded by a remove of the
     * same activity.
     */
    private static final LinkedList<Activity> activities = new LinkedList<>();
    private static Application registered;

    private ActivityUtils() {
    }

    public static synchronized void init(Application application) {
        // tests start one Application per test in the same process: a new one starts a new list
        if (registered == application) {
            // Calling init again with the same Application returns here, so its callbacks are not
            // registered a second time.
            return;
        }
        registered = application;
        // A different Application starts from an empty list, dropping activities recorded under
        // the previous one.
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing first moves an activity that is already listed to the end instead of
                // adding a duplicate.
                activities.remove(activity);
                activities.addLast(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activities.remove(activity);
                activities.addLast(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static List<Activity> getActivityList() {
        // Returns a snapshot, so callers can iterate it while lifecycle callbacks change the live
        // list.
        return new ArrayList<>(activities);
    }

    public static Activity getTopActivity() {
        // Returns null when no activity has been created yet or all have been destroyed.
        return activities.isEmpty() ? null : activities.getLast();
    }

    public static void finishAllActivities() {
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }
}
