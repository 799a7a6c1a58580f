/*
 * Tracks whether its fragment has resumed and is visible, and turns the fragment's lifecycle calls
 * into onVisible, onInvisible and lazyLoad on the same object cast to ImmersionOwner. Visibility
 * hints are ignored until the first dispatchResume; after that each hint change re-evaluates
 * visibility. lazyLoad is only called when useImmersionBar returns true. dispatchDestroy clears
 * both references, so no dispatch may follow it.
 */
package com.brabetro.bidewucustom.commonbusiness.base.fragment;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;

public class ImmersionProxy {
    //Fragment
    private Fragment fragment;
    //自定义Fragment扩展的方法
    private ImmersionOwner owner;
    //是否已经执行过onResume
    private boolean hasResumed;
    //是否显示
    private boolean isVisible;
    //构造方法

    public ImmersionProxy(Fragment fragment) {
        this.fragment = fragment;

        if (!(fragment instanceof ImmersionOwner)) {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }

        owner = (ImmersionOwner) fragment;
    }

    public void dispatchUserVisibleHint(boolean isVisibleToUser) {
        if (!hasResumed) {//fragment还没有有被Activity Resume
            return;
        }
        // The argument is not used; the fragment's own hint is read, so the caller must set the
        // hint before dispatching.
        if (fragment.getUserVisibleHint()) {
            this.isVisible = true;
            owner.onVisible();
            if (owner.useImmersionBar()) {
                owner.lazyLoad();
            }
        } else {
            isVisible = false;
            owner.onInvisible();
        }
    }

    //onResume方法被调用表示Fragment真正显示
    public void dispatchResume() {
        if (fragment.getUserVisibleHint()) {
            isVisible = true;
            owner.onVisible();
            // !hasResumed limits lazyLoad from this path to the first resume; later resumes only
            // call onVisible.
            if (owner.useImmersionBar() && !hasResumed) {
                owner.lazyLoad();
            }
        }
        hasResumed = true;
    }

    //onPause方法被调用 表示fragment不显示
    public void dispatchPause() {
        owner.onInvisible();
    }

    public void dispatchDestroy() {
        if (owner.useImmersionBar() && fragment != null && fragment.getActivity() != null) {
            ImmersionBar.with(fragment).destroy();
        }
        fragment = null;
        owner = null;
    }

    //屏幕配置变化时（如横竖屏切换）调用
    public void dispatchConfigurationChanged(Configuration newConfig) {
        if (isVisible) {
            owner.onVisible();//先更新UI
            if (owner.useImmersionBar()) {
                owner.lazyLoad();
            }
        }
    }

    //隐藏状态变化时同步可见性
    public void dispatchHiddenChanged(boolean hidden) {
        // Goes through the fragment's setUserVisibleHint, which in BaseFragment calls back into
        // dispatchUserVisibleHint, so hidden true ends in onInvisible once the fragment has
        // resumed.
        fragment.setUserVisibleHint(!hidden);
    }
}
