/*
 * Stores search keywords, browse history and customize requests through LitePal, with each query
 * filtered by the current city id from CityManager. Keyword saves skip duplicates within a city
 * and house type, and past 50 rows they delete the oldest. Browse inserts replace entries with the
 * same myIndex and trim the city's oldest rows past 50. A customize insert replaces every row of
 * the city. Timestamps are stored as millisecond strings, and the ordered queries sort on them.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class SearchHistoryDBUtil extends LitePalSupport {

  private static SearchHistoryDBUtil searchHistoryDBUtil;

  private SearchHistoryDBUtil() {
  }

  /**
   * Created lazily on the first call and shared after that.
   */
  public static SearchHistoryDBUtil getInstance() {
    if (searchHistoryDBUtil == null) {
      searchHistoryDBUtil = new SearchHistoryDBUtil();
    }
    return searchHistoryDBUtil;
  }

  /**
   * 查询数据库中搜索记录数量
   */
  public int queryKeywordHistoryCount() {
    // Any exception during the count yields 0.
    try {
      return LitePal.where("cityId = ?", CityManager.getInstance().getCityId() + "")
          .count(SearchKeywordHistory.class);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * 保存搜索关键字到本地数据库 limit num ，超过删除最早记录
   */
  public void saveKeyWordDB(SearchKeywordHistory search) {
    int count;
    String keyWord = search.getKeyWord();
    String filterValue = search.getFilterValue();
    search.setCityId(CityManager.getInstance().getCityId());
    search.setTimeMill(System.currentTimeMillis() + "");
    // A filter value, when present, decides duplicates. The keyword is checked only when there is
    // no filter value, and with neither the entry is always saved.
    if (!TextUtils.isEmpty(filterValue)) {
      count = LitePal.where("cityId = ? and houseType = ? and  filterValue = ?",
          search.getCityId() + "", search.getHouseType() + "", search.getFilterValue())
          .count(SearchKeywordHistory.class);
    } else if (!TextUtils.isEmpty(keyWord)) {
      count = LitePal.where("cityId = ? and houseType = ? and keyWord = ?", search.getCityId() + "",
          search.getHouseType() + "", search.getKeyWord()).count(SearchKeywordHistory.class);
    } else {
      count = 0;
    }
    // A match leaves the existing row and its timestamp unchanged, and the new entry is not saved.
    if (count > 0) {
      return;
    }
    List<SearchKeywordHistory> groupDelete = LitePal.order("timeMill")
        .where("cityId = ? and houseType = ?", search.getCityId() + "",
            search.getHouseType() + "").find(SearchKeywordHistory.class);
    // For example, 52 stored rows in this city and house type give diff 2, so the two oldest by
    // timeMill are deleted before the save.
    int diff = groupDelete.size() - 50;
    if (diff > 0) {
      for (int i = 0; i < diff; i++) {
        deleteDBById(groupDelete.get(i));
      }
    }
    search.save();
  }

  public void deleteDBById(SearchKeywordHistory search) {
    // Deletes every row in the same city and house type that has this timestamp; a row without a
    // timestamp is left in place.
    if (!TextUtils.isEmpty(search.getTimeMill())) {
      LitePal.deleteAll(SearchKeywordHistory.class,
          "cityId = ? and houseType = ? and timeMill = ?", search.getCityId() + "",
          search.getHouseType() + "", search.getTimeMill() + "");
    }
  }

  /**
   * Newest first, for the current city only.
   */
  public List<SearchKeywordHistory> queryDB(int house_type) {
    return LitePal.order("timeMill desc")
        .where("cityId = ? and houseType= ?", CityManager.getInstance().getCityId() + "", house_type + "")
        .find(SearchKeywordHistory.class);
  }

  public List<SearchKeywordHistory> queryAll() {
    return LitePal.order("timeMill desc").where("cityId = ?", CityManager.getInstance().getCityId() + "")
        .find(SearchKeywordHistory.class);
  }

  public int queryBrowseHistoryCount() {
    try {
      return LitePal.where("cityId = ?", CityManager.getInstance().getCityId() + "")
          .count(BrowseHistoryEntity.class);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * itemType is compared with house_type, and any error returns the empty list.
   */
  public List<BrowseHistoryEntity> queryBusinessBrowse(int house_type) {
    List<BrowseHistoryEntity> bHs = new ArrayList<>();
    try {
      bHs = LitePal.order("timeMill desc")
          .where("cityId = ? and itemType = ?", CityManager.getInstance().getCityId() + "", house_type + "")
          .find(BrowseHistoryEntity.class);
    } catch (Exception e) {
    }
    return bHs;
  }

  public List<BrowseHistoryEntity> queryBrowse() {
    return LitePal.order("timeMill desc").where("cityId = ?", CityManager.getInstance().getCityId() + "")
        .find(BrowseHistoryEntity.class);
  }

  public void deleteBrowse(BrowseHistoryEntity browseEntity) {
    // The timestamp only gates the delete. Matching is by myIndex and city, so all rows with that
    // index in the city are removed.
    if (!TextUtils.isEmpty(browseEntity.getTimeMill())) {
      LitePal.deleteAll(BrowseHistoryEntity.class, "myIndex = ? and cityId = ?",
          browseEntity.getMyIndex(), browseEntity.getCityId());
    }
  }

  public boolean insertBrowse(BrowseHistoryEntity browseEntity) {
    browseEntity.setTimeMill(System.currentTimeMillis() + "");
    browseEntity.setCityId(CityManager.getInstance().getCityId() + "");
    // Removing earlier rows for the same myIndex moves a revisited item to the newest position
    // instead of listing it twice.
    for (BrowseHistoryEntity bHE : LitePal.where("myIndex = ? and cityId = ?",
        browseEntity.getMyIndex(), browseEntity.getCityId()).find(BrowseHistoryEntity.class)) {
      deleteBrowse(bHE);
    }
    // This counts rows in this city. The cap of 50 applies per city.
    List<BrowseHistoryEntity> cityBrowses = LitePal.order("timeMill")
        .where("cityId = ?", browseEntity.getCityId()).find(BrowseHistoryEntity.class);
    if (cityBrowses.size() - 50 > 0) {
      for (int i = 0; i < cityBrowses.size() - 50; i++) {
        deleteBrowse(cityBrowses.get(i));
      }
    }
    // Returns whether LitePal saved the row.
    return browseEntity.save();
  }

  public PrivateCustomizeRequest queryCustomizeCondition() {
    try {
      // This table keys the city in a column named city. It returns the first matching row, or
      // null when there is none or an exception occurs.
      return LitePal.where("city = ?", CityManager.getInstance().getCityId() + "")
          .findFirst(PrivateCustomizeRequest.class);
    } catch (Exception e) {
      return null;
    }
  }

  public PrivateCustomizeRequest queryCustomizeCondition(int tabPos) {
    // Matches both city and tab position and returns the last such row.
    return LitePal.where("city = ? and tabPosition = ? ", CityManager.getInstance().getCityId() + "", tabPos + "")
        .findLast(PrivateCustomizeRequest.class);
  }

  public void insertCustomizeCondition(PrivateCustomizeRequest request) {
    Print.logDebug("SearchHistoryDBUtil", "tabPosition:" + request.getTabPosition());
    request.setCity(CityManager.getInstance().getCityId());
    // Deletes all rows of the city whatever their tab position, so after the save the city holds
    // only this request.
    int deletedCount = LitePal.deleteAll(PrivateCustomizeRequest.class, "city = ?", request.getCity() + "");
    Print.logDebug("SearchHistoryDBUtil", "delete count:" + deletedCount);
    request.save();
  }
}
