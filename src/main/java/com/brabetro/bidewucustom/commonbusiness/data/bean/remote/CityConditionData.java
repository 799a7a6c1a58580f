/*
 * Groups one ConditionData per listing category (second, rent, newhouse and community), so all
 * four serialize along with the city data.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import java.io.Serializable;

public class CityConditionData implements Serializable {

    public ConditionData second;
    public ConditionData rent;
    public ConditionData newhouse;
    public ConditionData community;
}
