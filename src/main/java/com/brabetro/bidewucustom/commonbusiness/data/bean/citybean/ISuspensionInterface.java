package com.brabetro.bidewucustom.commonbusiness.data.bean.citybean;

/**
 * Items report whether they float and the tag they float under.
 */
public interface ISuspensionInterface {

    /***
     * 是否悬浮
     * @return true：悬浮
     */
    boolean isShowSuspension();

    /**
     * 标记名称
     * @return String
     */
    String getSuspensionTag();
}
