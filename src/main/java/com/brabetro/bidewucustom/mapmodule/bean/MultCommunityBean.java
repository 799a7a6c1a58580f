/*
 * Wraps community entries, each holding one second-hand house, which HouseListAdapter draws as a
 * type 5 row.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import java.util.List;

public class MultCommunityBean {
    public List<CircleListDos> esfCircleListDos;

    public class CircleListDos {
        public SecHouseBean.HouseListBean esfMapHouseDo;
    }
}
