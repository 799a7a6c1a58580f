package com.brabetro.bidewucustom.findmodule.view;

import android.widget.PopupWindow;

/**
 * Pop-up window of the swipe feed's title bar.
 */
public class CustomPopWindow extends PopupWindow {
}
