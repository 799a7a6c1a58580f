/*
 * Shows place search results under a text field. Each change of the watched text starts a
 * city-scoped POI search, and the asynchronous result replaces the list's contents. The view
 * registers itself as text watcher and as listener for both search objects, so it only reacts once
 * it is added to an EditText with addTextChangedListener. Tapping a row hides the list and hands
 * that row's PoiInfo to the registered OnItemClickListener. The keepVisibleOnEmpty flag decides
 * whether clearing the text hides the list or only empties it.
 */
package com.brabetro.bidewucustom.mapmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.mapmodule.R;

import java.util.Iterator;
import java.util.List;

public class SugestionListView extends RecyclerView implements TextWatcher, OnGetPoiSearchResultListener, OnGetSuggestionResultListener {
    /**
     * Read once in the constructor from CityManager, so a later city change there does not reach
     * an existing view.
     */
    private String city;
    private SuggestionSearch suggestionSearch = SuggestionSearch.newInstance();
    private PoiSearch poiSearch;
    private SuggestionAdapter adapter;
    private OnItemClickListener itemClickListener;
    /**
     * Once setKeepVisibleOnEmpty sets it, it stays true for the life of the view, because the
     * reset to false only runs in the branch where it is already false.
     */
    private boolean keepVisibleOnEmpty;

    public SugestionListView(Context context) {
        this(context, null);
    }

    public SugestionListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugestionListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both searchers get their listener before any search can be issued, so every result comes
        // back to this view's callbacks.
        suggestionSearch.setOnGetSuggestionResultListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new SuggestionAdapter();
        // The adapter shows this view when its data is empty, which is what setNewData(null) below
        // produces.
        adapter.setEmptyView(new EmptyDataView(context));
        city = CityManager.getInstance().getCityName();
        setAdapter(adapter);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text change reveals the list first, so a hidden list comes back as soon as typing
        // resumes; the empty-text branch may hide it again right after.
        if (!isShown()) {
            setVisibility(VISIBLE);
        }

        // Example: deleting the last character makes s empty; with the flag false the list goes
        // GONE, and with it true the list stays visible with only the empty view.
        if (TextUtils.isEmpty(s)) {
            if (!keepVisibleOnEmpty) {
                setVisibility(View.GONE);
                keepVisibleOnEmpty = false;
            } else {
                adapter.setNewData(null);
            }
        } else {
            // Requests only page 0 with at most 10 hits in the stored city; the answer arrives
            // later in onGetPoiResult, and each keystroke starts another search.
            poiSearch.searchInCity((new PoiCitySearchOption())
                    .city(city)
                    .keyword(s.toString())
                    .pageNum(0)
                    .pageCapacity(10)
                    .scope(1));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // The whole list is replaced by the new page, and a null result, null list or zero hits
        // clears it so the empty view shows.
        if (result != null && result.getAllPoi() != null && result.getAllPoi().size() > 0) {
            adapter.setNewData(result.getAllPoi());
        } else {
            adapter.setNewData(null);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Only the first suggestion is checked, and it is removed from the result's own list if it
        // has no point; a null result or null list clears the adapter instead.
        if (result != null && result.getAllSuggestions() != null) {
            Iterator<SuggestionResult.SuggestionInfo> iterator = result.getAllSuggestions().iterator();
            if (iterator.hasNext() && iterator.next().getPt() == null) {
                iterator.remove();
            }
        } else {
            adapter.setNewData(null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void release() {
        // Destroys both search objects created in the constructor, so this belongs at the end of
        // the view's use.
        suggestionSearch.destroy();
        poiSearch.destroy();
    }

    public void setKeepVisibleOnEmpty() {
        keepVisibleOnEmpty = true;
    }

    public interface OnItemClickListener {
        void onItemClick(PoiInfo info);
    }

    /**
     * Rows come from map_item_loc_suggestion, and the initial data is null, so the list starts
     * empty until a POI result arrives.
     */
    private class SuggestionAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

        public SuggestionAdapter() {
            super(R.layout.map_item_loc_suggestion, null);
        }

        protected void bindPoiItem(BaseViewHolder viewHolder, final PoiInfo info) {
            viewHolder.setText(R.id.tv_name, info.getName());
            // The address is wrapped in full-width parentheses after the name row.
            viewHolder.setText(R.id.tv_detail, "（" + info.getAddress() + "）");
            // The click listener is set again on every bind, so a recycled row always reports the
            // PoiInfo it currently shows.
            viewHolder.getView(R.id.root_view).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list hides itself before notifying, so the listener sees it already
                    // GONE; with no listener set, a tap only hides the list.
                    SugestionListView.this.setVisibility(View.GONE);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(info);
                    }
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiInfo item) {
            bindPoiItem(helper, item);
        }
    }
}
