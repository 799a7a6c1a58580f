package com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener;

/**
 * Told when the drop-down filter menu closes.
 */
public interface OnFilterCloseListener {
    void onFilterClose();
}
