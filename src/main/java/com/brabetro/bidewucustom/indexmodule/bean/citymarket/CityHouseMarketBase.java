package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * Base for rows of the city market screens; each subclass fixes its kind in itemType through the
 * constructor.
 */
public class CityHouseMarketBase {
    public final static int LINECHARTVIEW = 1;//折线图 二手房 查看
    public final static int HORIZONTALBARVIEW = 2;//横向 柱状图 新房

    public final static int MARKETINFOHEADER = 3;
    public final static int MARKETINFOTITLE = 4;
    public final static int MARKETINFOSELLHOUSEINFO = 5;//卖房信息
    public final static int MARKETINFOSELLHOUSETYPE = 6; // 卖房 查看
    public final static int CITYDETAILSBOTTOMNEWHOUST = 7;//城市详情页 新房楼盘
    public final static int CITYDETAILSBOTTOMSECONDHANDHOUST = 8;//城市详情页 二手房
    public final static int CITYDETAILSBOTTOMBUSINESSHOUST = 9;//城市详情页 营业类别
    public final static int MARKETINFOSELLHOUSETYPEQIANGSHOU = 10;//卖房 抢手
    public final static int MARKETINFOSELLHOUSETYPEJIANLOU = 11;//卖房 检漏
    public final static int MARKETINFOSELLHOUSETYPEJIANGJIA = 12;//卖房 降价

    public final static int MARKETINFONEWSHOUSEINFO = 13;//新房信息
    public final static int MARKETINFOZUHOUSEINFO = 14;//租房信息

    public final static int MARKETINFOHOUSETYPEZUFANG = 15;//卖房 出租

    /**
     * -1 marks no kind yet; every shown subclass replaces it with one of the codes above, so those
     * codes must stay unique.
     */
    public int itemType = -1;

    public CityHouseMarketBase(int itemType){
        this.itemType = itemType;
    }
}
