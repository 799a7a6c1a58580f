/*
 * Minimal view contract; presenters report failures to it through onError with a message string.
 */
package com.brabetro.bidewucustom.immodule.mvputils;

/**
 * 基类view
 *
 */

public interface MvpView {
    void onError(String error);
}
