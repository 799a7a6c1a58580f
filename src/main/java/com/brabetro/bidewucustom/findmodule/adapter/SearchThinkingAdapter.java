/*
 * Binds search suggestions as they are typed. Each row shows the suggestion name, followed, when
 * there is a district, by the district in brackets in smaller grey text. An icon is chosen from
 * the suggestion's type code, and the whole row is registered for clicks.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.KeywordResponseResult;

public class SearchThinkingAdapter extends BaseQuickAdapter<KeywordResponseResult.SearchEnginesListBean, BaseViewHolder> {

    public SearchThinkingAdapter() {
        super(R.layout.find_item_search_thinking, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeywordResponseResult.SearchEnginesListBean item) {
        bindThinkingItem(helper, item);
    }

    protected void bindThinkingItem(BaseViewHolder helper, KeywordResponseResult.SearchEnginesListBean item) {
        TextView findTvThinkingName = helper.getView(R.id.find_tv_thinking_name);
        String searchName = item.getSearchName();
        String district = item.getDistrict();
        // The styled text is built only for a non-empty name, so name X with district Y shows X
        // (Y), with the bracket part in grey at 0.8 size.
        if (!TextUtils.isEmpty(searchName)) {
            RichTextUtils.Builder richText = RichTextUtils.getBuilder(searchName);
            if (!TextUtils.isEmpty(district)) {
                richText.append((CharSequence)("  (" + district + ")"))
                        .setForegroundColor(mContext.getResources().getColor(R.color.common_gray_a8a8a8))
                        .setProportion(0.8F);
            }
            richText.into(findTvThinkingName);
        }else {
            // Reached only when the name is null or empty, so the view is left with no text.
            findTvThinkingName.setText(searchName);
        }
        // Codes 0 to 4 each pick an icon; any other code leaves the icon the recycled row showed
        // before.
        if (item.getSearchTypeSings()==0) {
            helper.setImageResource(R.id.find_iv_house_type, R.mipmap.find_ze_ze_zydothot_hintzy);
        }else if (item.getSearchTypeSings()==2) {
            helper.setImageResource(R.id.find_iv_house_type, R.mipmap.find_ze_ze_zydothot_hintze);
        }else if (item.getSearchTypeSings()==3) {
            helper.setImageResource(R.id.find_iv_house_type, R.mipmap.find_ze_ze_zydothot_hintzs);
        }else if (item.getSearchTypeSings()==1) {
            helper.setImageResource(R.id.find_iv_house_type, R.mipmap.find_ze_ze_zydothot_hintzf);
        }else if (item.getSearchTypeSings()==4) {//公寓
            helper.setImageResource(R.id.find_iv_house_type, R.mipmap.find_house_type_apartment);
        }

        // Clicks are registered on the row container, not on the text or the icon.
        helper.addOnClickListener(R.id.find_rl_thinking_list);
    }
}
