package com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirmed choice of a house-type or "more" panel: the list with its selection state and the
 * summary built from it.
 */
public interface onOtherSelectListener {
    void onOtherSelected(Object list, otherSelectBean selectBean);

    class otherSelectBean {
        /** Chosen texts, each followed by a comma. */
        public StringBuilder titleShowStr = new StringBuilder();
        /** Area range: "-N", "N-" or "A-B", empty for no limit. */
        public String area = "";
        public String houseYear = "";
        public List<Integer> forwardId = new ArrayList<>();
        public int isCutPrice;
        public int isLowPrice;
        public int isMustRob;
        public List<Integer> labelsId = new ArrayList<>();
        /** Rent ways and decorations, each value followed by a comma. */
        public String rentElo = "";
        public String rentJlo = "";
        public List<String> layoutId = new ArrayList<>();
        public List<Integer> saleStatusId = new ArrayList<>();
    }
}
