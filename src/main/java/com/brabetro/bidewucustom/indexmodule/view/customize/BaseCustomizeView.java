/*
 * Abstract base for the customize page cards: each is a FrameLayout that fills itself from a
 * PrivateCustomizeRequest through bindRequest, which returns the view for chaining.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;

public abstract  class BaseCustomizeView extends FrameLayout {
    public BaseCustomizeView(@NonNull Context context) {
        super(context);
    }
    public abstract BaseCustomizeView bindRequest(PrivateCustomizeRequest request);
}
