package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * One row of the full business-area heat ranking: the same row as the report's {@link AreaHotBean}.
 */
public class ReportAreaHotBean extends AreaHotBean {
}
