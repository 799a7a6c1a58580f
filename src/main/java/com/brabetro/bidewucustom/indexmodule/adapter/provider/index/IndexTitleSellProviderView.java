/*
 * A LinearLayout that inflates a title plus a horizontal list and fills them from an
 * IndexTitleSellBean. bindData sets up the RecyclerView once, writes the bean's type into the
 * title and feeds the list to an IndexTypeAStrAdpater created on first use. It hides the whole
 * view when the bean is null or its list is empty. SpaceItemDecoration supplies the gaps between
 * items.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexTitleSellBean;

public class IndexTitleSellProviderView extends LinearLayout {

    Context context;
    RecyclerView recyclerView;
    IndexTypeAStrAdpater adapter;
    String tag = "IndexTitleNewsProvider1111";


    public IndexTitleSellProviderView(Context context) {
        super(context);
        init(context);
    }

    public IndexTitleSellProviderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout directly to this view, which the
        // later findViewById calls rely on.
        LayoutInflater.from(this.context).inflate(R.layout.index_fragment_title_str_view, this);
    }

    IndexTitleSellProviderView setTextById(int id, String str) {
        ((TextView) findViewById(id)).setText(str);
        // Returns this so calls can be chained.
        return this;
    }

    public void bindData(IndexTitleSellBean item) {
        // Setup runs only once; adding the decoration on every bind would stack another set of
        // offsets each time.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) findViewById(R.id.index_fragmeng_type_rv);
            // 20dp of horizontal spacing and no vertical gap.
            recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(20), 0));
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
        }

        // The setup above runs even for a null item, so a later non-null bind finds the list
        // ready.
        if (item == null) {
            setVisibility(GONE);
            return;
        } else {
            setTextById(R.id.index_fragmeng_type_tv, item.getType());
        }

        if (adapter == null) {
            // The type string reaches the adapter only when it is created; later binds pass just
            // the new list.
            adapter = new IndexTypeAStrAdpater(item.getList(),item.getType());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(item.getList());
        }
        // Shown only when the list has at least one entry.
        setVisibility(item!=null && item.getList().size()>0 ? VISIBLE : GONE);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int verticalSpacing;

        public SpaceItemDecoration(int spacing,int verticalSpacing) {
            this.spacing = spacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Assumes a LinearLayoutManager; with any other layout manager this cast throws.
            LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());
            // In vertical lists every item gets verticalSpacing above it and spacing on both
            // sides, and the last item also gets verticalSpacing below.
            if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.bottom = verticalSpacing;
                }

                outRect.top = verticalSpacing;
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                // With spacing 40px and three items, item 0 gets left 40, items 1 and 2 get left
                // 20, and item 2 also gets right 40.
                if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                    outRect.right = spacing;
                }

                // horizontal lists: full spacing before the first item, half spacing between items
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = spacing;
                } else {
                    outRect.left = spacing / 2;
                }
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            }
        }
    }
}
