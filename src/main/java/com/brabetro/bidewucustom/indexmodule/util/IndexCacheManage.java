/*
 * Saves each part of the home page as JSON in its own file inside a home_data_cache folder under
 * the app's files path, and reads it back later. Every save runs ensureCacheDir, then
 * createCacheFile, then writeBytes; every read goes through openCacheFile and GsonUtils. All
 * exceptions are swallowed, so callers never see a failure. Getters start from an empty bean or
 * list, so a missing file gives an empty value. getNewsList and getRecentMayHouseBean call the
 * other getters to merge separately cached files into one result.
 */
package com.brabetro.bidewucustom.indexmodule.util;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.bean.IndexMarketInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBannerBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexNewSellRecentMayHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexTitleSellBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class IndexCacheManage {

    /**
     * Folder and file paths are built by plain string concatenation, so this value needs a
     * trailing separator for home_data_cache to sit inside it; for example "/files/" gives
     * "/files/home_data_cache".
     */
    String cacheDir = AppConstants.filesPath;

    private IndexCacheManage(){

    }

    /**
     * Created lazily by getInstance. Every cache method locks on this one object, so saves and
     * loads from different threads run one at a time.
     */
    static IndexCacheManage instance;

    /**
     * Synchronized on the class so that two first callers cannot build two instances.
     */
    public static synchronized IndexCacheManage getInstance(){
        if (instance == null)
            instance = new IndexCacheManage();
        return instance;
    }

    /**
     * Must run before createCacheFile, because createNewFile throws an IOException when the parent
     * folder is absent. mkdirs also creates any missing parent folders.
     */
    synchronized void ensureCacheDir(){
        File file = new File(cacheDir+"home_data_cache");
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * Replaces any earlier file, so each save starts from an empty file in the folder that
     * ensureCacheDir creates.
     */
    synchronized File createCacheFile(String fileName) throws IOException {
        File file = new File(cacheDir+"home_data_cache",fileName);
        if (file.exists()){
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * An empty array leaves a zero-length file, which is how the save methods record a null value.
     */
    synchronized void writeBytes(File file,byte []bytes)throws IOException {
        OutputStream outputStream = new FileOutputStream(file);
        outputStream.write(bytes);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Returns null instead of throwing when the file has never been saved. The getters treat null
     * as the signal to keep their empty defaults.
     */
    synchronized InputStream openCacheFile(String fileName) throws IOException {
        File file = new File(cacheDir+"home_data_cache",fileName);
        if (file.exists())
            return new FileInputStream(file);
        return null;
    }

    /**
     * A null banner is stored as an empty file rather than skipped, so the previous banner's JSON
     * is gone after this call.
     */
    public synchronized void saveBanner(IndexBannerBean banner){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_banner");
            byte []bytes;
            if (banner != null)
                bytes = GsonUtils.toJson(banner).getBytes();
            else
                bytes = "".getBytes();
            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    /**
     * Returns a fresh bean when the file is missing, when parsing throws, or when the parse result
     * is null, so callers always get a non-null banner.
     */
    public synchronized IndexBannerBean getBanner(){
        IndexBannerBean v = new IndexBannerBean();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_banner");
            if (inputStream != null){
                v = GsonUtils.fromJson(inputStream, IndexBannerBean.class);
            }
        }catch (Exception e){
        }
        if (v == null)
            return new IndexBannerBean();
        return v;
    }

    /**
     * Unlike the other save methods, newsBean is passed straight to GsonUtils.toJson, with no
     * empty-file branch for null.
     */
    public synchronized void saveNewsList(IndexInfoBean newsBean){
        try{
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_news_list");
            byte []bytes = GsonUtils.toJson(newsBean).getBytes();
            writeBytes(file,bytes);
        }catch (Exception e){
        }
    }

    /**
     * Parses the news bean, then sets its market info, topic list and special list from the files
     * written by saveCityInfo, saveTopics and saveSpecials. Those files take precedence over
     * whatever the news JSON held. The merge only happens when the news file exists and parses to
     * a non-null bean.
     */
    public synchronized IndexInfoBean getNewsList(){
        IndexInfoBean v = new IndexInfoBean();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_news_list");
            if (inputStream != null){
                v = GsonUtils.fromJson(inputStream, IndexInfoBean.class);
                // fill in the parts that are cached in their own files
                if (v != null){
                    // Kept in its own try so that a failure while merging still returns the news
                    // bean that was already parsed.
                    try {
                        // Each helper returns an empty bean or list when its own file is missing,
                        // so the null checks pass and the parsed values are replaced with empty
                        // ones. Only a null parse result leaves the news bean's own field in
                        // place.
                        IndexMarketInfoBean cityinfo = getCityInfo();
                        if (cityinfo != null){
                            v.setMarketInfoBean(cityinfo);
                        }
                        List<IndexBannerResponseBean.IndexBannerList> topics = getTopics();
                        if (topics != null){
                            v.setTopicList(topics);
                        }
                        List<IndexBannerResponseBean.IndexBannerList> special = getSpecials();
                        if (special != null){
                            v.setSpecialList(special);
                        }
                    }catch (Exception e){

                    }
                }
            }
        }catch (Exception ex){

        }
        if (v == null)
            return new IndexInfoBean();
        return v;
    }

    /**
     * Same pattern as saveBanner: a null value is stored as a zero-length file under
     * home_data_cache_city_info.
     */
    public synchronized void saveCityInfo(IndexMarketInfoBean marketInfoBean){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_city_info");
            byte []bytes;
            if (marketInfoBean != null)
                bytes = GsonUtils.toJson(marketInfoBean).getBytes();
            else
                bytes = "".getBytes();
            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    /**
     * Passes the parse result through unchanged, with no null replacement; getNewsList checks it
     * for null before use.
     */
    synchronized IndexMarketInfoBean getCityInfo(){
        IndexMarketInfoBean v = new IndexMarketInfoBean();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_city_info");
            if (inputStream != null)
                v = GsonUtils.fromJson(inputStream,IndexMarketInfoBean.class);
        }catch (Exception ex){

        }
        return v;
    }

    public synchronized void saveOptimizeSell(IndexTitleSellBean sellBean){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_optimize_sell");
            byte []bytes;
            if (sellBean != null)
                bytes = GsonUtils.toJson(sellBean).getBytes();
            else
                bytes = "".getBytes();
            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    /**
     * Missing file, exception or null parse all give a new empty IndexTitleSellBean.
     */
    public synchronized IndexTitleSellBean getOptimizeSell(){
        IndexTitleSellBean v = new IndexTitleSellBean();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_optimize_sell");
            if (inputStream != null)
                v = GsonUtils.fromJson(inputStream,IndexTitleSellBean.class);
        }catch (Exception ex){

        }
        if (v == null)
            return new IndexTitleSellBean();
        return v;
    }

    /**
     * Uses the same bean type as the sell section but its own file, so the two sections never
     * overwrite each other.
     */
    public synchronized void saveOptimizeNews(IndexTitleSellBean newsBean){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_optimize_news");
            byte []bytes;
            if (newsBean != null)
                bytes = GsonUtils.toJson(newsBean).getBytes();
            else
                bytes = "".getBytes();
            writeBytes(file,bytes);
        }catch (Exception e){
        }
    }

    public synchronized IndexTitleSellBean getOptimizeNews(){
        IndexTitleSellBean v = new IndexTitleSellBean();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_optimize_news");
            if (inputStream != null)
                v = GsonUtils.fromJson(inputStream,IndexTitleSellBean.class);
        }catch (Exception ex){

        }
        if (v == null)
            return new IndexTitleSellBean();
        return v;
    }

    public synchronized void saveOptimizeRent(IndexTitleSellBean newsBean){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_optimize_rent");
            byte []bytes;
            if (newsBean != null)
                bytes = GsonUtils.toJson(newsBean).getBytes();
            else
                bytes = "".getBytes();
            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    public synchronized IndexTitleSellBean getOptimizeRent(){
        IndexTitleSellBean v = new IndexTitleSellBean();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_optimize_rent");
            if (inputStream != null)
                v = GsonUtils.fromJson(inputStream,IndexTitleSellBean.class);
        }catch (Exception ex){

        }
        if (v == null)
            return new IndexTitleSellBean();
        return v;
    }

    /**
     * Builds the combined bean from three list files. A missing file leaves an empty list for that
     * part. A null parse leaves that field at the bean's default. The combined bean itself is
     * never cached.
     */
    public synchronized IndexNewSellRecentMayHouseBean getRecentMayHouseBean(){
        IndexNewSellRecentMayHouseBean v = new IndexNewSellRecentMayHouseBean();
        List<SellHouseEntity> sells = getSellHouses();
        if (sells != null)
            v.setSelldata(sells);
        List<HomePageNewHouseResponseList.DataBean> news = getNewHouses();
        if (news != null)
            v.setNewData(news);
        List<RentDetailsListEntity> rents = getRentHouses();
        if (rents != null)
            v.setRentDetailsList(rents);
        return v;
    }

    /**
     * A null list becomes a zero-length file, while an empty list is written as its JSON form.
     */
    public synchronized void saveSellHouses(List<SellHouseEntity> list){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_sell_house");
            byte []bytes;
            if (list != null)
                bytes = GsonUtils.toJson(list).getBytes();
            else
                bytes = "".getBytes();
            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    /**
     * Starts from an empty ArrayList, so a missing file or a failed read gives no entries. A
     * parsed result is returned without a null check.
     */
    synchronized List<SellHouseEntity> getSellHouses(){
        List<SellHouseEntity> v = new ArrayList<>();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_sell_house");
            if (inputStream != null){
                v = GsonUtils.fromJsonList(inputStream,SellHouseEntity.class);
            }
        }catch (Exception e){

        }
        return v;
    }

    public synchronized void saveNewHouses(List<HomePageNewHouseResponseList.DataBean> list){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_news_house");
            byte []bytes;
            if (list != null)
                bytes = GsonUtils.toJson(list).getBytes();
            else
                bytes = "".getBytes();
            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    synchronized List<HomePageNewHouseResponseList.DataBean> getNewHouses(){
        List<HomePageNewHouseResponseList.DataBean> v = new ArrayList<>();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_news_house");
            if (inputStream != null){
                v = GsonUtils.fromJsonList(inputStream,HomePageNewHouseResponseList.DataBean.class);
            }
        }catch (Exception e){

        }
        return v;
    }

    public synchronized void saveRentHouses(List<RentDetailsListEntity> list){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_rent_house");
            byte []bytes;
            if (list != null)
                bytes = GsonUtils.toJson(list).getBytes();
            else
                bytes = "".getBytes();

            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    synchronized List<RentDetailsListEntity> getRentHouses(){
        List<RentDetailsListEntity> v = new ArrayList<>();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_rent_house");
            if (inputStream != null){
                v = GsonUtils.fromJsonList(inputStream,RentDetailsListEntity.class);
            }
        }catch (Exception e){

        }
        return v;
    }

    /**
     * Unlike the other list savers, an empty list is also stored as a zero-length file, so size 0
     * and null look the same on disk.
     */
    public synchronized void saveTopics(List<IndexBannerResponseBean.IndexBannerList> list){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_topic");
            byte []bytes;
            if (list != null && list.size() > 0)
                bytes = GsonUtils.toJson(list).getBytes();
            else
                bytes = "".getBytes();

            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    synchronized List<IndexBannerResponseBean.IndexBannerList> getTopics(){
        List<IndexBannerResponseBean.IndexBannerList> v = new ArrayList<>();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_topic");
            if (inputStream != null){
                v = GsonUtils.fromJsonList(inputStream,IndexBannerResponseBean.IndexBannerList.class);
            }
        }catch (Exception e){

        }
        return v;
    }

    /**
     * Null becomes an empty file, but an empty list is written as JSON, unlike saveTopics.
     */
    public synchronized void saveSpecials(List<IndexBannerResponseBean.IndexBannerList> list){
        try {
            ensureCacheDir();
            File file = createCacheFile("home_data_cache_special");
            byte []bytes;
            if (list != null)
                bytes = GsonUtils.toJson(list).getBytes();
            else
                bytes = "".getBytes();

            writeBytes(file,bytes);
        }catch (Exception e){

        }
    }

    /**
     * Gives an empty list when the file is missing. getNewsList uses the result as the special
     * list.
     */
    synchronized List<IndexBannerResponseBean.IndexBannerList> getSpecials(){
        List<IndexBannerResponseBean.IndexBannerList> v = new ArrayList<>();
        try {
            InputStream inputStream = openCacheFile("home_data_cache_special");
            if (inputStream != null){
                v = GsonUtils.fromJsonList(inputStream,IndexBannerResponseBean.IndexBannerList.class);
            }
        }catch (Exception e){

        }
        return v;
    }
}
