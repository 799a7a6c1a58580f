// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer.media): a plain player with no decoder. It keeps
// the source and the player state: prepareAsync reports prepared on the main thread, start/pause/stop/release
// move between the states; nothing is drawn.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AliyunLocalSource source;
    private PlayerState state = PlayerState.Idle;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;

    public AliyunVodPlayer(Context context) {
    }

    /**
     * Ignores the holder; the Aliyun player draws its video there.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void prepareAsync(AliyunLocalSource source) {
        this.source = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PlayerState.Released) {
                    return;
                }
                state = PlayerState.Prepared;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public AliyunLocalSource getSource() {
        return source;
    }

    @Override
    public void start() {
        if (state != PlayerState.Idle && state != PlayerState.Released) {
            state = PlayerState.Started;
        }
    }

    @Override
    public void pause() {
        if (state == PlayerState.Started) {
            state = PlayerState.Paused;
        }
    }

    @Override
    public void stop() {
        if (state != PlayerState.Idle && state != PlayerState.Released) {
            state = PlayerState.Stopped;
        }
    }

    @Override
    public void release() {
        state = PlayerState.Released;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public PlayerState getPlayerState() {
        return state;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // Never called in this stub, since nothing plays; the Aliyun player calls it at the end of
        // playback.
        this.completionListener = listener;
    }
}
