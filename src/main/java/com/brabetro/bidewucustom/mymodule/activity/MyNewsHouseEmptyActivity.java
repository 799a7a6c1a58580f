/*
 * Shows a default service-order page with a banner image and two contact actions: an in-app chat
 * with customer service, or dialing a phone number. setData reads the number from the launching
 * Intent and fetches a banner URL, loading it only when it is non-empty. Dialing goes through
 * requestCallPhonePermission. If the permission is already held it dials at once; otherwise it
 * asks, and onRequestPermissionsResult dials on grant or shows a toast on refusal.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceDefaultBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

public class MyNewsHouseEmptyActivity extends BaseActivity implements View.OnClickListener {
    MyActionBar bar;
    ImageView img;
    String phone;
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_my_news_house_empty;
    }

    @Override
    public void addListener() {
        // bar is assigned in initView, so this listener setup needs initView to have run first.
        bar.setOnBarClickListener(new MyActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        findViewById(R.id.tv_im).setOnClickListener(this);
        findViewById(R.id.tv_call_phone).setOnClickListener(this);
    }

    @Override
    public void initView() {
        bar = (MyActionBar)findViewById(R.id.bar);
        img = (ImageView)findViewById(R.id.bg_img);
        bar.setTitile("我的服务单");
    }

    @Override
    public void setData() {
        // The extra may be absent, and callPhone then substitutes a fixed number.
        phone = getIntent().getStringExtra("phone");
        RetrofitFactory.initRetrofit().getApiRequest().getNewsHouseServiceDefault().compose(this.setThread()).subscribe(new BaseObserver<NewsHouseServiceDefaultBean>() {
            @Override
            protected void onSuccess(NewsHouseServiceDefaultBean newsHouseServiceDefaultBean) throws Exception {
                if (newsHouseServiceDefaultBean != null && !TextUtils.isEmpty(newsHouseServiceDefaultBean.getBannerPic())) {
                    Glide.with(MyNewsHouseEmptyActivity.this).load(newsHouseServiceDefaultBean.getBannerPic()).into(img);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_im) {
            // Starts the service chat with an empty string as its second argument.
            RongIMUtlis.startChatWithService(this, "");
        } else if (id == R.id.tv_call_phone && requestCallPhonePermission(REQUEST_CODE_PERMISSION_CALL_PHONE)) {
            callPhone();
        }
    }

    /**
     * Ties the permission request to its result in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION_CALL_PHONE = 100;

    public void callPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = "4000000000";
        }
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phone));
        startActivity(intent);

    }

    private boolean requestCallPhonePermission(int requestCode){
        // Below Android M permissions are granted at install time, so the method returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_CALL_PHONE){
            // An empty grantResults array is handled as a refusal, the same as a denied result.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                // Shows the refusal toast with a duration argument of 500.
                ToastUtil.showToast(this, "授权失败", 500);
            }
        }
    }
}
