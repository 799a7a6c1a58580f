/*
 * Chooses a layout from the "agrs1" argument, which newInstance builds as "result" plus the given
 * text; the lifecycle hooks do nothing.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.findmodule.R;

public class SearchResultFragment extends BaseFragment{
    public static Fragment newInstance(String text) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", "result" + text);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayout() {
        int layoutId;
        // The arguments must be present; newInstance always sets them.
        String tag = getArguments().getString("agrs1");
        if ("result新房".equals(tag)) {
            layoutId = R.layout.find_fragment_dou_house_detail;
        } else if ("result二手房".equals(tag)||"result租房".equals(tag)) {
            layoutId = R.layout.find_activity_all_housel_list;
        }else if ("result小区".equals(tag)) {
            layoutId = R.layout.find_new_house_list;
        }  else {
            layoutId = R.layout.find_new_house_list;
        }
        return layoutId;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void lazyLoad() {

    }
}
