// Stand-in for the Baidu map SDK (com.baidu.mapapi): the SDK's engine manager; nothing to release.
package com.baidu.mapapi;

public class BMapManager {
    public static void destroy() {
    }
}
