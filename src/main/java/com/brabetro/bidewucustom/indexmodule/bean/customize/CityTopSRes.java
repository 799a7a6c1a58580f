/*
 * Wraps a list of CityTopicsEntity under cityTopics; the getter returns the list as set, possibly
 * null.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.util.List;

public class CityTopSRes {

    private List<CityTopicsEntity> cityTopics;

    public List<CityTopicsEntity> getCityTopics() {
        return cityTopics;
    }

    public void setCityTopics(List<CityTopicsEntity> cityTopics) {
        this.cityTopics = cityTopics;
    }

}
