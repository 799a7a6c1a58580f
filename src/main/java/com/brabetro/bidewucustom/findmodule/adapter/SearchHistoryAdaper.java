/*
 * Shows saved searches as rows, rebuilding each label from the stored filter JSON and keyword. The
 * filter is parsed into a HouseListRequest; its non-empty history parts are joined with | and the
 * keyword is added at the end. If anything fails, the row falls back to the plain keyword. Click
 * listeners on the label and the clear icon are registered in both cases.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.findmodule.R;

public class SearchHistoryAdaper extends BaseQuickAdapter<SearchKeywordHistory, BaseViewHolder> {

    public SearchHistoryAdaper() {
        super(R.layout.find_item_community_search_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeywordHistory item) {
        bindHistoryItem(helper, item);
    }

    protected void bindHistoryItem(BaseViewHolder helper, SearchKeywordHistory item) {
        try {
            // A parse failure, or a null result or history array, ends in the catch below, which
            // shows just the keyword.
            HouseListRequest hlr = GsonUtils.fromJson(item.getFilterValue(), HouseListRequest.class);
            String[] historyStrArray = hlr.getHistoryStr();
            String fullHistoryName = "";
            for (int i = 0; i < historyStrArray.length; i++) {
                // Null or empty parts are skipped, so the label never holds ||.
                if (!TextUtils.isEmpty(historyStrArray[i])) {
                    fullHistoryName += (historyStrArray[i] + "|");
                }
            }
            if (!TextUtils.isEmpty(item.getKeyWord())) {
                fullHistoryName += item.getKeyWord();
            }
            // Drops a trailing |. With history 朝阳 and 两居 and no keyword, 朝阳|两居| becomes 朝阳|两居;
            // with the keyword 望京 it stays 朝阳|两居|望京.
            helper.setText(R.id.find_tv_community_history_location, fullHistoryName.endsWith("|")
                    ? fullHistoryName.substring(0, fullHistoryName.length() - 1) : fullHistoryName);
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.find_tv_community_history_location, item.getKeyWord());
        }
        // These run after the try/catch, so the row is clickable whether or not the filter could
        // be parsed.
        helper.addOnClickListener(R.id.find_tv_community_history_location);
        helper.addOnClickListener(R.id.find_iv_community_history_clear);
    }
}
