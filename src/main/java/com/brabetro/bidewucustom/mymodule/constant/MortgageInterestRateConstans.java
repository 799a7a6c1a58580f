/*
 * Two reference loan rate constants stored as floats, one for commercial loans and one for
 * provident fund loans.
 */
package com.brabetro.bidewucustom.mymodule.constant;

public class MortgageInterestRateConstans {
    /*
    * 商业贷款参照利率
    * */
    public final static float commercialLoanRate = 4.9f;

    /*
    * 公积金贷款参照利率
    * */
    public final static float providentFundRate = 3.25f;
}
