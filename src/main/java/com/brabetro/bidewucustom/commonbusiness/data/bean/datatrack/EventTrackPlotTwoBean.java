/*
 * Adds no fields, so it carries exactly the plain EventTrackHouseTwoBean values.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

public class EventTrackPlotTwoBean extends EventTrackHouseTwoBean {

}
