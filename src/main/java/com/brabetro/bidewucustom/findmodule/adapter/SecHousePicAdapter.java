/*
 * Shows a horizontally scrolling carousel of house photos that appears to loop without end. When
 * there are more than three photos, RecyclerView is given a virtual item count far larger than the
 * list, and each virtual position is mapped back to a real photo with a modulo. setImageList must
 * be called before items are bound, because it supplies the list and moves the view to the middle
 * of the virtual range. Each bound URL is sent down one of four paths: two sentinel strings, a
 * relative path or a full URL. Clicks are passed on to an AdapterView.OnItemClickListener.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.List;

public class SecHousePicAdapter extends RecyclerView.Adapter {
    private List<String> imageUrls;
    private Context context;
    private RequestOptions requestOptions;
    private AdapterView.OnItemClickListener itemClickListener;
    private final RecyclerView recyclerView;

    public SecHousePicAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((Holder) holder, position);
    }


    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is saved here and used later by bindHolder and its Glide calls, so a holder
        // has to be created before any bind takes place.
        context = parent.getContext();
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_item_sec_house_pic, parent, false));
    }

    public void bindHolder(@NonNull Holder holder, final int position) {
        ImageView imageView = holder.photo;
        String imageUrl = getImageUrl(position);
        // The options are built once, on the first bind, because they need the context captured in
        // createHolder. They are then reused for every full-URL load.
        if (requestOptions == null) {
            requestOptions = new RequestOptions().override(284, 208).placeholder(R.mipmap.house_default).transform(new GlideRoundTransform(context)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        // A null URL becomes "" so the string checks below do not throw. An empty URL contains no
        // "http", so it goes to the relative-path branch.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "";
        }
        // "def_img" and "full_view" are sentinel values, not URLs. The first shows a local error
        // image. The second shows the street-view marker over a fixed image.
        if (TextUtils.equals("def_img", imageUrl)) {
            imageView.setImageResource(R.mipmap.common_ic_hourse_error);
        } else if (TextUtils.equals("full_view", imageUrl)) {
            holder.streetView.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadRoundImage(context, "https://cdn.example/jiejing.png", imageView, 3);
        } else if (!imageUrl.contains("http")) {
            holder.streetView.setVisibility(View.INVISIBLE);
            imageUrl = FindBidewuUtil.buildCoverImageUrl(imageUrl);
            GlideUtils.getInstance().loadRoundImage(context, imageUrl, imageView, 3);

        } else {
            holder.streetView.setVisibility(View.INVISIBLE);
            Glide.with(context).asBitmap().load(imageUrl).apply(requestOptions).into(imageView);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the virtual adapter position, not the list index, so the listener
                // needs getRealPosition to find the photo. The parent, view and id arguments are
                // always null, null and 0.
                itemClickListener.onItemClick(null, null, position, 0);
            }
        });
    }


    public void setImageList(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
        // This jumps to the middle of the virtual range so the user can scroll either way. With 4
        // photos the count is 40000, the scroll target is 20000, and 20000 % 4 = 0, so the first
        // photo is shown.
        recyclerView.scrollToPosition(this.imageUrls.size() * 5000);
    }


    @Override
    public int getItemCount() {
        // Only lists of more than three photos get the 10000-fold virtual count. Shorter lists
        // show each photo once, and a null list shows nothing.
        return imageUrls != null ? (imageUrls.size() > 3 ? imageUrls.size() * 10000 : imageUrls.size()) : 0;
    }

    public String getImageUrl(int position) {
        return imageUrls.get(getRealPosition(position));
    }

    public int getRealPosition(int position) {
        // This maps a virtual position to a list index. For example, position 20005 with 4 photos
        // gives 1.
        return position % imageUrls.size();
    }

    public void setOnItemClicListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView photo;
        public View streetView;

        public Holder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            streetView = itemView.findViewById(R.id.tv_street_view);
        }
    }
}
