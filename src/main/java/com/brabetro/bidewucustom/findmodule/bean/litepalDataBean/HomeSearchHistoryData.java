package com.brabetro.bidewucustom.findmodule.bean.litepalDataBean;

/**
 * A home-page search history record (LitePal), kept like a community one.
 */
public class HomeSearchHistoryData extends CommunitySearchHistoryData {
}
