/*
 * Shows search-history entries as a horizontal list inside this LinearLayout. The constructor
 * inflates the layout and sets up the RecyclerView. setData then builds an adapter from a LitePal
 * record and binds it. Only after that are child clicks wired, because bindListeners needs the
 * adapter that setData creates. Tapping an entry's clear icon removes that row, and tapping its
 * location text hands the trimmed text to the NotifyRequestNet callback.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.CommunitySearchHistoryAdapter;
import com.brabetro.bidewucustom.findmodule.bean.litepalDataBean.CommunitySearchHistoryData;
import com.brabetro.bidewucustom.findmodule.bean.litepalDataBean.HomeSearchHistoryData;

import java.util.ArrayList;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public class CustomSearchHistoryView extends LinearLayout implements BaseQuickAdapter.OnItemChildClickListener {
    Context context;
    private RecyclerView recyclerView;
    private CommunitySearchHistoryAdapter adapter;
    private ArrayList<String> items;
    private NotifyRequestNet notifyRequestNet;

    String tag = "qqqq";

    public CustomSearchHistoryView(Context context) {
        this(context, null);
    }

    public CustomSearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // initViews must come before setData, since setData puts the adapter on the RecyclerView
        // that initViews looks up.
        initViews();
        setData(new HomeSearchHistoryData());

        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Creates a fresh adapter for the given record and binds it to the list, replacing any adapter
     * set before.
     */
    public void setData(LitePalSupport litePalSupport) {
        items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add(i + "条目");
        }
        CommunitySearchHistoryData communitySearchHistoryData = litePalSupport instanceof CommunitySearchHistoryData
                ? (CommunitySearchHistoryData) litePalSupport : null;
        adapter = new CommunitySearchHistoryAdapter(R.layout.find_item_community_search_history, litePalSupport);
        recyclerView.setAdapter(adapter);

        // Reads the string set that CustomSearchTitleBar saves under the same searchHistory key
        // when a search is submitted.
        Set<String> set = SPUtils.getDefaultInstance()
                .getStringSet("searchHistory");
        for (int i = 0; i < set.size(); i++) {
            Log.d("qqqq", "" + set.toArray().length);
        }

    }

    private void initViews() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.find_custom_search_history, this, true);
        recyclerView = inflate.findViewById(R.id.find_rv_community_search_history);
        // Entries sit side by side and scroll horizontally, in normal rather than reversed order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        inflate.getContext();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.find_iv_community_history_clear) {
            // position is the adapter position of the clicked child, so the row removed is the one
            // whose clear icon was tapped.
            this.adapter.remove(position);
        } else if (view.getId() == R.id.find_tv_community_history_location) {
            // The callback is called without a null check, so setNotifyRequestNet must run before
            // any location tap can happen.
            String location = ((TextView) view).getText().toString().trim();
            notifyRequestNet.onLocationSelected(location);
        }
    }

    /**
     * Receives the location text of a tapped history entry.
     */
    public interface NotifyRequestNet {
        //定位
        void onLocationSelected(String location);
    }

    public void setNotifyRequestNet(NotifyRequestNet notifyRequestNet) {
        this.notifyRequestNet = notifyRequestNet;
    }
}
