/*
 * Text view that shows at most two lines until tapped, then animates its height between the folded
 * and full text heights. onMeasure measures twice. The first, unbounded pass learns whether the
 * text exceeds maxCollapsedLines and how tall it is in full. The second pass is clamped while
 * collapsed and records collapsedHeight. onClick flips collapsed and runs an
 * ExpandCollapseAnimation from the current height to the stored target, setting animating so
 * onMeasure leaves the animated height alone until the animation ends.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Line count at or below which the text shows whole and taps do nothing.
     */
    private int maxCollapsedLines = 2;

    /**
     * Duration in milliseconds, read each time an ExpandCollapseAnimation is built.
     */
    private int animationDuration = 200;

    /**
     * true shows the clipped text. Every setText resets it to true.
     */
    private boolean collapsed = true;

    /**
     * Set while an animation runs. onMeasure then does a plain measure so the frame-by-frame
     * height is not overwritten.
     */
    private boolean animating = false;

    /**
     * Recomputed on every non-animating measure. It is false when the text fits in
     * maxCollapsedLines.
     */
    private boolean expandable = true;

    private OnExpandStateChangeListener listener;

    /**
     * Set by onMeasure: collapsedHeight only while collapsed, and expandedHeight whenever the text
     * is expandable. Each stays 0 until that happens.
     */
    private int collapsedHeight;

    private int expandedHeight;

    private boolean pendingCollapse = false;

    /**
     * onNeedCollapse fires after each full measure with the expandable flag. onChangeStateStart
     * fires when an animation begins and onExpandStateChanged when it ends, with true meaning
     * expanded. onNeedCollapse has an empty default, so implementers may skip it.
     */
    public interface OnExpandStateChangeListener {

        void onExpandStateChanged(TextView textView, boolean isExpanded);

        default void onNeedCollapse(boolean needCollapse) {
        }

        void onChangeStateStart(boolean isExpanded);
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Resetting collapsed before super.setText means new text always starts folded.
        // Registering this view as the click listener replaces any listener set before.
        setCollapsed(true);
        super.setText(text, type);
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (expandable) {
            canvas.translate(getWidth() - getTotalPaddingRight(), getTotalPaddingTop());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getVisibility() == GONE || animating) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Resetting to wrap_content undoes the fixed height that ExpandCollapseAnimation writes
        // into the layout params.
        getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        //呈现全文动画
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //呈现折叠时的文字一致，隐藏“全文”标志
        if (getLineCount() <= maxCollapsedLines) {
            expandable = false;
            if (listener != null) {
                listener.onNeedCollapse(expandable);
            }
            return;
        }
        expandable = true;
        if (listener != null) {
            listener.onNeedCollapse(expandable);
        }
        // This must run right after the unbounded measure, while the layout still holds every
        // line.
        expandedHeight = measureFullHeight(this);
        // Only the folded state clamps lines. When expanded, the second measure keeps the full
        // height.
        if (collapsed) {
            setMaxLines(maxCollapsedLines);
        }
        // Re-measuring with the clamp yields the folded height. For example, five lines with
        // maxCollapsedLines 2 record two lines plus padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            collapsedHeight = getMeasuredHeight();
        }
    }

    @Override
    public void onClick(View v) {
        if (!expandable) {
            return;
        }
        // The flag flips before the animation starts, so every callback reports !collapsed as the
        // new state.
        collapsed = !collapsed;
        animating = true;
        Animation animation;
        if (collapsed) {
            // Starting from getHeight() rather than a stored height lets a tap during an animation
            // reverse from wherever the height currently is.
            animation = new ExpandCollapseAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandCollapseAnimation(this, getHeight(), expandedHeight);
        }
        // Fill-after holds the last frame until onAnimationEnd calls clearAnimation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onChangeStateStart(!collapsed);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                // Clearing this lets the next layout pass recompute expandable and both heights.
                animating = false;

                if (listener != null) {
                    listener.onExpandStateChanged(ExpandTextView.this, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Cancels any running animation so only one drives the height; its listener is removed
        // first so the cancelled run reports nothing.
        Animation running = getAnimation();
        if (running != null) {
            running.setAnimationListener(null);
        }
        clearAnimation();
        startAnimation(animation);
    }

    private Drawable getDrawableCompat(Context context, int id) {
        final Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            return resources.getDrawable(id, context.getTheme());
        } else {
            return resources.getDrawable(id);
        }
    }

    @TargetApi(11)
    private void setViewAlpha(View view, float alpha) {
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    private boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * getLineTop(lineCount) is the bottom of the last line, and compound top and bottom padding
     * are added to it. getLayout() must be non-null, which holds right after super.onMeasure.
     */
    private int measureFullHeight(TextView target) {
        return target.getLayout().getLineTop(target.getLineCount()) + (target.getCompoundPaddingTop() + target.getCompoundPaddingBottom());
    }


    /**
     * This only records the state and starts no measure or animation, so the change shows on the
     * next layout pass.
     */
    public void setCollapsed(boolean collapse) {
        this.collapsed = collapse;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Animates by rewriting the target's layout height and max height each frame. willChangeBounds
     * returning true tells the framework that bounds change.
     */
    private class ExpandCollapseAnimation extends Animation {

        private final View target;
        private final int startHeight;
        private final int endHeight;

        public ExpandCollapseAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // This is a linear blend. For example, going from 300 to 100 at interpolatedTime 0.5
            // gives 300 + (-200 × 0.5) = 200.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            target.getLayoutParams().height = newHeight;
            // setMaxHeight belongs to the enclosing ExpandTextView, not to target. They are the
            // same view here.
            setMaxHeight(newHeight);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
