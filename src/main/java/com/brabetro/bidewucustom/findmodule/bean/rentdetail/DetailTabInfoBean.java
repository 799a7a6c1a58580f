package com.brabetro.bidewucustom.findmodule.bean.rentdetail;

/**
 * One tab of a detail page's tab bar: its name, whether it is selected and, for icon tabs, the
 * selected and unselected icons.
 */
public class DetailTabInfoBean {

    String tabName;

    boolean select;

    int selectorResId;

    int unSelectorResId;

    public DetailTabInfoBean() {
    }

    public DetailTabInfoBean(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSelectorResId() {
        return selectorResId;
    }

    public void setSelectorResId(int selectorResId) {
        this.selectorResId = selectorResId;
    }

    public int getUnSelectorResId() {
        return unSelectorResId;
    }

    public void setUnSelectorResId(int unSelectorResId) {
        this.unSelectorResId = unSelectorResId;
    }
}
