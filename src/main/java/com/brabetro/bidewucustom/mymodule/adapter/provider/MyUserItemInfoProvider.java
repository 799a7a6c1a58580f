/*
 * Binds info rows on the "my" page: the name, the red-dot marker and the icon. A tap calls the
 * listener with the row name when the bean's login flag is set, and the no-argument action
 * otherwise. With the no-argument constructor the listener stays null, so taps do nothing.
 */
package com.brabetro.bidewucustom.mymodule.adapter.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.MyMultipleAdpter;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyInfoBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyInfoItemInfoBean;

public class MyUserItemInfoProvider extends BaseItemProvider {
    public MyUserItemInfoProvider(){

    }
    public  MyUserItemInfoProvider(final MyMultipleAdpter.OnMyItemAdapterListenter listener){
        this.listener=listener;
    }
    @Override
    public int layout() {
        return R.layout.my_fragment_my_item_info_provider;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindItemInfo(helper, (MyInfoItemInfoBean) item,position);
    }

    MyMultipleAdpter.OnMyItemAdapterListenter listener;

    @Override
    public int viewType() {
        // This type constant makes the multi-type adapter route info beans to this provider.
        return MyInfoBean.USERITEMINFO;
    }

    public void bindItemInfo(final BaseViewHolder helper, final MyInfoItemInfoBean myInfoItemInfoBean, int postion){
        helper.setText(R.id.my_item_info_tv,myInfoItemInfoBean.getInfoName());
        // setGone shows the dot when isRedDot is true and sets it to GONE when false.
        helper.setGone(R.id.my_item_info_red_dot_view,myInfoItemInfoBean.isRedDot());
        helper.setImageResource(R.id.my_item_info_img, myInfoItemInfoBean.getInfoRes());
        helper.getView(R.id.my_user_item_info_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not at bind time.
                if (listener!=null){
                   if (myInfoItemInfoBean.isLogin()){
                       listener.onItemActionWithText(myInfoItemInfoBean.getInfoName());
                   }else{
                       listener.onItemAction();
                   }
                }
            }
        });
    }
}
