package com.brabetro.bidewucustom.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brabetro.bidewucustom.testsupport.Await;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's part in starting the app's screens under Robolectric: resolves the Intents the
 * screens start, as the manifest declares them, creates and shows the screen, and destroys the
 * screens that finished.
 */
public final class Host {

    private static final List<ActivityController<? extends Activity>> RUNNING = new ArrayList<>();

    private Host() {
    }

    /**
     * Starts the screen the Intent names; a running singleTask screen gets the Intent in onNewIntent
     * instead, and the screens above it close.
     */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < RUNNING.size(); i++) {
                    if (RUNNING.get(i).get().getClass() == type) {
                        for (int j = i + 1; j < RUNNING.size(); j++) {
                            RUNNING.get(j).get().finish();
                        }
                        finishDone();
                        RUNNING.get(i).newIntent(intent);
                        shadowOf(Looper.getMainLooper()).idle();
                        return RUNNING.get(i).get();
                    }
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            RUNNING.add(controller);
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits (letting the app's clock run) until the screen starts another, then shows that one. */
    public static Activity next(Activity from) {
        Activity next = start(nextIntent(from));
        finishDone();
        return next;
    }

    /** Waits until the screen starts another; its Intent, resolved to the screen's class. */
    public static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // the permission questions are the system's dialogs, answered by the user, not screens
            do {
                started[0] = shadowOf(from).getNextStartedActivity();
            } while (started[0] != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction()));
            return started[0] != null;
        });
        if (started[0].getComponent() == null) {
            started[0].setClassName(from, from.getPackageManager().resolveActivity(started[0], 0).activityInfo.name);
        }
        return started[0];
    }

    /** Destroys the screens that finished, as the system does. */
    public static void finishDone() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(RUNNING)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                RUNNING.remove(c);
            }
        }
    }

    /** Closes every screen still open, newest first, as when the app ends. */
    public static void closeAll() {
        for (int i = RUNNING.size() - 1; i >= 0; i--) {
            RUNNING.get(i).get().finish();
        }
        finishDone();
    }
}
