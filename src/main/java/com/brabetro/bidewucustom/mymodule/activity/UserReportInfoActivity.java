/*
 * Shows one report's details. The header holds the house image, name and info, and the title
 * depends on reportStatus. addView builds a vertical timeline whose rows also depend on
 * reportStatus, and keywords in those rows are coloured. Tapping the house row opens the listing,
 * but only when isReal is non-zero. Tapping the call row dials a fixed number; if CALL_PHONE is
 * not yet granted, the permission is requested first and onRequestPermissionsResult passes the
 * result to callback. A shared clicked flag, reset after 1000 ms, ignores repeated taps on either
 * row.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

/**
 * 详情
 */
public class UserReportInfoActivity extends BaseActivity implements View.OnClickListener {
    String housId, city;
    String houseName;
    /**
     * Statuses 2 and 3 are valid reports and 4 is invalid. Any other value gives a generic title
     * and only the first timeline row.
     */
    int reportStatus;
    String houseImgUrl;
    String houseInfo;
    /**
     * houseType 2 opens a rental listing and any other value a second-hand one. isReal 0 stops the
     * house row from opening anything.
     */
    int houseType, isReal;
    TextView tvHouseInfo, tvHouseName;
    MyActionBar myActionBar;
    ImageView houseImg;
    LinearLayout infoLL;
    /**
     * Debounce flag shared by both tappable rows; it is set on a tap and cleared 1000 ms later.
     */
    boolean clicked;

    @Override
    public int getLayout() {
        return R.layout.my_activity_user_report_info;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView() {
        housId = getIntent().getStringExtra("housId");
        houseName = getIntent().getStringExtra("houseName");
        // A missing status defaults to 0, which takes the generic branches for both the title and
        // the timeline.
        reportStatus = getIntent().getIntExtra("reportStatus", 0);
        houseImgUrl = getIntent().getStringExtra("houseImgUrl");
        houseInfo = getIntent().getStringExtra("houseInfo");
        city = getIntent().getStringExtra("city");
        houseType = getIntent().getIntExtra("houseType", 1);
        isReal = getIntent().getIntExtra("isReal", 0);

        myActionBar = findViewById(R.id.bar_title);
        houseImg = findViewById(R.id.my_user_report_house_img);
        tvHouseInfo = findViewById(R.id.my_user_report_house_info_tv);
        tvHouseName = findViewById(R.id.my_user_report_house_name_tv);
        tvHouseInfo.setText(houseInfo);
        tvHouseName.setText(houseName);
        GlideUtils.getInstance().loadRoundImage(this, houseImgUrl, houseImg, 4);
        StringBuilder stringBuilder = new StringBuilder();
        infoLL = findViewById(R.id.my_user_report_info_ll);
        // Example: status 4 with the name "ABCDEFG" gives the title "无效举报(ABCDE...)".
        if (reportStatus == 2 || reportStatus == 3) {
            stringBuilder.append("有效举报");
        } else if (reportStatus == 4) {
            stringBuilder.append("无效举报");
        } else {
            stringBuilder.append("举报详情");
        }
        String shortName;
        if (houseName.length() > 5) {
            shortName = houseName.substring(0, 5) + "...";
        } else {
            shortName = houseName;
        }
        // An empty name leaves out the parentheses, so only the status text remains.
        if (!TextUtils.isEmpty(shortName)) {
            stringBuilder.append("(");
            stringBuilder.append(shortName);
            stringBuilder.append(")");
        }
        myActionBar.setTitile(stringBuilder.toString());
        addView();
    }

    @Override
    public void setData() {

    }

    /**
     * Every status starts with the same contact row. Status 4 adds two rows and a closing row.
     * Statuses 2 and 3 share four rows: status 3 then adds a reward row and a closing row, while
     * status 2 ends on a pending-payment row. Only the final row of each branch uses
     * creatViewLast, so other statuses have no last-item row.
     */
    void addView() {

        infoLL.addView(creatView("鉴房师与您取得联系，确认举报原因并进行相关记录", "", ""));
        if (reportStatus == 4) {
            infoLL.addView(creatView("鉴房师与经纪公司取得联系，经核实，该房源为真实房源", "真实房源", "#37DC9C"));
            infoLL.addView(creatView("您的举报为无效举报，感谢您为打造全网真房源做出的贡献", "无效举报", "#FE4D4D"));
            infoLL.addView(creatViewLast("举报事件结束", "", ""));
        } else if (reportStatus == 3 || reportStatus == 2) {
            infoLL.addView(creatView("鉴房师与经纪公司取得联系，经核实，该房源为虚假房源", "虚假房源", "#FE4D4D"));
            infoLL.addView(creatView("您的举报为有效举报", "有效举报", "#37DC9C"));
            infoLL.addView(creatView("涉事虚假房源被下架", "", ""));
            infoLL.addView(creatView("客服与您取得联系并交谈相关情况", "", ""));
            if (reportStatus == 3) {
                infoLL.addView(creatView("示例平台向您支付宝账户发放奖励1000元，以表示我们对您的感谢", "1000元", "#FE4D4D"));
                infoLL.addView(creatViewLast("举报事件结束", "", ""));
            } else {
                infoLL.addView(creatViewLast("相关部门正在处理打款事宜1000元鼓励金即将到账", "1000元", "#FE4D4D"));
            }
        }
    }

    /**
     * Colours the first occurrence of content inside info, from its index to index plus its
     * length. For example, content "真实房源" at index i colours four characters starting at i. When
     * content is empty or not found, the text is set plain and color is never parsed, which is why
     * callers pass "" for both.
     */
    View creatView(String info, String content, String color) {
        View view = LayoutInflater.from(this).inflate(R.layout.my_activity_user_report_info_item, null);
        TextView vInfo = view.findViewById(R.id.my_user_report_info_item_tv);
        if (!TextUtils.isEmpty(content)) {
            SpannableString spannableString = new SpannableString(info);
            int index = info.indexOf(content);
            if (index > -1) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vInfo.setText(spannableString);
            } else {
                vInfo.setText(info);
            }
        } else {
            vInfo.setText(info);
        }

        return view;
    }

