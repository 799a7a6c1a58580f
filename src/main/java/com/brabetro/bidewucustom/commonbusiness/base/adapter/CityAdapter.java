/*
 * Shows a list of CityBean rows in a RecyclerView, each inflated from item_city and showing the
 * city text. RecyclerView's create and bind hooks only forward to createCityHolder and
 * bindCityHolder, which do the work. A tap on a row's content view passes that row's
 * GetCityBean.City to the registered listener, if there is one.
 */
package com.brabetro.bidewucustom.commonbusiness.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.data.bean.citybean.CityBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Read at click time, so it may be set or replaced after rows are bound; while null, taps do
     * nothing.
     */
    OnCityItemAdapterClickListener itemClickListener;
    protected List<CityBean> cities;

    public List<CityBean> getCities() {
        return cities;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must request a refresh;
     * returns this so calls can be chained.
     */
    public CityAdapter setCities(List<CityBean> cities) {
        this.cities = cities;
        return this;
    }

    public CityAdapter(Context context, List<CityBean> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityHolder(parent, viewType);
    }

    public CityAdapter.ViewHolder createCityHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from parent but leaves attaching
        // the view to RecyclerView.
        return new CityAdapter.ViewHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView cityNameView;
        View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout must hold tvCity and content, or these lookups return null and
            // binding fails.
            cityNameView = (TextView) itemView.findViewById(R.id.tvCity);
            contentView = itemView.findViewById(R.id.content);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindCityHolder(holder, position);
    }

    public void bindCityHolder(ViewHolder holder, final int position) {
        // position must stay below cities.size(), which getItemCount ensures as long as the list
        // is not changed without a refresh.
        final CityBean city = cities.get(position);

        holder.cityNameView.setText(city.getCity());
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCityClick(city.getCityInfo());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return cities != null ? cities.size() : 0;
    }

    public void setOnCityItemAdapterClickListener(OnCityItemAdapterClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnCityItemAdapterClickListener {
        void onCityClick(GetCityBean.City info);
    }
}
