/*
 * Row of type INDEXINFOVIEW carrying the search text, message list, market bar data and two banner
 * lists. The getters for the lists and the market bean create an empty value and store it when
 * none was set, so callers can read or add to them without null checks. Only homeSearch can come
 * back null.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.bean.IndexMarketInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.NewsListForAppResponse;

import java.util.ArrayList;
import java.util.List;

public class IndexInfoBean extends IndexBaseBean {

    String homeSearch;//首页搜索栏
    List<NewsListForAppResponse> newsList;//我的消息信息
    IndexMarketInfoBean marketInfoBean;//首页自选条数据
    List<IndexBannerResponseBean.IndexBannerList> specialList;
    List<IndexBannerResponseBean.IndexBannerList> topicList;

    public IndexInfoBean(){
        super(INDEXINFOVIEW);
    }


    public String getHomeSearch() {
        return homeSearch;
    }

    public void setHomeSearch(String homeSearch) {
        this.homeSearch = homeSearch;
    }

    public List<NewsListForAppResponse> getNewsList() {
        if(newsList==null){
            newsList=new ArrayList<>();
        }
        return newsList;
    }

    public void setNewsList(List<NewsListForAppResponse> newsList) {
        this.newsList = newsList;
    }

    public IndexMarketInfoBean getMarketInfoBean() {
        if(marketInfoBean==null){
            marketInfoBean=new IndexMarketInfoBean();
        }
        return marketInfoBean;
    }

    public void setMarketInfoBean(IndexMarketInfoBean marketInfoBean) {
        this.marketInfoBean = marketInfoBean;
    }

    public List<IndexBannerResponseBean.IndexBannerList> getTopicList() {
        if (null==topicList) {
            topicList=new ArrayList<>();
        }
        return topicList;
    }

    public void setTopicList(List<IndexBannerResponseBean.IndexBannerList> topicList) {
        this.topicList = topicList;
    }

    public List<IndexBannerResponseBean.IndexBannerList> getSpecialList() {
        if (specialList ==null) {
            specialList =new ArrayList<>();
        }
        // The cut is stored back into the field: a list of 5 becomes its first 3 entries, and the
        // other 2 are gone for later reads; subList gives a view backed by the list passed to
        // setSpecialList.
        if (specialList.size()>3) {
            specialList=specialList.subList(0,3);
        }
        return specialList;
    }

    public void setSpecialList(List<IndexBannerResponseBean.IndexBannerList> specialList) {
        this.specialList = specialList;
    }
}
