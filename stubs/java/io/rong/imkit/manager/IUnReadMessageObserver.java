// Stand-in for RongCloud IM 2.x (io.rong.imkit.manager): told the new unread total of the observed conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
