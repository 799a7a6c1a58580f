/*
 * A footer view that the SwipeMenuRecyclerView drives through its load-more callbacks. onLoading
 * shows the spinner. onLoadFinish hides the footer while more pages remain, or shows an end
 * message. onWaitToLoadMore shows a tap prompt and keeps the listener, and onLoadError shows the
 * error text. A tap on the footer calls the stored listener unless the spinner is showing; the
 * view starts hidden until the first callback.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Footer of the SwipeMenuRecyclerView lists: a spinner while the next page loads, a message when
 * the list has ended or failed, and "click to load" while waiting. Flag 1 shows the screen's own
 * text (setNoDataStr) at the end of the list.
 */
public class CommenLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {
    private LinearLayout mLayout;
    private ProgressBar mProgressBar;
    private TextView mTvMessage;
    private View mLineLeft;
    private View mLineRight;
    /**
     * Only the value 1 has an effect: with it, a non-empty noDataStr replaces the standard
     * end-of-list text.
     */
    private int flag;
    private String noDataStr;
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener;

    public CommenLoadMoreView(Context context) {
        this(context, null);
    }

    public CommenLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Full width and content height, so the footer spans the list.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.layout_commen_load_more, this);
        mLayout = findViewById(R.id.ll_load_more);
        mProgressBar = findViewById(R.id.pb_load_more);
        mTvMessage = findViewById(R.id.tv_load_more_message);
        mLineLeft = findViewById(R.id.view_load_more_line_left);
        mLineRight = findViewById(R.id.view_load_more_line_right);
        setOnClickListener(this);
        setVisibility(GONE);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setNoDataStr(String noDataStr) {
        this.noDataStr = noDataStr;
    }

    public void setLayoutBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setLineState(int visibility) {
        mLineLeft.setVisibility(visibility);
        mLineRight.setVisibility(visibility);
    }

    public void setmTvMessageColor(int color) {
        mTvMessage.setTextColor(color);
    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mTvMessage.setText(R.string.load_more_loading);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // INVISIBLE rather than GONE keeps the footer's height reserved while more pages can
        // follow.
        if (hasMore) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        // The empty-list message takes precedence over flag 1; for example, dataEmpty false,
        // hasMore false, flag 1 and a set noDataStr shows noDataStr.
        if (dataEmpty) {
            mTvMessage.setText(R.string.load_more_empty);
        } else if (flag == 1 && !TextUtils.isEmpty(noDataStr)) {
            mTvMessage.setText(noDataStr);
        } else {
            mTvMessage.setText(R.string.load_more_no_more);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        // The listener stays stored after this call, so a tap in a later end or error state still
        // calls it, because the spinner is hidden then.
        this.mLoadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvMessage.setText(R.string.load_more_click);
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        // An empty error message falls back to the generic load-error string.
        mTvMessage.setText(TextUtils.isEmpty(errorMessage) ? getContext().getString(R.string.load_more_error) : errorMessage);
    }

    @Override
    public void onClick(View v) {
        // The spinner check stops a tap from starting a second load while one is already in
        // progress.
        if (mLoadMoreListener != null && mProgressBar.getVisibility() != VISIBLE) {
            mLoadMoreListener.onLoadMore();
        }
    }
}
