/*
 * Ties a presenter's lifetime to an activity and sets up the status bar. onCreate gets a presenter
 * from the subclass, attaches this activity to it, then calls setStatusBar. Each later lifecycle
 * callback calls the superclass first and then the matching presenter method. onDestroy detaches
 * and destroys the presenter and releases the ImmersionBar instance built in initImmersionBar.
 */
package com.brabetro.bidewucustom.immodule.mvputils;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.umeng.message.PushAgent;

/**
 * 配合MVP使用的BaseActivity
 *
 */

public abstract  class BaseMvpActivity<P  extends MvpPresenter> extends BaseActivity implements MvpView {
    protected P presenter;

    protected abstract P createPresenter();
    // 沉浸式状态栏
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the subclass can use activity state; a null result is
        // rejected below, after the push agent has already been told the app started.
        presenter = createPresenter();
        PushAgent.getInstance(this).onAppStart();
        if (presenter == null) {
            throw new NullPointerException("Presenter is null! Do you return null in createPresenter()?");
        }
        presenter.attachView(this, savedInstanceState);
        setStatusBar();
    }

    /**
     * A subclass returns false here to skip initImmersionBar; mImmersionBar then stays null, and
     * onDestroy allows for that.
     */
    protected  boolean isImmersionBarEnabled(){
        return  true;
    }

    protected void setStatusBar() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {    // P 层也要做相应的生命周期回调
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {    // onSaveInstanceState()可能在onPause()之前执行，也可能在onPause()之后执行
            presenter.saveState(outState);
        }
    }




    /**
     * 初始化沉浸式
     */
    @Override
    protected void initImmersionBar() {

        // The bar is initialised with dark font where that is supported; the final init below then
        // applies the white status bar with dark font, so its settings are the last ones applied.
        mImmersionBar = ImmersionBar.with(this);

        if(ImmersionBar.isSupportStatusBarDarkFont()){
            mImmersionBar.statusBarDarkFont(true).init();
        }else{
            mImmersionBar.init();
        }
        mImmersionBar.statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView(false);
            presenter.destroy();
        }


        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
