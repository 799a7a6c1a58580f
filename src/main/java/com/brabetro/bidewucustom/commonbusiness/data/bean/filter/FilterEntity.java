/*
 * Describes one group in a filter panel, such as a single-choice, multi-choice or direction list,
 * with its options held as FilterSubEntity rows that carry their own selection flag and value.
 * Implementing MultiItemEntity lets a BaseRecyclerViewAdapterHelper multi-type adapter pick a
 * layout for each group from itemType.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.filter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterEntity implements MultiItemEntity, Serializable {

    public static final int SINGLESELECTTYPE = 101;
    public static final int MULTSELECTTYPE = 102;
    public static final int DIRECTIONTYPE = 104;

    public static final int AREAMODEL = 3;//面积
    public static final int HOUSEYEARMODEL = 4;
    public static final int FORWARDMODEL = 5;
    public static final int LABELMODEL = 6;//标签
    public static final int ELOMODEL = 7;
    public static final int LAYOUTMODEL = 8;//布局
    public static final int JLOMODEL = 9;
    public static final int SALESTATUEMODEL = 10;//在售状态


    /**
     * Defaults to -1, which matches none of the type constants above until a value is assigned.
     */
    public int itemType = -1;
    public int modelType = 0;
    public String name = "";
    public List<FilterSubEntity> subItem = new ArrayList<>();
    public String priceUnit = "";
    public String lowPrice = "";
    public String hightPrice = "";


    public FilterEntity(String name) {
        this.name = name;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * One option in a group; text and value default to empty strings, and the constructor taking a
     * flag leaves value empty.
     */
    public static class FilterSubEntity implements Serializable {
        public boolean isSelect = false;
        public String text = "";
        public String text1 = "";
        public String value = "";

        public FilterSubEntity(String text, String value) {
            this.text = text;
            this.value = value;
        }

        public FilterSubEntity(String text, String text1, String value) {
            this.text = text;
            this.text1 = text1;
            this.value = value;
        }

        public FilterSubEntity(String text, boolean isSelect) {
            this.isSelect = isSelect;
            this.text = text;
        }
    }

}
