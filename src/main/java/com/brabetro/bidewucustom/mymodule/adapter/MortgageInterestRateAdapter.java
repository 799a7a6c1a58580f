/*
 * Shows each mortgage interest rate in a list as a line of text. The line names the loan kind and
 * how far the rate floats from a base rate, and the chosen rate gets its own color. The host sets
 * the base rate, loan type and chosen rate through setRateParams. Each bind then reads these
 * shared fields in bindRateInfo, which gets the float percent from calcRateDeviation.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.mymodule.R;

import java.math.BigDecimal;

public class MortgageInterestRateAdapter extends BaseQuickAdapter<Float,BaseViewHolder> {

    /**
     * Starts at 0 and must be set to a nonzero value before rows bind, since every rate is divided
     * by it.
     */
    float baseRate = 0;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Float o) {
        bindRateInfo(baseViewHolder,o);
    }

    public MortgageInterestRateAdapter() {
        super(R.layout.my_activity_mortgage_interest_rate_item,null);
    }

    /**
     * @param baseRate 基准利率
     * @param type 按揭类型
     *            1:商业贷款
     *            其他:公积金贷款
     */
    int loanType = 1;
    String selectedRate;
    public void setRateParams(float baseRate,int type , String selectedRate){
        this.baseRate = baseRate;
        this.loanType = type;
        this.selectedRate = selectedRate;
    }

    protected void bindRateInfo(BaseViewHolder helper, Float rate){
        StringBuffer reteInfoTx = new StringBuffer();
        reteInfoTx.append("最新");
        reteInfoTx.append(loanType == 1 ? "商业贷款" : "公积金贷款");
        // The branch is chosen by plain float comparison, so only an exactly equal rate is shown
        // as the base rate.
        if (rate > baseRate){
            //上浮
            reteInfoTx.append("利率").append("上浮").append((int) (calcRateDeviation(rate,baseRate)*100)).append("%");
        }else if (rate < baseRate){
            //下浮
            reteInfoTx.append("利率").append("下浮").append((int) (calcRateDeviation(rate,baseRate)*100)).append("%");
        }else {
            reteInfoTx.append("基准利率");
        }
        reteInfoTx.append("(").append(rate).append("%").append(")");
        helper.setText(R.id.tv_rate_info,reteInfoTx.toString());
        // The highlight compares against Float.toString of the rate, so selectedRate must be
        // written the same way: "4.9" matches but "4.90" does not.
        helper.setTextColor(R.id.tv_rate_info, Color.parseColor(TextUtils.equals(selectedRate,rate+"")?"#FFC400":"#999999"));
    }

    /**
     * 利率相对基准利率的浮动比例
     * @return 返回偏差比例(0.x)
     */
    double calcRateDeviation(double r1,double r2){
        double r;
        if (r1/r2 > 1){
            r = r1/r2 - 1;
        }else {
            r = 1 - r1/r2;
        }
        // Rounds half up to two places. For example, rate 5.39 on base 4.9 gives a ratio near
        // 1.10, a deviation of 0.10, and the text 上浮10%.
        return new BigDecimal(r).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
