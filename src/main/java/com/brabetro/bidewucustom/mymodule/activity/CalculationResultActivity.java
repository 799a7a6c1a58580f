/*
 * Computes house purchase costs from the intent extras "area", "price", "isFirst" and "isElevator"
 * and shows them. setData gets the total price from area and unit price through
 * MyBiduwuUtlis.multiplyMoney. It then derives the deed tax, stamp duty and maintenance fund from
 * that total, using rates chosen by the isFirst and isElevator fields, and adds fixed amounts of
 * 80 and 5. The helper methods read fields that setData fills, so they give correct results only
 * after setData has read the extras.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

public class CalculationResultActivity extends BaseActivity implements MyActionBar.IOnBarClickListener {
    MyActionBar bar;
    TextView tvHouseTotal;
    TextView tvDeedTax;
    TextView tvPrintingCost;
    TextView tvMaintenanceFund;
    TextView tvTotal;
    ImmersionBar immersionBar;

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(immersionBar!=null){
            immersionBar.destroy();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_calculation_result;
    }

    @Override
    public void initView() {
        bar = (MyActionBar) findViewById(R.id.my_bar);
        bar.setTitile("计算结果");
        bar.setOnBarClickListener(this);
        tvHouseTotal = (TextView) findViewById(R.id.tv_total_price);
        tvDeedTax = (TextView) findViewById(R.id.tv_deed_tax);
        tvPrintingCost = (TextView) findViewById(R.id.tv_printing_cost);
        tvMaintenanceFund = (TextView) findViewById(R.id.tv_maintenance_fund);
        tvTotal = (TextView) findViewById(R.id.tv_all_price);
    }
    /**
     * Missing extras default to 0 for area and price and to false for both flags.
     */
    double area;//面积
    double price;//单价
    boolean isFirst;  // true 首套
    boolean isElevator;  //false 无电梯
    /**
     * Format used for every amount except the house total; for example, 1234.5 becomes "1234.50元".
     */
    String formt = "%.2f元";
    @Override
    public void setData() {
        //获取入参
        area = getIntent().getDoubleExtra("area",0.00);
        price = getIntent().getDoubleExtra("price",0.00);
        isFirst = getIntent().getBooleanExtra("isFirst",false);
        isElevator = getIntent().getBooleanExtra("isElevator",false);
        //1.房屋成交总价
        double houseTotal = MyBiduwuUtlis.multiplyMoney(area,price);//面积*单价
        // The house total is formatted with formatMoney instead of formt, so it may look different
        // from the other amounts.
        tvHouseTotal.setText(MyBiduwuUtlis.formatMoney(houseTotal)+"元");
        //2.契税
        double deedTax = deeTax(houseTotal);
        tvDeedTax.setText(String.format(formt,deedTax));
        //3.印花税
        double printingTax = cost(houseTotal);
        tvPrintingCost.setText(String.format(formt,printingTax));
        //4.住宅专项维修资金
        double maintenanceFund = maintenanceFund(houseTotal);
        tvMaintenanceFund.setText(String.format(formt,maintenanceFund));
        //5.新房公摊面积费
        double publicAreaShare = 80;
        //6.代办服务费
        double agencyServiceCharge= 5;
        //合计
        double total = deedTax+printingTax+maintenanceFund+agencyServiceCharge+publicAreaShare;
        // The total adds 80 and 5 to the three computed items; these two amounts are the same for
        // every input and are not shown on their own here.
        tvTotal.setText(String.format(formt,total));

    }
    double deeTax(double houseTotal){//契税
        // A first home is charged by area band: up to 90 uses 0.01, over 90 up to 144 uses 0.015,
        // and above 144 uses 0.03. For example, area 90 gives 0.01, 90.5 gives 0.015, and 144
        // still gives 0.015.
        if(isFirst){  //true首套房 0.01~0.03
            if(area<=90){
                return MyBiduwuUtlis.multiplyMoney(houseTotal,0.01);
            }else if(area>90&&area<=144){
                return MyBiduwuUtlis.multiplyMoney(houseTotal,0.015);
            }else {
                return MyBiduwuUtlis.multiplyMoney(houseTotal,0.03);
            }
        }else {
            // A home that is not the first always uses 0.03, whatever its area.
            return MyBiduwuUtlis.multiplyMoney(houseTotal,0.03);
        }
    }
    double cost(double houseTotal){//印花税
        // One flat rate of 0.0005 of the house total.
        return MyBiduwuUtlis.multiplyMoney(houseTotal,0.0005);
    }
    double maintenanceFund(double houseTotal){//维修资金
        // The rate is 0.03 of the total with an elevator and 0.02 without one.
        if(isElevator){//true 电梯
            return MyBiduwuUtlis.multiplyMoney(houseTotal,0.03);
        }else {
            return MyBiduwuUtlis.multiplyMoney(houseTotal,0.02);
        }
    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClickLeft() {
        finish();
    }
}
