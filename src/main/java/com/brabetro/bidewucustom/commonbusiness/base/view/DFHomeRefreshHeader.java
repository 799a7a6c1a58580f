/*
 * Pull-to-refresh header that plugs into the SmartRefreshLayout API and reacts only to state
 * changes. Its arrow image turns to 180 degrees when a release would refresh, and back to 0 when
 * pulling down again or when the refresh finishes, each over 300 ms. Moving, release and start
 * hooks do nothing, so the header follows the layout as a plain translated view.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.brabetro.bidewucustom.commonbusiness.R;

@SuppressLint("RestrictedApi")
public class DFHomeRefreshHeader extends FrameLayout implements RefreshHeader {
    /**
     * Used only as a label; this class does not log it.
     */
    String TAG = "DFHomeRefreshHeader";
    ImageView arrowImage;
    ImageView loadingGifImage;

    public DFHomeRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context,R.layout.header_home_dfrefresh, this);
        arrowImage = findViewById(R.id.home_df_refresh_img);
        loadingGifImage = findViewById(R.id.home_df_refresh_gif_img);
    }

    public DFHomeRefreshHeader(@NonNull Context context) {
        this(context, null);
    }

    public DFHomeRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With the translate style, the layout moves the header with the drag instead of resizing
        // it.
        return SpinnerStyle.Translate;//指定为平移，不能null
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, so onHorizontalDrag is never needed.
        return false;
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Exceptions from the animation calls are caught and dropped, so a state change never
        // throws back into the refresh layout.
        try {


            // Each case starts a new 300 ms rotation from the current angle, so a state change
            // mid-turn simply retargets the arrow.
            switch (newState) {
                case None:
                    break;
                case PullDownToRefresh:
                    arrowImage.animate().rotation(0).setDuration(300);
                    break;
                case ReleaseToRefresh:
                    arrowImage.animate().rotation(180).setDuration(300);

                    break;
                case RefreshFinish:
                    arrowImage.animate().rotation(0).setDuration(300);

                    break;
                default:
            }

        } catch (Exception e) {

        }
    }

    @NonNull
    @Override
    public View getView() {
        // The header itself is the view the layout places.
        return this;
    }
}