    /**
     * Same highlighting as creatView, but it inflates the separate last-item layout used for the
     * final timeline row.
     */
    View creatViewLast(String info, String content, String color) {
        View view = LayoutInflater.from(this).inflate(R.layout.my_activity_user_report_info_last_item, null);
        TextView vInfo = view.findViewById(R.id.my_user_report_info_last_item_tv);
        if (!TextUtils.isEmpty(content)) {
            SpannableString spannableString = new SpannableString(info);
            int index = info.indexOf(content);
            if (index > -1) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, index + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vInfo.setText(spannableString);
            } else {
                vInfo.setText(info);
            }
        } else {
            vInfo.setText(info);
        }

        return view;
    }

    @Override
    public void addListener() {
        myActionBar.setOnBarClickListener(new MyActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        findViewById(R.id.my_user_report_house_ll).setOnClickListener(this);
        findViewById(R.id.my_user_report_call_ll).setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call-permission request is handled. On a grant, callback dials; on a denial,
        // nothing happens.
        if (requestCode == PermissionHelper.requestCall) {
            PermissionHelper.getInstance().onPermissionResult(requestCode, grantResults, callback);
        }
    }

    PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            callPhone();
        }

        @Override
        public void onDenied() {

        }
    };

    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        intent.setData(Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // A second tap within 1000 ms is ignored. The flag is set before the id check, so a tap on
        // either row blocks both.
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(v);
        int id = v.getId();
        if (id == R.id.my_user_report_house_ll) {
            // When the listing is not real, the tap does nothing, but the flag still resets after
            // the delay.
            if (isReal == 0) {
                return;
            }
            RouterManager.getInstance().openHouse(this, houseType == 2 ? HouseTypeEnum.RENT_HOUSE : HouseTypeEnum.SECOND_HOUSE, housId, "举报详情", city);
        } else if (id == R.id.my_user_report_call_ll) {
            // If the permission is already held, the call dials at once; otherwise dialing
            // continues in callback once the user answers the request.
            if (PermissionHelper.getInstance().isPermissionGranted(this, android.Manifest.permission.CALL_PHONE)) {
                callPhone();
            } else {
                PermissionHelper.getInstance().requestCallPermission(this);
            }
        }
    }

    private void restoreClickableState(final View v) {
        // The reset is posted on the tapped view and runs 1000 ms later.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }
}
