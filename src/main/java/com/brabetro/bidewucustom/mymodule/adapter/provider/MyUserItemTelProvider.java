/*
 * Binds title rows on the "my" page. It writes the title text and fills the phone view only for
 * the service hotline row.
 */
package com.brabetro.bidewucustom.mymodule.adapter.provider;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyInfoBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyInfoItemTitleBean;

public class MyUserItemTelProvider extends BaseItemProvider {
    @Override
    public int layout() {
        return R.layout.my_fragment_my_item_title_provider;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindTel(helper,(MyInfoItemTitleBean)  item, position);
    }

    @Override
    public int viewType() {

        // This type constant makes the multi-type adapter route title beans to this provider.
        return  MyInfoBean.USERITEMTITLE;
    }
    public void bindTel(BaseViewHolder helper, final MyInfoItemTitleBean myInfoItemTitleBean, int postion){
        // This may be null if the layout has no view with this id, which is why the checks below
        // test for it.
        TextView telView=helper.getView(R.id.my_item_tel_tv);
       helper.setText(R.id.my_item_info_tv,myInfoItemTitleBean.getTitleName());
       // The phone is set only when the title is exactly "专属服务热线". Rows with other titles clear
       // the phone view.
       if (myInfoItemTitleBean!=null&&telView!=null&&myInfoItemTitleBean.getTitleName().equals("专属服务热线")){
           telView.setText(myInfoItemTitleBean.getPhone());
       } else if (telView!=null){
           telView.setText("");
       }
    }
}
