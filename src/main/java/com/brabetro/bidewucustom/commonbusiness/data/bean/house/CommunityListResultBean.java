package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of communities (plots). isGuess = 1 when nothing matched and the list holds guesses.
 */
public class CommunityListResultBean extends BaseEntity implements Serializable {

    private int totalCount;
    private int isGuess;
    private List<PlotListBean> plotList;

    public int getTotalCount() {
        return totalCount;
    }

    public int getIsGuess() {
        return isGuess;
    }

    public List<PlotListBean> getPlotList() {
        return plotList;
    }

    public static class PlotListBean implements Serializable {
        private int buildingId;
        private String buildingName;
        private String titlePhoto;
        private int averagePrice;
        private String buildYears;
        private String propertyType;
        private List<String> tags;
        private String districtName;
        private String areaName;
        private int sellHouseTotalNum;
        private int rentTotalNum;
        private String nearbyDistance;

        public int getBuildingId() {
            return buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getTitlePhoto() {
            return titlePhoto;
        }

        public int getAveragePrice() {
            return averagePrice;
        }

        public String getBuildYears() {
            return buildYears;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getSellHouseTotalNum() {
            return sellHouseTotalNum;
        }

        public int getRentTotalNum() {
            return rentTotalNum;
        }

        public String getNearbyDistance() {
            return nearbyDistance;
        }
    }
}
