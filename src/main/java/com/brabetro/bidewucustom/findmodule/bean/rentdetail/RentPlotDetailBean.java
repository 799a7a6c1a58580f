/*
 * Holds the residential-complex data shown in the RENT_DETAIL_PLOT_INFO item and builds its two
 * text blocks. getPlotDesc assembles a one-sentence summary from the PlotDetailsEntity plus the
 * nearest subway, and getNearbySubwayList turns the nearbySubway JSON object into a bulleted,
 * newline-separated list. getPlotInfo and getPlotDesc both create an empty PlotDetailsEntity when
 * none was set, so neither reads from a null entity.
 */
package com.brabetro.bidewucustom.findmodule.bean.rentdetail;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailsEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.Map;

public class RentPlotDetailBean extends RentDetailBaseBean {

    PlotDetailsEntity plotInfo;
    /**
     * Each value is read as a string and formatted as one subway line; keys containing $ are
     * skipped when listing.
     */
    JsonObject nearbySubway;
    String nearestSubway;
    String plotName;
    double lat, lon;

    public RentPlotDetailBean() {
        super(RentDetailBaseBean.RENT_DETAIL_PLOT_INFO);
    }

    public String getNearestSubway() {
        return nearestSubway;
    }

    public void setNearestSubway(String nearestSubway) {
        this.nearestSubway = nearestSubway;
    }

    public PlotDetailsEntity getPlotInfo() {
        if (plotInfo == null) {
            plotInfo = new PlotDetailsEntity();
        }
        return plotInfo;
    }

    public JsonObject getNearbySubway() {
        return nearbySubway;
    }

    public void setNearbySubway(JsonObject nearbySubway) {
        this.nearbySubway = nearbySubway;
    }

    public void setPlotInfo(PlotDetailsEntity plotInfo) {
        this.plotInfo = plotInfo;
    }

    /**
     * Fixed pieces and entity fields are concatenated in order; the age and structure, counts and
     * subway parts each start with a comma and are added only when their data is present or
     * positive, and a full stop always ends the text.
     */
    public String getPlotDesc() {

        if (plotInfo == null) {
            plotInfo = new PlotDetailsEntity();
        }

        StringBuilder builder = new StringBuilder();

        builder.append("小区简介:");
        builder.append(plotInfo.getRc());
        builder.append("位于");

        builder.append(plotInfo.getArea());
        builder.append(plotInfo.getTradingArea());

        // With an age the structure follows 建成 directly; without one the structure gets its own
        // leading comma.
        if (!TextUtils.isEmpty(plotInfo.getAbbreviatedAge())) {
            builder.append(",");
            builder.append(plotInfo.getAbbreviatedAge());
            builder.append("建成");
            if (!TextUtils.isEmpty(plotInfo.getBuildingStructure())) {
                builder.append(plotInfo.getBuildingStructure());
            }
        } else {
            if (!TextUtils.isEmpty(plotInfo.getBuildingStructure())) {
                builder.append(",");
                builder.append(plotInfo.getBuildingStructure());
            }
        }

        // Unparseable or missing counts fall back to 0 because the exceptions are swallowed; e.g.
        // 12 buildings and 800 households give ,12栋/800户, while 12 and abc give ,12栋.
        int building = 0;
        int household = 0;
        try {
            building = Integer.valueOf(plotInfo.getSumBuilding());
        } catch (Exception e) {

        }

        try {
            household = Integer.valueOf(plotInfo.getSumHousehold());
        } catch (Exception e) {

        }

        if (building > 0 && household > 0) {
            builder.append(",");
            builder.append(building);
            builder.append("栋");
            builder.append("/");
            builder.append(household);
            builder.append("户");
        } else if (building > 0 && household == 0) {
            builder.append(",");
            builder.append(building);
            builder.append("栋");
        } else if (building == 0 && household > 0) {
            builder.append(",");
            builder.append(household);
            builder.append("户");
        }

        if (!TextUtils.isEmpty(nearestSubway)) {
            builder.append(",");
            builder.append(FindBidewuUtil.formatDistance(nearestSubway));
        }

        builder.append("。");

        return builder.toString();
    }

    /**
     * Returns an empty string when nearbySubway is null; otherwise entries are taken in the
     * object's iteration order, each prefixed with a bullet, with a newline inserted only before
     * entries after the first.
     */
    public String getNearbySubwayList() {

        StringBuilder stringBuilder = new StringBuilder();

        if (nearbySubway == null) {
            return stringBuilder.toString();
        }

        for (Map.Entry<String, JsonElement> entrt : nearbySubway.entrySet()) {
            if (!entrt.getKey().contains("$")) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("\n");
                }

                stringBuilder.append("• ");
                stringBuilder.append(FindBidewuUtil.formatDistanceSegments(entrt.getValue().getAsString()));
            }
        }

        return stringBuilder.toString();
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }
}
