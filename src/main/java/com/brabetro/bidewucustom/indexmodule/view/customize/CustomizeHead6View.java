/*
 * Static card that shows a fixed description of the extra report content and forwards taps from
 * its record row. It ignores the request passed to bindRequest.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.R;

public class CustomizeHead6View extends BaseCustomizeView {
    private TextView recordDesText;
    private LinearLayout recordLayout;

    public CustomizeHead6View(@NonNull Context context) {
        super(context);
        View view = View.inflate(getContext(), R.layout.index_private_customize_head5, null);
        addView(view);
        recordDesText = view.findViewById(R.id.tv_record_des);
        recordLayout = view.findViewById(R.id.ll_record);
        // The description is built from three appended segments, with the proportion and bold
        // settings applied after the middle segment.
        RichTextUtils.getBuilder("除上述几点外，安居宝还从").append("位置、宜居、配套").setProportion(1.1666666f).setBold().append("等方面为您打造了详细的专属报告。").into(recordDesText);
    }
    /**
     * Only the record layout receives the listener, so taps elsewhere on the card do not reach it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        recordLayout.setOnClickListener(l);
    }

    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest request) {
        return this;
    }
}
