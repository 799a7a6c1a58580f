/*
 * Keeps a price filter's state: two option lists, low and high bounds for each, a unit, which list
 * is active and a selected index for each list. Strings start empty and both indexes start at 0.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.filter;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterNewHousePriceEntity implements Serializable {
    public List<ConditionData.Price> singleprice = new ArrayList<>();
    public List<ConditionData.Price> totalleprice = new ArrayList<>();
    public String lowPrice = "";
    public String heightPrice = "";
    public String totalLowPrice = "";
    public String totalHeightPrice = "";
    public String priceUnit = "";
    public boolean selectSinglePrice = true;
    public int selectPosition = 0;
    public int selectPosition2 = 0;

}
