/*
 * Shows cities in a RecyclerView with one holder type, SelectCityItemHolder, over two layouts:
 * select_city_header for header and section rows and select_city_item for city rows. Item rows
 * show name and icon and pass their position to the registered click listener. An empty list still
 * yields one row, which is typed as a header and left unbound.
 */
package com.brabetro.bidewucustom.commonbusiness.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.holder.SelectCityItemHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;

import java.util.List;

public class SelectCityAdapterCopy extends BaseRecyclerViewAdapter {
    /**
     * View type ids returned by getItemViewType and switched on in both create and bind.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_ITEM = 2;
    private List<GetCityBean.City> cities;
    private Context context;
    private SelectCityAdapterCopy.OnItemClickListener itemClickListener;

    public SelectCityAdapterCopy(Context context, List<GetCityBean.City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
            // Header and section rows share one layout; every other type, including TYPE_ITEM,
            // falls to default.
            case TYPE_SECTION: {
                View v = LayoutInflater.from(context).inflate(R.layout.select_city_header, parent,
                        false);
                return new SelectCityItemHolder(v);
            }
            default: {
                View v = LayoutInflater.from(context).inflate(R.layout.select_city_item, parent,
                        false);
                return new SelectCityItemHolder(v);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            // Header rows get no data, and for an empty list position 0 lands here, so cities.get
            // is not called on an empty list.
            case TYPE_HEADER:
                break;
            // A section row shows the city's pinyin initials in place of its name.
            case TYPE_SECTION: {
                SelectCityItemHolder item = (SelectCityItemHolder) holder;
                GetCityBean.City city = cities.get(position);
                item.name.setText(city.city_pinyin_initials);
            }
            break;
            default: {
                SelectCityItemHolder item = (SelectCityItemHolder) holder;
                GetCityBean.City city = cities.get(position);
                item.name.setText(city.city_name);
                GlideUtils.getInstance().loadImage(context, city.icon, item.icon);
                // The listener is read when clicked, not when bound, so a later
                // setOnItemClickListener still reaches rows already shown; the position passed is
                // the one captured at bind time.
                item.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position);
                        }
                    }
                });
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows a single placeholder row
        if (cities.size() > 0) {
            return cities.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list end become headers; with size 0 the single row at position
        // 0 is one. All others are items, so this method returns only TYPE_HEADER or TYPE_ITEM.
        if (cities.size() <= position) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
