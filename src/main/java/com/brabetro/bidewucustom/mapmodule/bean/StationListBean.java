/*
 * Response holding a list of station markers.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import java.util.List;

public class StationListBean {
    public List<BaseMarkerBean> data;
}
