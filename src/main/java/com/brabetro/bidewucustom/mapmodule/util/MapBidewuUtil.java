/*
 * Turns one map list item into the matching analytics event bean, choosing the bean by the item's
 * runtime class: a second-hand listing, a new-building project, a rental, a community, or a
 * RentHouseBean itself. Every kind takes the city name from CityManager and copies district, name
 * and id from the item, with numbers turned into text. Null input, an item of any other class, or
 * an exception while filling all give null.
 */
package com.brabetro.bidewucustom.mapmodule.util;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackNewsHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackPlotTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackRentHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackSellHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.mapmodule.bean.NewHouseBuildBean;
import com.brabetro.bidewucustom.mapmodule.bean.RentHouseBean;
import com.brabetro.bidewucustom.mapmodule.bean.SecHouseBean;

public class MapBidewuUtil {
    public static EventTrackHouseTwoBean toTrackBean(Object item) {
        if (item == null) {
            return null;
        }

        try {
            if (item instanceof SecHouseBean.HouseListBean) {
                //二手房
                EventTrackSellHouseTwoBean eventTrackSellHouseBean = new EventTrackSellHouseTwoBean();
                SecHouseBean.HouseListBean houseListBean = (SecHouseBean.HouseListBean) item;
                eventTrackSellHouseBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackSellHouseBean.set_bio_district(houseListBean.area);
                eventTrackSellHouseBean.set_bio_buildingname(houseListBean.buildingName);
                eventTrackSellHouseBean.set_bio_id(houseListBean.houseId);
                String trueMobile = "";
                // The phone prefers the city's configured contact number for second-hand houses;
                // only when that is missing or empty does it fall back to the agent's display
                // phone, and it stays an empty string when neither exists.
                ConditionData conditionData = CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE);
                if (conditionData != null && !TextUtils.isEmpty(conditionData.contactPhone)) {
                    trueMobile = conditionData.contactPhone;
                } else if (houseListBean.agentBaseDo != null) {
                    trueMobile = houseListBean.agentBaseDo.displayPhone;
                }
                // Company and agent name are set only when an agent object is present; otherwise
                // those fields keep whatever the new bean starts with.
                if (houseListBean.agentBaseDo != null) {
                    eventTrackSellHouseBean.setKaifa(houseListBean.agentBaseDo.agentCompany);

                    eventTrackSellHouseBean.setAgentName(houseListBean.agentBaseDo.agentName);
                }
                eventTrackSellHouseBean.setPhone(trueMobile);
                // The unit cost is scaled by 10000 and rounded to the nearest whole number, so 2.35 gives 23500. If
                // the value cannot be parsed, the catch below returns null for the whole item.
                eventTrackSellHouseBean.set_bio_singleprice(Math.round(Double.valueOf(houseListBean.houseUnitCost) * 10000) + "");
                // Unlike the unit cost, the total price is passed on as text without scaling or
                // rounding.
                eventTrackSellHouseBean.set_bio_totalprice(houseListBean.houseTotalPrices + "");
                return eventTrackSellHouseBean;
            } else if (item instanceof NewHouseBuildBean.BuildDo) {
                //新房
                EventTrackNewsHouseTwoBean eventTrackNewHouseBean = new EventTrackNewsHouseTwoBean();
                NewHouseBuildBean.BuildDo newHouseBean = (NewHouseBuildBean.BuildDo) item;
                eventTrackNewHouseBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackNewHouseBean.set_bio_district(newHouseBean.districtName);
                eventTrackNewHouseBean.set_bio_buildingname(newHouseBean.buildingName);
                eventTrackNewHouseBean.set_bio_id(newHouseBean.buildingNameId);
                // Phone and developer are set to empty strings for new buildings instead of being
                // read from the item.
                eventTrackNewHouseBean.setPhone("");
                eventTrackNewHouseBean.setKaifa("");
                // New buildings send the average price in the unit-price slot and add the sale
                // status, which no other branch sets.
                eventTrackNewHouseBean.set_bio_singleprice(newHouseBean.averagePrice + "");
                eventTrackNewHouseBean.set_bio_totalprice(newHouseBean.totalPrice + "");
                eventTrackNewHouseBean.setNewsHouseState(newHouseBean.saleStatusName);
                return eventTrackNewHouseBean;
            } else if (item instanceof RentHouseBean.Data) {
                //租房
                EventTrackRentHouseTwoBean eventTrackRentHouseBean = new EventTrackRentHouseTwoBean();
                RentHouseBean.Data rentZufangBean = (RentHouseBean.Data) item;
                eventTrackRentHouseBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackRentHouseBean.set_bio_district(rentZufangBean.districtName);
                eventTrackRentHouseBean.set_bio_buildingname(rentZufangBean.zufangName);
                eventTrackRentHouseBean.set_bio_id(rentZufangBean.houseId);
                // Rentals take only the agent company from the agent object; no phone or agent
                // name is set in this branch.
                if (rentZufangBean.agentBaseDo != null) {
                    eventTrackRentHouseBean.setKaifa(rentZufangBean.agentBaseDo.agentCompany);
                }
                // Rentals fill a single price and a rent style in place of the unit and total
                // prices used for sales.
                eventTrackRentHouseBean.set_bio_price(rentZufangBean.rentHousePrice + "");
                eventTrackRentHouseBean.set_bio_rentstyle(rentZufangBean.rentTypeName);
                return eventTrackRentHouseBean;
            } else if (item instanceof SecHouseBean.CommunityBean) {
                //小区
                SecHouseBean.CommunityBean communityListBean = (SecHouseBean.CommunityBean) item;
                EventTrackPlotTwoBean eventTrackPlotBean = new EventTrackPlotTwoBean();
                eventTrackPlotBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackPlotBean.set_bio_district(communityListBean.districtName);
                eventTrackPlotBean.set_bio_buildingname(communityListBean.ploatName);
                eventTrackPlotBean.set_bio_id(communityListBean.plotId + "");
                return eventTrackPlotBean;
            } else if (item instanceof RentHouseBean) {
                RentHouseBean rentBean = (RentHouseBean) item;
                EventTrackPlotTwoBean eventTrackPlotBean = new EventTrackPlotTwoBean();
                eventTrackPlotBean.set_bio_cityname(CityManager.getInstance().getCityName());
                eventTrackPlotBean.set_bio_district(rentBean.districtName);
                eventTrackPlotBean.set_bio_buildingname(rentBean.buildingName);
                // The building id is made text with +"" just like the community's plotId.
                eventTrackPlotBean.set_bio_id(rentBean.buildingId + "");
                return eventTrackPlotBean;
            }


            // Items of any class not matched above fall through to null rather than a bean.
            return null;
        } catch (Exception e) {
            // Any exception while reading or converting fields discards the partly filled bean, so
            // callers get either a complete bean or null.
            return null;
        }
    }
}
