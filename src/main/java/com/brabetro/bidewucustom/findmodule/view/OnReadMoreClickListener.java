/*
 * Callback pair for a read-more control's expand and collapse taps.
 */
package com.brabetro.bidewucustom.findmodule.view;

public interface OnReadMoreClickListener {
    void onExpandClick();

    void onCollapseClick();
}
