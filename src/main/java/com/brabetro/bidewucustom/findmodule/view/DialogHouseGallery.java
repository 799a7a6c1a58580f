/*
 * Full-screen dialog that pages through picture URLs with a ViewPager, one zoomable PhotoView per
 * page, each loaded by Glide. Callers add URLs with appendImages and then open the dialog at a
 * page with showAt. The list only grows, and each page change updates the "n/total" counter.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabetro.bidewucustom.commonbusiness.base.view.photoview.PhotoView;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer of a detail page: swipes through its own copy of the pictures, shows
 * "n/total", a tap on a picture closes it.
 */
public class DialogHouseGallery extends Dialog {

    /**
     * Shared by the dialog and GalleryAdapter; it is never cleared, so repeated appendImages calls
     * add up.
     */
    final List<String> images = new ArrayList<>();
    final ViewPager pager;
    final TextView indexText;

    public DialogHouseGallery(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.find_dialog_house_gallery);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        pager = findViewById(R.id.find_gallery_pager);
        indexText = findViewById(R.id.find_gallery_index_tv);
        pager.setAdapter(new GalleryAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    public void appendImages(List<?> list) {
        if (list != null) {
            for (Object image : list) {
                // String.valueOf turns each element into text, so a null element becomes the
                // string "null".
                images.add(String.valueOf(image));
            }
        }
        // Together with POSITION_NONE in getItemPosition this rebuilds every page, so the new URLs
        // show at once.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void showAt(int position) {
        if (images.isEmpty()) {
            return;
        }
        // Clamps into range: with 5 images, 7 becomes 4 and -2 becomes 0.
        int index = Math.max(0, Math.min(position, images.size() - 1));
        pager.setCurrentItem(index, false);
        // Set by hand because setCurrentItem fires no page-selected event when that page is
        // already current.
        showIndex(index);
        show();
    }

    void showIndex(int position) {
        // Counts from one: position 0 of 5 reads "1/5".
        indexText.setText((position + 1) + "/" + images.size());
    }

    class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view for each page; destroyItem removes it when the pager drops the page.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(Color.BLACK);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Glide.with(container.getContext()).load(images.get(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every page as changed, so notifyDataSetChanged recreates them all instead of
            // keeping stale ones.
            return POSITION_NONE;
        }
    }
}
