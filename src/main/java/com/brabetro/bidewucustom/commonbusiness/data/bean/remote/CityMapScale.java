/*
 * Holds one ScaleData per listing category: second, rent and newhouse, with no community entry.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import java.io.Serializable;

public class CityMapScale implements Serializable {

    public ScaleData second;
    public ScaleData rent;
    public ScaleData newhouse;
}
