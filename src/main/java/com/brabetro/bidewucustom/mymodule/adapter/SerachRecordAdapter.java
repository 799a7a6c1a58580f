/*
 * Shows each saved search as one line of text. bindSearchRecord parses the stored filter JSON and
 * joins its non-empty parts with commas.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.mymodule.R;

public class SerachRecordAdapter extends BaseQuickAdapter<SearchKeywordHistory,BaseViewHolder> {


    /**
     * The caller supplies the row layout, which must contain tv_search_record.
     */
    public SerachRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchKeywordHistory searchKeywordHistory) {
        bindSearchRecord(baseViewHolder,searchKeywordHistory);
    }

    protected void bindSearchRecord(BaseViewHolder helper,SearchKeywordHistory item){

        // filterValue is JSON for a HouseListRequest; its keyword follows the filters, as the lists
        // join them. The keyword alone is shown when that parse returns null.
        HouseListRequest houseListRequest = GsonUtils.fromJson(item.getFilterValue(),HouseListRequest.class);
        String searchWord = item.getKeyWord();
        if (houseListRequest != null){
            String[] historyParts = houseListRequest.getHistoryStr();
            // Example: parts {"Area A", "", "2 rooms"} and keyword "park" build "Area A,2
            // rooms,park,". The last comma is then cut, giving "Area A,2 rooms,park".
            StringBuffer stringBuffer = new StringBuffer();
            if (historyParts != null && historyParts.length > 0){
                for (int i = 0;i < historyParts.length;i++){
                    String part = historyParts[i];
                    // Empty or null parts are skipped so no doubled commas appear.
                    if (!TextUtils.isEmpty(part)){
                        stringBuffer.append(part+",");
                    }
                }
            }
            // An empty keyword adds nothing, so the text is the filter parts alone.
            if (!TextUtils.isEmpty(searchWord)) {
                stringBuffer.append(searchWord + ",");
            }
            //移除末尾 ","
            if (stringBuffer.length() > 0){
                stringBuffer.deleteCharAt(stringBuffer.length()-1);
            }
            // With no filter text and no keyword the text is set empty.
            helper.setText(R.id.tv_search_record,stringBuffer.toString());
        }else if (!TextUtils.isEmpty(searchWord)){
            helper.setText(R.id.tv_search_record,searchWord);
        }
    }
}
