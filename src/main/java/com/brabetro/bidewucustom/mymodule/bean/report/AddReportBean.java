/*
 * Base row for a report form list whose itemType selects between a checkbox row and a text input
 * row through the two constants.
 */
package com.brabetro.bidewucustom.mymodule.bean.report;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description ： 属性列表
 */

public class AddReportBean implements MultiItemEntity {

    public int itemType = -1;

    public static final int ADDREPORTCHECK = 1;//复选框
    public static final int ADDREPORTEDIT = 2;//输入框

    public AddReportBean(int itemType){
        this.itemType = itemType;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
