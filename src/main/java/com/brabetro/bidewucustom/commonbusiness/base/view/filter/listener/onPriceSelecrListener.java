package com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener;

/**
 * Confirmed price choice: the range value ("-N", "N-", "A-B" or empty), the text for the tab,
 * and whether it is the unit price rather than the total price.
 */
public interface onPriceSelecrListener {
    void onPriceSelected(String value, String text, boolean isOtherPrice);
}
