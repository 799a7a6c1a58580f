/*
 * Feeds a horizontal image carousel. When there are more than three images, it pretends to have
 * 10000 copies of the list so scrolling appears endless. getRealPosition maps any adapter position
 * back to a list index by taking the remainder. Each URL is either one of two fixed marker
 * strings, a relative key that is expanded to a full address, or a full address used as is.
 * setImageUrls must be called with a non-null list before the counts or bindings can return
 * images.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

public class NewHousePicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> imageUrls;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Held so setImageUrls can move the carousel's starting position after new data arrives.
     */
    private final RecyclerView recyclerView;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindImage((Holder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NewHousePicAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here for image loading in bindImage, which only runs after a holder has been
        // created.
        context = parent.getContext();
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_item_new_house_pic, parent, false));
    }

    public void bindImage(@NonNull Holder holder, int position) {
        ImageView iv = holder.imageView;
        String url = getImageUrl(position);
        if (!TextUtils.isEmpty(url)) {
            // The "def_img" marker shows the bundled default picture with the street-view badge
            // hidden. "full_view" shows a fixed street-view image with the badge visible.
            if (url.equals("def_img")) {
                holder.streetView.setVisibility(View.INVISIBLE);
                iv.setImageResource(R.mipmap.house_default);
            } else if (url.equals("full_view")) {
                holder.streetView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadRoundImage(context, "https://static-img.example/jiejing.png", iv, 3);
            } else if (!url.contains("http")) {
                holder.streetView.setVisibility(View.INVISIBLE);
                url = "http://img-cdn.example/" + url + "-Dfd500x300";
                GlideUtils.getInstance().loadRoundImage(context, url, iv, 3);
            } else {
                holder.streetView.setVisibility(View.INVISIBLE);
                GlideUtils.getInstance().loadRoundImage(context, url, iv, 3);

            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw adapter position is reported, which in loop mode can far exceed the list
                // size. Receivers can pass it to getRealPosition. A listener must be set before
                // any tap, because it is called without a null check.
                itemClickListener.onItemClick(null, null, position, 0);
            }
        });
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View streetView;

        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_photo);
            streetView = itemView.findViewById(R.id.tv_street_view);
        }
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
        // Jumps to the middle of the looped range so the user can scroll either way. With 4 images
        // there are 40000 items, the scroll lands on 20000, and 20000 % 4 = 0 shows the first
        // image.
        recyclerView.scrollToPosition(this.imageUrls.size() * 5000);
    }

    @Override
    public int getItemCount() {
        if (imageUrls != null) {
            // 图片数量大于3则支持循环，否则恢复成普通
            if (imageUrls.size() > 3) {
                // With 5 images this reports 50000 items, and each is mapped back by
                // getRealPosition.
                return imageUrls.size() * 10000;
            }
            return imageUrls.size();
        }
        return 0;
    }

    public String getImageUrl(int position) {
        return imageUrls.get(getRealPosition(position));
    }

    public int getRealPosition(int position) {
        // For example, position 10007 with 4 images gives index 3. Binding only happens when the
        // list is non-empty, so the size here is never 0.
        return position % imageUrls.size();
    }

    public void setOnItemClicListener(AdapterView.OnItemClickListener itemClicListener) {
        this.itemClickListener = itemClicListener;
    }
}
