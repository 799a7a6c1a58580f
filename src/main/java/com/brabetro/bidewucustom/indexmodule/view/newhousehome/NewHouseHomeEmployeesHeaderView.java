/*
 * Shows a horizontal list header on the new-house home page, with a title that opens a list page.
 * The constructors inflate a layout with a title and a horizontal RecyclerView, and the adapter is
 * built over a list this view owns. initView fills that list with three identical strings and
 * notifies the adapter. Tapping the title creates a RouterService on first use and opens the
 * house-master list, while item taps start nothing.
 */
package com.brabetro.bidewucustom.indexmodule.view.newhousehome;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.NewHouseEmployeesAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewHouseHomeEmployeesHeaderView extends FrameLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    RecyclerView recyclerView;
    NewHouseEmployeesAdapter adapter;
    /**
     * The adapter holds this list by reference, so rows appear by adding to it and calling
     * notifyDataSetChanged.
     */
    List<String> employeeList;
    RouterService routerService;

    public NewHouseHomeEmployeesHeaderView(Context context) {
        this(context, null);
    }

    public NewHouseHomeEmployeesHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHouseHomeEmployeesHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.index_layout_newhouse_home_head_employees, null);
        recyclerView = view.findViewById(R.id.rv_list);
        // The clickable title has the id tv_list; onClick checks for that same id.
        view.findViewById(R.id.tv_list).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        employeeList = new ArrayList<>();
        adapter = new NewHouseEmployeesAdapter(employeeList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // These three entries are the only ones ever added, so the strip always shows three equal
        // items.
        employeeList.add("11111111");
        employeeList.add("11111111");
        employeeList.add("11111111");
        adapter.notifyDataSetChanged();
        // Nothing here changes visibility, so the header shows as soon as it is added, unlike the
        // brand header, which starts hidden.
        addView(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_list) {
            initRouterService();
            routerService.openHouseMasterList();
        }
    }
    /**
     * routerService is created on the first title tap and reused after that.
     */
    void initRouterService(){
        if (routerService == null) {
            routerService = new Router(getContext()).create(RouterService.class);
        }
    }


    /**
     * Item taps reach this handler but open nothing; only the title leads to another page.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
