/*
 * Displays a counselor's profile fetched for the userId passed in the launching Intent. setData
 * skips the request when no id was given. On success it turns the comma-separated skill string
 * into colored, outlined tags inside the FlowLayout, loads the portrait or a default image, and
 * fills the name, school and count fields. Failures are ignored, so the views keep whatever the
 * layout gives them. The left button finishes the screen.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceCounselorBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;

public class MyNewsHouseCounselorActivity extends BaseActivity implements View.OnClickListener {
    FlowLayout flowLayout;
    ImageView userImg;
    TextView tvUserName, tvSchool, tvServiceAmount, tvClient, tvDealAmount, tvDesc;
    String userId;
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_news_house_counselor;
    }

    @Override
    public void addListener() {
        findViewById(R.id.btn_left).setOnClickListener(this);
    }

    @Override
    public void initView() {
        flowLayout = findViewById(R.id.flow_ll);
        userImg = findViewById(R.id.user_photo_img);
        tvUserName = findViewById(R.id.user_name_tv);
        tvSchool = findViewById(R.id.user_school_tv);
        tvServiceAmount = findViewById(R.id.user_tv_1);
        tvClient = findViewById(R.id.user_tv_2);
        tvDealAmount = findViewById(R.id.user_tv_3);
        tvDesc = findViewById(R.id.user_desc_tv);
        // Read here so setData can use it, which needs initView to have run first.
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void setData() {
        // Without an id, no request is made and the profile views stay as laid out.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RetrofitFactory.initRetrofit().getApiRequest().getCounselorInfo(userId).compose(this.setThread()).subscribe(new BaseObserver<NewsHouseServiceCounselorBean>() {
            @Override
            protected void onSuccess(NewsHouseServiceCounselorBean bean) throws Exception {
                if (bean != null) {
                    // A 4dp corner radius is converted to pixels once and used for every skill
                    // tag's outline.
                    float round = SizeUtils.dp2px(4.0f);
                    if (!TextUtils.isEmpty(bean.getSkill())) {
                        String[] split = bean.getSkill().split(",");
                        // The index counts every split entry, including empty ones that are
                        // skipped below, and split drops trailing empty strings.
                        for (int i = 0; i < split.length; i++) {
                            if (!TextUtils.isEmpty(split[i])) {
                                TextView t = new TextView(MyNewsHouseCounselorActivity.this);
                                // Colors cycle through the four entries by index, and skipped
                                // empty entries still move the index on, so "A,,B" gives A
                                // colors[0] and B colors[2].
                                String color = colors[i % 4];
                                t.setTextColor(Color.parseColor(color));
                                t.setTextSize(10f);
                                t.setBackground(ShapeDrawableUtils.createStrokeDrawable(Color.parseColor(color), round));
                                // Padding is in pixels, and the 10 text size above is in scaled
                                // pixels.
                                t.setPadding(20, 6, 20, 6);
                                t.setText(split[i]);
                                flowLayout.addView(t);
                            }
                        }
                    }
                    // An empty portrait URL loads the default drawable directly; otherwise the URL
                    // is loaded with the same default resource passed along.
                    if (TextUtils.isEmpty(bean.getPortrait())) {
                        GlideUtils.getInstance().loadDrawable(MyNewsHouseCounselorActivity.this, R.mipmap.house_default, userImg);
                    } else {
                        GlideUtils.getInstance().loadImage(MyNewsHouseCounselorActivity.this, bean.getPortrait(), userImg, R.mipmap.house_default);
                    }
                    if (!TextUtils.isEmpty(bean.getGraduateUniversity())) {
                        // The school line is written only when a university is present, and its
                        // text is prefixed with a label.
                        tvSchool.setText("毕业于"+bean.getGraduateUniversity());
                    }
                    tvUserName.setText(bean.getRealName());
                    // Each count is joined as returned with its unit suffix, for example a value
                    // of 3 becomes "3次".
                    tvServiceAmount.setText(bean.getServiceAmount()+"次");
                    tvClient.setText(bean.getClient()+"人");
                    tvDealAmount.setText(bean.getDealAmount()+"人");
                    tvDesc.setText(bean.getSelfIntroduction());
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    /**
     * Four tag colors; a field initializer runs at construction, so the array is ready before any
     * response arrives.
     */
    String[] colors = new String[]{"#FF5D3B","#39C122","#2E7BFF","#FFCE2B"};
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
