/*
 * Subway response: station markers, plus community markers grouped under each station's id and
 * name.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import java.util.List;

public class SubwayDataBean {
    public String hit;
    public List<BaseMarkerBean> stationData;
    public List<CommunityData> communityData;

    public class CommunityData {
        public int stationId;
        public String stationName;

        public List<BaseMarkerBean> data;
    }
}
