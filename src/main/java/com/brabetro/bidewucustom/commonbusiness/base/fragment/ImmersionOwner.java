/*
 * Callbacks a fragment must implement for ImmersionProxy, which decides when lazyLoad, onVisible
 * and onInvisible run.
 */
package com.brabetro.bidewucustom.commonbusiness.base.fragment;

public interface ImmersionOwner {

    /**
     * Fragment懒加载 不是fragment的生命周期 是自定义的
     */
    public void lazyLoad();

    /**
     * 显示时调用
     */
    void onVisible();

    /**
     * 不可见时调用
     */
    void onInvisible();

    /**
     * 是否使用沉浸式对Fragment的状态栏
     */
    boolean useImmersionBar();

}
