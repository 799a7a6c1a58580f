/*
 * Lets the user pick a loan interest rate and returns it to the caller as a string extra `rate`
 * with RESULT_OK. `loansType` 1 lists the commercial presets and 2 lists the provident-fund
 * presets, and tapping one returns it directly. Alternatively, the user types a base rate and a
 * multiple. A shared TextWatcher keeps `resultRate` as their product, and confirm returns that
 * value after checking that both fields are present and nonzero.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.MortgageInterestRateAdapter;
import com.brabetro.bidewucustom.mymodule.constant.MortgageInterestRateConstans;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

import java.util.ArrayList;
import java.util.List;

public class MortgageInterestRateActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, MyActionBar.IOnBarClickListener {

    /**
     * These are the preset rates listed in percent: `rateList` uses the 11 commercial values when
     * `loansType` is 1 and the 3 provident-fund values when it is 2.
     */
    float[] mCommercialRateArray = new float[]{4.9f, 6.86f, 5.88f, 5.64f, 5.39f, 5.15f, 4.66f, 4.41f, 4.17f, 3.92f, 3.43f};
    float[] mProvidentFundRateArray = new float[]{3.25f, 3.90f, 3.58f};
    MyActionBar bar;
    RecyclerView rv;
    MortgageInterestRateAdapter adapter;
    int loansType;
    EditText etRate;
    EditText etMultiple;
    TextView tvResult;
    ImmersionBar immersionBar;
    /**
     * The caller's current `rate` string, passed through to the adapter.
     */
    String selectorRate;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏软键盘
        KeyBoardUtils.hideKeyboard(findViewById(R.id.ll_root));
    }


    @Override
    public void setData() {


    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_interest_rate;
    }

    /**
     * `currentRate` is the base rate for the loan type and fills the rate field at start.
     * `resultRate` is the latest rate-times-multiple value, and it is what confirm returns.
     */
    float currentRate = 0;
    double resultRate = 0;

    @Override
    public void initView() {
        bar = findViewById(R.id.rate_bar);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MortgageInterestRateAdapter();
        rv.setAdapter(adapter);

        bar.setTitile("利率选择");

        // The type defaults to 1 when the extra is absent. Any value other than 1 takes the
        // provident-fund base rate here, but `rateList` fills the list only for 1 or 2.
        loansType = getIntent().getIntExtra("loansType", 1);
        selectorRate = getIntent().getStringExtra("rate");
        currentRate = loansType == 1 ? MortgageInterestRateConstans.commercialLoanRate : MortgageInterestRateConstans.providentFundRate;


        etRate = findViewById(R.id.et_rate);
        etMultiple = findViewById(R.id.et_multiple);
        tvResult = findViewById(R.id.tv_result);

        etRate.setText("" + currentRate);
        etRate.setSelection(etRate.getText().toString().length());
        etMultiple.setText("1");


        // Starts with a multiple of 1, matching the "1" put into the multiple field, so the result
        // line shows the base rate before any edit.
        resultRate = MyBiduwuUtlis.multiplyMoney(currentRate, 1);
        tvResult.setText(" =" + resultRate + "%");

        rateList();
    }

    @Override
    public void addListener() {
        bar.setOnBarClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        // Both fields share one watcher, so editing either one recomputes the product from the
        // current text of both.
        etMultiple.addTextChangedListener(textWatcher);
        etRate.addTextChangedListener(textWatcher);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClickLeft() {
        finish();
    }

    /**
     * Rejects empty fields and fields that parse to 0. `stringToDouble` turns text it cannot parse
     * into 0, so such text is rejected the same way. Because the watcher recomputes on every valid
     * edit, the `resultRate` returned matches the fields at this point.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            String strRateValue = etRate.getText().toString();
            String strMultipleValue = etMultiple.getText().toString();

            if (TextUtils.isEmpty(strRateValue)) {
                ToastUtil.showToast(this, "请输入利率", Toast.LENGTH_SHORT);
                return;
            }

            if (TextUtils.isEmpty(strMultipleValue)) {
                ToastUtil.showToast(this, "请输入倍数", Toast.LENGTH_SHORT);
                return;
            }

            double rateValue = stringToDouble(strRateValue);
            double multipleValue = stringToDouble(strMultipleValue);
            if (rateValue == 0) {
                ToastUtil.showToast(this, "请输入利率", Toast.LENGTH_SHORT);
                return;
            }

            if (multipleValue == 0) {
                ToastUtil.showToast(this, "请输入倍数", Toast.LENGTH_SHORT);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("rate", resultRate + "");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Leaves the previous result shown while either field is empty or parses to 0. For
        // example, typing "0" as the multiple keeps the last valid value.
        @Override
        public void afterTextChanged(Editable editable) {
            String strRateValue = etRate.getText().toString();
            String strMultipleValue = etMultiple.getText().toString();

            if (TextUtils.isEmpty(strRateValue) || TextUtils.isEmpty(strMultipleValue)) {
                return;
            }
            double rateValue = stringToDouble(strRateValue);
            double multipleValue = stringToDouble(strMultipleValue);

            if (rateValue == 0 || multipleValue == 0) {
                return;
            }
            resultRate = MyBiduwuUtlis.multiplyMoney(rateValue, multipleValue);
            tvResult.setText(" =" + resultRate + "%");
        }
    };

    /**
     * Any parse failure, such as "." or "1.2.3", returns 0, which callers treat the same as
     * missing input.
     */
    double stringToDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The adapter gets the base rate, loan type and caller's rate before the list data arrives.
     */
    void rateList() {

        adapter.setRateParams(currentRate, loansType, selectorRate);

        List<Float> list = new ArrayList<>();
        // Types other than 1 or 2 match no case, so the list stays empty.
        switch (loansType) {
            case 1:
                for (float item : mCommercialRateArray) {
                    list.add(item);
                }
                break;
            case 2:
                for (float item : mProvidentFundRateArray) {
                    list.add(item);
                }
                break;
        }
        adapter.setNewData(list);


    }

    /**
     * Returns the tapped preset without using the manual fields. The Float is converted to text,
     * so 4.9f is sent as "4.9". Positions out of range and non-Float items are ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= adapter.getItemCount()) {
            return;
        }
        if (!(adapter.getItem(position) instanceof Float)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("rate", adapter.getItem(position) + "");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
