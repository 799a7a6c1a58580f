/*
 * Travel search result: a total count and the rent-house rows found.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import java.util.List;

public class TraficSearchBean {
    public int totalCount;
    public List<RentHouseBean.Data> rentDetailsList;
}
