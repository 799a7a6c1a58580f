/*
 * Header block that inflates its layout and starts hidden; CustomizeHead8View makes it visible
 * whenever that section itself becomes visible.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.R;

/**
 * description: 用户定制-头部
 */

public class CustomizeHead7View extends BaseCustomizeView {


    public CustomizeHead7View(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        addView(View.inflate(getContext(), R.layout.index_private_customize_head6, null));
    }

    /**
     * The header uses no request data, so binding changes nothing and just returns this view for
     * chaining.
     */
    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest requestDto) {
        return this;
    }


}
