/*
 * Five ImageViews, built in the constructor, each with a click handler that captures its own
 * 1-based count. A tap switches stars up to that count to the on drawable and the rest to off,
 * then passes the count to the listener if one is set.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brabetro.bidewucustom.mymodule.R;

/**
 * 星级评分: a row of five stars; tapping a star lights it and those before it and reports the
 * count.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Converts 28dp to pixels: at density 3 a star is 84px square.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        // 8dp between stars, 24px at density 3.
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            // Every star gets the right margin, the last one included.
            params.rightMargin = gap;
            star.setImageResource(R.drawable.my_rating_star_off);
            // The third star captures count 3, so tapping it lights stars 0 to 2.
            final int count = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(count);
                    if (onRatingChangeListener != null) {
                        // The count arrives as a float widened from the int, and is sent only on a
                        // tap since setStar is private.
                        onRatingChangeListener.onRatingChange(count);
                    }
                }
            });
            addView(star, params);
        }
    }

    private void setStar(int count) {
        // Walks every child, so any extra ImageView added later would be switched too, and a
        // non-ImageView child would fail the cast.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count ? R.drawable.my_rating_star_on : R.drawable.my_rating_star_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
