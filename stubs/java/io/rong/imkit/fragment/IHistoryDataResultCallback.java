// Stand-in for RongCloud IM 2.x (io.rong.imkit.fragment): result of a list fragment's data load.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
