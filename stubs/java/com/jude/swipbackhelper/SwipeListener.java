// Stand-in for SwipeBackHelper (com.jude.swipbackhelper): told of a swipe-back's progress, its start at the edge
// and the moment it closes the page.
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
