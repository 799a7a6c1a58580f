/*
 * Static card that inflates a fixed layout once and has nothing to bind. bindRequest ignores its
 * argument and only returns this view for chaining.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.R;

public class CustomizeHead2View extends BaseCustomizeView {
    public CustomizeHead2View(@NonNull Context context) {
        super(context);
        addView(View.inflate(getContext(), R.layout.index_private_customize_head2, null));
    }

    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest request) {
        return this;
    }
}
