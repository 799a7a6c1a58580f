/*
 * Base for home-page list rows: each subclass passes one of these type constants to the
 * constructor, and itemType then selects that row's layout.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

public class IndexBaseBean {
    public static final int INDEXBANNERVIEW=1;//广告位
    public static final int INDEXINFOVIEW=2;//入口数据
    public static final int INDEXTTITLESTRINGVIEW=3;//标题
    public static final int INDEXSECODHOUSEVIEW=4;//二手房（数据）
    public static final int INDEXLIKETOPVIEW=5;//热门降价
    public static final int INDEXLIKESELLVIEW=6;//推荐二手房
    public static final int INDEXLIKENEWSVIEW=7;//推荐新房
    public static final int INDEXLIKERENTVIEW=8;//推荐租房
    public static final int INDEXTTITLENEWSVIEW=9;//新房推荐标题
    public static final int INDEXTTITLERENTVIEW=10;//租房推荐标题




    /**
     * The -1 initializer is always replaced by the only constructor's argument; the field stays
     * public and can still be reassigned afterwards.
     */
    public int itemType=-1;
    public IndexBaseBean(int type){
        this.itemType=type;
    }
}
