/*
 * Watches the touches passing through this layout to detect a leftward horizontal swipe and
 * reports it through OnTouchSlideListener. dispatchTouchEvent records the down point, updates the
 * latest point on each move and checks the swipe thresholds on up, then resets its state. A move
 * that is clearly horizontal returns true without calling super, so neither the children nor this
 * view's own touch handling receive that move.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ParentTouchSlideView extends RelativeLayout {

    /**
     * -1 means no point has been recorded yet; down and up reset all four fields to it.
     */
    private float downX = -1;
    private float downY = -1;
    private float moveX = -1;
    private float moveY = -1;

    private OnTouchSlideListener slideListener;

    public ParentTouchSlideView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ParentTouchSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ParentTouchSlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Being clickable lets this view accept the down event, so the rest of the gesture is
        // still sent here when no child takes it.
        setClickable(true);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Clears the move point so that a tap with no move is not taken for a swipe on up.
            moveX = -1;
            moveY = -1;
        } else if (action == MotionEvent.ACTION_MOVE) {
            moveX = ev.getX();
            moveY = ev.getY();
            float deltaX = moveX - downX;
            float deltaY = moveY - downY;
            // Horizontal travel must exceed vertical by more than 30 px, for example dx -50 and dy
            // 10 gives 40; that move then stops here and super is not called.
            if (Math.abs(deltaX) - Math.abs(deltaY) > 30 ) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Only gestures that had at least one move are checked.
            if (moveX != -1) {
                float deltaX = moveX - downX;
                float deltaY = moveY - downY;
                // Needs leftward travel that leads vertical by more than 30 px and goes past 100
                // px, for example dx -120 and dy 20 passes, while dx -90 fails.
                if (deltaX < 0 && Math.abs(deltaX) - Math.abs(deltaY) > 30 && deltaX < -100){
                    if (slideListener != null) {
                        // Always reports true, so rightward swipes are never reported.
                        slideListener.onSlide(true);
                    }
                }
            }
            downX = -1;
            downY = -1;
            moveX = -1;
            moveY = -1;
        }
        // Down, up and vertical moves still reach the children, so their normal clicks and
        // scrolling keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnTouchSlideListener(@Nullable OnTouchSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface OnTouchSlideListener {
        void onSlide(boolean slideLeft);
    }
}
