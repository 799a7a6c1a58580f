/*
 * Wraps one AliyunVodPlayer in a stack of child views and keeps the overlay in step with the
 * player's state. Playback runs from setLocalSource through prepareAsync and onPrepared to start,
 * and every start or pause path ends in updatePlayButton. The flags autoPlay, netLost and
 * pausedByStop are shared by the receiver, the prepared callback and the lifecycle methods, and
 * together they decide whether playback runs. Controls answer taps only after initPlayerControls
 * or completeSetup, and the host must forward onResume, onStop and onDestroy.
 */
package com.brabetro.bidewucustom.commonbusiness.aliyun.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.brabetro.bidewucustom.commonbusiness.aliyun.utils.AliyunScreenMode;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.bumptech.glide.Glide;

/**
 * Video player view of the news videos, on the Aliyun player: the picture surface with the
 * video's cover until it plays, a play/pause button, a full-screen button and an error tip.
 * It plays the source given with setLocalSource (by itself when auto play is on), pauses in
 * onStop and resumes in onResume, and tells the page when the network goes and comes back.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    public enum Theme {
        Blue
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean isFullScreen, AliyunScreenMode mode);
    }

    /**
     * Created in the constructor and freed only by onDestroy; every playback call goes through it.
     */
    private final AliyunVodPlayer player;
    private final ImageView coverView;
    private final TextView playButton;
    private final TextView screenModeButton;
    private final TextView errorTipView;
    /**
     * Read only when preparation finishes, so changing it after onPrepared has fired neither
     * starts nor stops the current video.
     */
    private boolean autoPlay;
    /**
     * Set only when onStop paused a playing video, so onResume restarts that video but never one
     * the user paused.
     */
    private boolean pausedByStop;
    /**
     * True from a lost-connection broadcast until the next connected one; it blocks auto start and
     * the error-tip retry.
     */
    private boolean netLost;
    /**
     * Changed only by changeScreenMode, which sets it before notifying anyone.
     */
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private NetConnectedListener netConnectedListener;
    private OnOrientationChangeListener orientationChangeListener;
    private IAliyunVodPlayer.LockPortraitListener lockPortraitListener;
    /**
     * The last source given to setLocalSource, kept so the error tip can prepare it again.
     */
    private AliyunLocalSource source;

    /**
     * Acts only on transitions: repeated broadcasts with the same state do nothing, so each outage
     * pauses playback and reports once, and each recovery reports once.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = NetUtils.isNetworkConnected(context);
            if (!connected && !netLost) {
                netLost = true;
                player.pause();
                updatePlayButton();
                if (netConnectedListener != null) {
                    netConnectedListener.onNetUnConnected();
                }
            } else if (connected && netLost) {
                // Recovery only clears the flag and reports true; it does not resume playback,
                // which is left to the listener.
                netLost = false;
                if (netConnectedListener != null) {
                    netConnectedListener.onReNetConnected(true);
                }
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        player = new AliyunVodPlayer(context);
        SurfaceView surfaceView = new SurfaceView(context);
        // The player draws only while a surface exists: the surface is bound when it is created
        // and unbound when it is destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Children are added in drawing order (surface, cover, play button, full-screen button,
        // error tip), so a visible tip covers the buttons and the cover hides the surface until
        // start hides it.
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 44 dp in pixels, for example 132 at density 3.0.
        int size = dp(44);
        playButton = controlButton(context, "▶");
        LayoutParams playParams = new LayoutParams(size, size);
        playParams.addRule(CENTER_IN_PARENT);
        addView(playButton, playParams);

        screenModeButton = controlButton(context, "⛶");
        LayoutParams modeParams = new LayoutParams(size, size);
        modeParams.addRule(ALIGN_PARENT_BOTTOM);
        modeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(screenModeButton, modeParams);

        errorTipView = new TextView(context);
        errorTipView.setTextColor(0xFFFFFFFF);
        errorTipView.setGravity(Gravity.CENTER);
        errorTipView.setBackgroundColor(0xCC000000);
        errorTipView.setVisibility(GONE);
        addView(errorTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Auto play waits for preparation; if the network dropped in the meantime, the
                // video stays on its cover.
                if (autoPlay && !netLost) {
                    start();
                }
            }
        });
    }

    private TextView controlButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * The cast truncates: 44 dp at density 2.625 is 115.5, returned as 115.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** Sets up the play and full-screen buttons. */
    public void initPlayerControls() {
        // Listeners are attached here, not in the constructor, so until this runs the buttons and
        // the error tip ignore taps.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A playing video pauses; every other state, including paused, goes through start,
                // which also hides the cover and the tip.
                if (player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                    player.pause();
                    updatePlayButton();
                } else {
                    start();
                }
            }
        });
        screenModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeScreenMode(screenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            }
        });
        errorTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when the network is up and a source exists, and re-prepares from
                // scratch through setLocalSource instead of resuming.
                if (!netLost && source != null) {
                    errorTipView.setVisibility(GONE);
                    setLocalSource(source);
                }
            }
        });
    }

    /**
     * Same as initPlayerControls; calling either one again just replaces the listeners.
     */
    public void completeSetup() {
        initPlayerControls();
    }

    public void setTheme(Theme theme) {
        // Theme has the single value Blue, and each call gives the play button a new blue oval
        // background.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x991E88E5);
        playButton.setBackground(background);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Shows the cover and prepares the video; it starts once prepared when auto play is on. */
    public void setLocalSource(AliyunLocalSource source) {
        // source must not be null, because getCoverPath is called on it.
        this.source = source;
        coverView.setVisibility(VISIBLE);
        // An empty cover path leaves whatever image the cover already shows.
        if (!TextUtils.isEmpty(source.getCoverPath())) {
            Glide.with(getContext()).load(source.getCoverPath()).into(coverView);
        }
        // Stopping first lets a new source replace the old one; the button shows the play glyph
        // until start runs.
        player.stop();
        player.prepareAsync(source);
        updatePlayButton();
    }

    /**
     * Shared by the play button, auto play, onResume and the retry path; it hides both overlays so
     * the picture shows.
     */
    private void start() {
        player.start();
        coverView.setVisibility(GONE);
        errorTipView.setVisibility(GONE);
        updatePlayButton();
    }

    private void updatePlayButton() {
        // Reads the state at call time, so it must follow each start or pause; Started shows pause
        // bars and any other state shows the play triangle.
        playButton.setText(player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started ? "❚❚" : "▶");
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        return player.getPlayerState();
    }

    /**
     * Takes a View visibility such as VISIBLE or GONE.
     */
    public void setStatemScreenModeBtn(int visibility) {
        screenModeButton.setVisibility(visibility);
    }

    public void setLockPortraitMode(IAliyunVodPlayer.LockPortraitListener listener) {
        // Once set, changeScreenMode no longer turns the Activity and reports 1 or 0 here instead.
        this.lockPortraitListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    public void showErrorTip(int code, int subCode, String message) {
        // Pauses and shows message over the whole view; after initPlayerControls, a tap on it
        // retries the source.
        player.pause();
        updatePlayButton();
        errorTipView.setText(message);
        errorTipView.setVisibility(VISIBLE);
    }

    public void showErrorTipView(int code, int subCode, String message) {
        // Alias of showErrorTip.
        showErrorTip(code, subCode, message);
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void exitFullScreen() {
        // Listeners are notified even when the view is already small.
        changeScreenMode(AliyunScreenMode.Small);
    }

    /**
     * Full screen turns the page to landscape, unless the page locked itself to portrait, in which
     * case the lock listener hears the mode (1 full, 0 small) instead.
     */
    private void changeScreenMode(AliyunScreenMode mode) {
        // Set first so getScreenMode already returns the new mode inside the callbacks below.
        screenMode = mode;
        boolean full = mode == AliyunScreenMode.Full;
        if (lockPortraitListener != null) {
            lockPortraitListener.onLockScreenMode(full ? 1 : 0);
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(full
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs after the lock listener or the orientation request; with neither available, only
        // the state and this listener change.
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(full, mode);
        }
    }

    /** Back leaves full screen first; otherwise the player agrees to close. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false after leaving full screen and true in small mode; other keys go to
        // RelativeLayout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (screenMode == AliyunScreenMode.Full) {
                exitFullScreen();
                return false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        // The flag is cleared first, so a second onResume does nothing.
        if (pausedByStop) {
            pausedByStop = false;
            start();
        }
    }

    public void onStop() {
        // Only a playing video is paused and flagged; a paused or preparing one is left alone and
        // will not resume in onResume.
        if (player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
            player.pause();
            pausedByStop = true;
            updatePlayButton();
        }
    }

    public void onDestroy() {
        // Stops playback and then releases the player; call it once when the page ends.
        player.stop();
        player.release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh registration happens on each attach and is undone on each detach.
        getContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration on attach; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(netReceiver);
        super.onDetachedFromWindow();
    }
}
