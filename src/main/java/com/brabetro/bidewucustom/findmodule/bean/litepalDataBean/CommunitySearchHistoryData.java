package com.brabetro.bidewucustom.findmodule.bean.litepalDataBean;

import org.litepal.crud.LitePalSupport;

/**
 * A community search history record (LitePal).
 */
public class CommunitySearchHistoryData extends LitePalSupport {
}
