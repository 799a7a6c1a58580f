/*
 * Turns a JSON house-condition string into a header view for a recommended-house list, choosing
 * the view class from the bean's house type. It returns null for an empty string, a null bean from
 * GsonUtils, or a type other than newhouse, second or rent, so callers must handle a missing
 * header.
 */
package com.brabetro.bidewucustom.lookmodule.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailHouseConditionsBean;
import com.brabetro.bidewucustom.lookmodule.view.LookNewsHouseHeaderListView;
import com.brabetro.bidewucustom.lookmodule.view.LookRentHouseHeaderListView;
import com.brabetro.bidewucustom.lookmodule.view.LookSellHouseHeaderListView;

public class LookRecommendedHouseUtil {

    public static View createHeaderView(Context context, String houseCondition){
        if(!TextUtils.isEmpty(houseCondition)){
            NewsDetailHouseConditionsBean conditionsBean = GsonUtils.fromJson(houseCondition, NewsDetailHouseConditionsBean.class);
            if(conditionsBean != null){
                String type = conditionsBean.getHouseType();
                // TextUtils.equals tolerates a null type, which then matches no branch.
                if(TextUtils.equals(type, "newhouse")){
                    return new LookNewsHouseHeaderListView(context,conditionsBean);
                } else if(TextUtils.equals(type, "second")){
                    return new LookSellHouseHeaderListView(context,conditionsBean);
                } else if(TextUtils.equals(type, "rent")){
                    return new LookRentHouseHeaderListView(context,conditionsBean);
                }
            }
        }
        return null;
    }

}
