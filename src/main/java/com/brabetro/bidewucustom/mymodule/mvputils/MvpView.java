/*
 * View contract for presenters; its only callback shows a text message.
 */
package com.brabetro.bidewucustom.mymodule.mvputils;

public interface MvpView {

    void showMessage(String s);
}
