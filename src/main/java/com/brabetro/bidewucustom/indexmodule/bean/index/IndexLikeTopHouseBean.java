/*
 * Home-page row that carries no data, only the INDEXLIKETOPVIEW type.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

/**
 * 首页热门降价二手房
 */
public class IndexLikeTopHouseBean extends IndexBaseBean{
    public IndexLikeTopHouseBean(){
        super(INDEXLIKETOPVIEW);
    }

}
