/*
 * Lets the user report a house listing and sends the report to the server. initView reads the
 * house id, name and type from the intent and fills a two-row list: check boxes at position 0 and
 * a text box at position 1. On submit, postData reads those same two rows, turns the choices into
 * report type codes and posts them through Retrofit. A success response opens the success screen
 * and closes this one, while any other outcome shows a toast. postData depends on initView having
 * filled both rows in that order.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.UserReportAddAdpter;
import com.brabetro.bidewucustom.mymodule.bean.report.AddReportBean;
import com.brabetro.bidewucustom.mymodule.bean.report.AddReportCheckBean;
import com.brabetro.bidewucustom.mymodule.bean.report.AddReportEditBean;
import com.brabetro.bidewucustom.mymodule.bean.report.PostReportBean;
import com.brabetro.bidewucustom.mymodule.bean.report.ResponseAddReportBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布新增举报
 */
public class UserReportAddActivity extends BaseActivity implements View.OnClickListener, MyActionBar.IOnBarClickListener, MyActionBar.IOnBarRightClickListener {
    ImmersionBar immersionBar;
    MyActionBar bar;
    RecyclerView rv;
    /**
     * Holds exactly the two rows added in initView. postData reads position 0 as the check row and
     * position 1 as the text row, so changing their order or count breaks submission.
     */
    List<AddReportBean> list;
    MultipleItemRvAdapter adapter;
    String houserId;
    String houseName;
    int houseType;

    @Override
    public int getLayout() {
        return R.layout.my_activity_add_user_report;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView() {
        houserId = getIntent().getStringExtra("houseId");
        houseName = getIntent().getStringExtra("houseName");
        // The house type may arrive as an int extra or as a string extra, and defaults to 1. A
        // non-empty string extra wins, so "2" gives 2 whatever the int extra holds. A non-numeric
        // string makes Integer.parseInt throw.
        houseType = getIntent().getIntExtra("houseType", 1);
        String type = getIntent().getStringExtra("houseType");
        if (!TextUtils.isEmpty(type)) {
            houseType = Integer.parseInt(type);
        }
        bar = findViewById(R.id.user_report_bar);
        rv = findViewById(R.id.user_report_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new UserReportAddAdpter(list);
        rv.setAdapter(adapter);
        // Names longer than five characters are cut to five plus "...", so "ABCDEFG" becomes
        // "ABCDE...". Names of five or fewer characters are shown whole.
        String shortName = houseName.length() > 5 ? houseName.substring(0, 5) + "..." : houseName;
        bar.setTitile("我要举报(" + shortName + ")");
        bar.setOnBarClickListener(this);
        bar.setRightRes(R.mipmap.my_of_zs_zydothint);
        bar.setOnBarRightClickListener(this);
        list.add(new AddReportCheckBean());
        list.add(new AddReportEditBean());
        // The rows were added after the adapter was built, so it must be told the data changed
        // before it shows them.
        adapter.notifyDataSetChanged();
        KeyBoardUtils.addOnSoftInputChangedListener(this, new KeyBoardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is open, so the list scrolls to the text
                // row at position 1 to keep it in view. When the keyboard closes, the list returns
                // to the top.
                if (height > 0) {
                    rv.smoothScrollToPosition(1);
                } else {
                    rv.smoothScrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void addListener() {
        findViewById(R.id.user_report_submit_tv).setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    @Override
    public void setData() {
    }

    @Override
    public void onClickLeft() {
        finish();
    }

    @Override
    public void onClicRight() {
        /*举报准则*/
        UIManager.getInstance().startUserReportExplainActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bar set up in initImmersionBar.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_report_submit_tv) {
            //提交
            postData();
        }
    }

    /**
     * 提交举报
     */
    void postData() {
        PostReportBean postReportBean = new PostReportBean();
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // With no stored user the method returns without a toast, so the tap appears to do
        // nothing.
        if (userInfo == null) {
            return;
        }
        // Codes are added in a fixed order: appearance 3, price 2, house 1, then 4 for written
        // text. For example, price plus some text gives [2, 4].
        List<Integer> reportType = new ArrayList<>();
        if (list.get(0) instanceof AddReportCheckBean) {
            AddReportCheckBean checkBean = (AddReportCheckBean) list.get(0);
            if (checkBean.isAppearance()) {
                reportType.add(3);
            }
            if (checkBean.isPrice()) {
                reportType.add(2);
            }
            if (checkBean.isHouse()) {
                reportType.add(1);
            }
        }
        if (list.get(1) instanceof AddReportEditBean) {
            AddReportEditBean editBean = (AddReportEditBean) list.get(1);

            // Written text counts as a report type only when it is non-empty, and only then is it
            // sent as the report content.
            if (!TextUtils.isEmpty(editBean.getEtInfo())) {
                reportType.add(4);
                postReportBean.setReportContent(editBean.getEtInfo());
            }
        }
        // An empty list means no box was ticked and no text was entered, so a hint is shown and no
        // request is sent.
        if (reportType.size() == 0) {
            ToastUtil.showToast(this, R.string.my_report_content, 500);
            return;
        }
        postReportBean.setReportType(reportType);
        postReportBean.setHouseId(houserId);
        postReportBean.setHouseType(houseType);
        postReportBean.setUserId(userInfo.userId);
        postReportBean.setUserPhone(userInfo.userPhone);
        RetrofitFactory.initRetrofit().getApiRequest().addReport(postReportBean)
                .compose(setThread())
                .subscribe(new BaseObserver<ResponseAddReportBean>() {
                    @Override
                    protected void onSuccess(ResponseAddReportBean value) throws Exception {
                        // A null body does nothing. When the flag is true, the success screen
                        // opens and this form finishes, so Back does not return to it. When the
                        // flag is false, the server's message is shown.
                        if (value != null) {
                            if (value.isFlag()) {
                                UIManager.getInstance().startUserReportAddSuccessActivity(UserReportAddActivity.this);
                                UserReportAddActivity.this.finish();
                            } else {
                                ToastUtil.showToast(UserReportAddActivity.this, value.getMsg(), 500);
                            }
                        }

                    }

                    @Override
                    protected void onCodeError(CodeErrorBean error) throws Exception {
                        // Code errors show the server's message. onFailure shows a general hint.
                        ToastUtil.showToast(UserReportAddActivity.this, error.msg, 500);

                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ToastUtil.showToast(UserReportAddActivity.this, "举报提交失败，请检查网络后重试", 500);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses the foreground.
        KeyBoardUtils.hideSoftInput(this);

    }

}
