/*
 * An item fixed to the MARKETINFOSELLHOUSEINFO type code that carries three string figures and a
 * list of SellHouseCharInfo chart entries. The list getter stores the empty list it creates, so
 * items added to the list of a fresh instance stay in the bean.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.ArrayList;
import java.util.List;

public class MarketSellHouseInfoBean extends CityHouseMarketBase {
    String esfCount;
    String esfAdd;
    String esfQiangzou;

    public List<SellHouseCharInfo> getCharInfoList() {
        // Unlike the other list getters in this package, this one writes the new list back into
        // charInfoList, so later calls return the same object.
        if (charInfoList == null){
            charInfoList = new ArrayList<>();
        }
        return charInfoList;
    }

    public void setCharInfoList(List<SellHouseCharInfo> charInfoList) {
        this.charInfoList = charInfoList;
    }

    List<SellHouseCharInfo> charInfoList;

    public MarketSellHouseInfoBean(){
        super(MARKETINFOSELLHOUSEINFO);
    }


    public String getEsfCount() {
        return esfCount;
    }

    public void setEsfCount(String esfCount) {
        this.esfCount = esfCount;
    }

    public String getEsfAdd() {
        return esfAdd;
    }

    public void setEsfAdd(String esfAdd) {
        this.esfAdd = esfAdd;
    }

    public String getEsfQiangzou() {
        return esfQiangzou;
    }

    public void setEsfQiangzou(String esfQiangzou) {
        this.esfQiangzou = esfQiangzou;
    }

    /**
     * One chart entry: a price label, two float values, an int and a double, each with a getter
     * and a setter and each left at its default until set.
     */
    public static class SellHouseCharInfo{
        String priceStr;
        float num;
        float index;
        int changeNumber;
        double percent;

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        /**
         * This accessor pair is named price but reads and writes the priceStr field.
         */
        public String getPrice() {
            return priceStr;
        }

        public void setPrice(String price) {
            this.priceStr = price;
        }

        public float getNum() {
            return num;
        }

        public void setNum(float num) {
            this.num = num;
        }

        public float getIndex() {
            return index;
        }

        public void setIndex(float index) {
            this.index = index;
        }

        public int getChangeNumber() {
            return changeNumber;
        }

        public void setChangeNumber(int changeNumber) {
            this.changeNumber = changeNumber;
        }
    }
}
