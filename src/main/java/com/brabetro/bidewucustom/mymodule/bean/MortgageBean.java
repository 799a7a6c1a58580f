/*
 * Parcelable holder of mortgage inputs: loan amount and rate kept as strings, and repayment time,
 * early repayment month, first year, first month, payback method and calculation method as ints.
 * The no-arg constructor leaves the strings null and the ints 0. writeToParcel and the Parcel
 * constructor must keep the same field order, since a Parcel is read back by position.
 */
package com.brabetro.bidewucustom.mymodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MortgageBean implements Parcelable {
    /**
     * Amount and rate stay as raw strings here, so no parsing or format check happens in this
     * class.
     */
    String mortgage;    //贷款金额
    String rate;     //利率
    int time;   //还款时间
    int aheadTime;    //提前还款月
    int firstYear;
    int firstMonth;
    int paybackMethod;
    int calculationMethod;

    public MortgageBean() {
    }

    /**
     * Returns the same static CREATOR as the public field below.
     */
    public static Creator<MortgageBean> getCREATOR() {
        return CREATOR;
    }

    public String getMortgage() {
        return mortgage;
    }

    public void setMortgage(String mortgage) {
        this.mortgage = mortgage;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getAheadTime() {
        return aheadTime;
    }

    public void setAheadTime(int aheadTime) {
        this.aheadTime = aheadTime;
    }

    public int getFirstYear() {
        return firstYear;
    }

    public void setFirstYear(int firstYear) {
        this.firstYear = firstYear;
    }

    public int getFirstMonth() {
        return firstMonth;
    }

    public void setFirstMonth(int firstMonth) {
        this.firstMonth = firstMonth;
    }

    public int getPaybackMethod() {
        return paybackMethod;
    }

    public void setPaybackMethod(int paybackMethod) {
        this.paybackMethod = paybackMethod;
    }

    public int getCalculationMethod() {
        return calculationMethod;
    }

    public void setCalculationMethod(int calculationMethod) {
        this.calculationMethod = calculationMethod;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is two strings, then six ints; the Parcel constructor reads them back in this
        // exact sequence, so a new field must go in the same position in both.
        dest.writeString(this.mortgage);
        dest.writeString(this.rate);
        dest.writeInt(this.time);
        dest.writeInt(this.aheadTime);
        dest.writeInt(this.firstYear);
        dest.writeInt(this.firstMonth);
        dest.writeInt(this.paybackMethod);
        dest.writeInt(this.calculationMethod);
    }

    /**
     * Reached through CREATOR.createFromParcel; each read must match the write order, or values
     * shift into the wrong fields.
     */
    protected MortgageBean(Parcel in) {
        this.mortgage = in.readString();
        this.rate = in.readString();
        this.time = in.readInt();
        this.aheadTime = in.readInt();
        this.firstYear = in.readInt();
        this.firstMonth = in.readInt();
        this.paybackMethod = in.readInt();
        this.calculationMethod = in.readInt();
    }

    public static final Creator<MortgageBean> CREATOR = new Creator<MortgageBean>() {
        @Override
        public MortgageBean createFromParcel(Parcel source) {
            return new MortgageBean(source);
        }

        @Override
        public MortgageBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new MortgageBean[size];
        }
    };
}
