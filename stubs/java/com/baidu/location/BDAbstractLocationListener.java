// Stand-in for the Baidu location SDK (com.baidu.location), a device: plain stand-in: receives location fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
