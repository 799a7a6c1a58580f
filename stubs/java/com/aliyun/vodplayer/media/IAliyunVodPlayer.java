// Stand-in for the Aliyun vod player (com.aliyun.vodplayer.media), a video player: plain stand-in: the
// player's interface, its states and listener interfaces.
package com.aliyun.vodplayer.media;

import android.view.SurfaceHolder;

public interface IAliyunVodPlayer {

    enum PlayerState { Idle, Prepared, Started, Paused, Stopped, Completed, Replay, Released, Error }

    void setDisplay(SurfaceHolder holder);

    void prepareAsync(AliyunLocalSource source);

    void start();

    void pause();

    void stop();

    void release();

    PlayerState getPlayerState();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface LockPortraitListener {
        int FIX_MODE_PORTRAIT = 1;
        int FIX_MODE_FULL_SCREEN = 2;

        void onLockScreenMode(int type);
    }
}
