// Stand-in for the Baidu map SDK (com.baidu.mapapi): hands navigation to the Baidu Map app, which
// this machine does not have: nothing visible happens and false is returned.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static boolean openBaiduMapBikeNavi(NaviParaOption option, Context context) {
        if (option == null || option.startPoint == null || option.endPoint == null) {
            throw new IllegalArgumentException("start and end points are required");
        }
        return false;
    }
}
