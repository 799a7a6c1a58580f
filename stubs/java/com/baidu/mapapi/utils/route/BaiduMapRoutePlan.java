// Stand-in for the Baidu map SDK (com.baidu.mapapi): hands route planning to the Baidu Map app,
// which this machine does not have: nothing visible happens and false is returned.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    private static boolean check(RouteParaOption option) {
        if (option == null || (option.startPoint == null && option.startName == null)
                || (option.endPoint == null && option.endName == null)) {
            throw new IllegalArgumentException("start and end are required");
        }
        return false;
    }

    public static boolean openBaiduMapWalkingRoute(RouteParaOption option, Context context) {
        return check(option);
    }

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        return check(option);
    }

    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        return check(option);
    }
}
