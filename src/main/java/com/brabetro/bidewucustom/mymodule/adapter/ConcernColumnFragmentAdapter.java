/*
 * Binds each followed-column entry into one row layout. The icon is loaded through GlideUtil, and
 * the title, description and newest article title fill three text views, with the last two placed
 * after fixed labels.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.ConcernColumnResponse;
import com.brabetro.bidewucustom.mymodule.util.GlideUtil;

public class ConcernColumnFragmentAdapter extends BaseQuickAdapter<ConcernColumnResponse.ConcernColumnBean, BaseViewHolder> {

    public ConcernColumnFragmentAdapter() {
        // Starts with no data; rows appear once items are set on the adapter.
        super(R.layout.my_fragment_favorite_article_item, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, ConcernColumnResponse.ConcernColumnBean item) {

        bindColumn(helper, item);

    }


    private void bindColumn(BaseViewHolder helper, ConcernColumnResponse.ConcernColumnBean item) {
        GlideUtil.loadUrl(mContext, item.getIcon(),
                (ImageView) helper.getView(R.id.my_favorite_article_item_img));
        // The calls chain because setText returns the holder. String concatenation turns a null
        // description or news title into "null" after its label.
        helper.setText(R.id.my_favorite_article_item_name_tv, item.getTitle())
                .setText(R.id.my_favorite_article_item_desc_tv, "栏目简介:  " + item.getDesc())
                .setText(R.id.my_favorite_article_item_latest_tv, "最新发布:  " + item.getNewsTitle());
    }
}
