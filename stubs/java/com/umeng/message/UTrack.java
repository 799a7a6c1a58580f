// Stand-in for Umeng push (com.umeng.message): plain stand-in; the served com.umeng.umsdk:push 6.0.1 aar
// needs Taobao ACCS channel services and native libraries (libtnet, libcocklogic) that cannot run on the JVM: alias callbacks.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
