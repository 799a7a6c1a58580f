/*
 * A ScrollView that passes each scroll-position change on to one optional Callbacks listener, so
 * outside code can react to scrolling without subclassing.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    /**
     * Public, and also set through setCallbacks; while it is null, scroll changes are simply not
     * passed on.
     */
    public Callbacks callbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first, so ScrollView's own handling is done before the listener
        // hears of the change.
        super.onScrollChanged(x, y, oldX, oldY);
        if (null != callbacks)
            callbacks.onScrollChanged(x, y, oldX, oldY);
    }

    public interface Callbacks {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

}
