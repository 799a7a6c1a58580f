/*
 * Binds a report row with three check boxes whose states live in an AddReportCheckBean through
 * setHouse, setPrice and setAppearance. bindCheckBoxes stores the bean as currentCheckBean. It
 * attaches a checked listener only when a box is a new instance, sets click listeners on three row
 * views so tapping a row toggles its box, and finally loads the bean's saved values into the
 * boxes. Checked listeners read currentCheckBean when the change happens, while click listeners
 * capture the bean passed to that bind.
 */
package com.brabetro.bidewucustom.mymodule.adapter.provider.report;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.report.AddReportBean;
import com.brabetro.bidewucustom.mymodule.bean.report.AddReportCheckBean;

public class UserReportTopProvider extends BaseItemProvider{

    /**
     * The three box fields hold the last bound instances; identity comparison against the holder's
     * views decides whether listeners need attaching again.
     */
    CheckBox houseCheckBox;
    CheckBox priceCheckBox;
    CheckBox appearanceCheckBox;
    /**
     * Shared by all three checked listeners, so a toggle always lands in the bean of the latest
     * bind.
     */
    AddReportCheckBean currentCheckBean;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Casts the item, so a row whose data is not an AddReportCheckBean throws
        // ClassCastException.
        bindCheckBoxes(helper, (AddReportCheckBean) data, position);

    }

    @Override
    public int layout() {
        return R.layout.my_activity_add_user_report_item;
    }


    public void bindCheckBoxes(BaseViewHolder helper, AddReportCheckBean checkBean, int position) {
        currentCheckBean = checkBean;
            //house
        if (houseCheckBox != helper.getView(R.id.user_report_add_no_house_cb)) {
            // The lookup and checked listener happen when the bound view changes, and that listener
            // writes to the bean of the latest bind. The row click listeners below are reset on
            // every bind with the current bean.
            houseCheckBox = helper.getView(R.id.user_report_add_no_house_cb);

            houseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    currentCheckBean.setHouse(isChecked);
                }
            });
        }

        // setChecked fires the checked listener, which writes currentCheckBean; the next line then
        // writes the same value into the captured checkBean, so both agree when they are one
        // object.
        helper.getView(R.id.user_report_add_no_house_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                houseCheckBox.setChecked(!houseCheckBox.isChecked());
                checkBean.setHouse(houseCheckBox.isChecked());
            }
        });

        //price
        if (priceCheckBox != helper.getView(R.id.user_report_add_no_price_cb)) {
            // Same pattern as the house box: reassign and attach the listener only when the holder
            // holds a new CheckBox.
            priceCheckBox = helper.getView(R.id.user_report_add_no_price_cb);

            priceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    currentCheckBean.setPrice(isChecked);
                }
            });
        }

        // The view with id user_report_add_no_house_2 toggles the price box, not the house box.
        helper.getView(R.id.user_report_add_no_house_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceCheckBox.setChecked(!priceCheckBox.isChecked());
                checkBean.setPrice(priceCheckBox.isChecked());
            }
        });

        //appearance
        if (appearanceCheckBox != helper.getView(R.id.user_report_add_no_appearance_cb)) {
            // Same pattern as above for the appearance box.
            appearanceCheckBox = helper.getView(R.id.user_report_add_no_appearance_cb);

            appearanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    currentCheckBean.setAppearance(isChecked);
                }
            });
        }
        // The view with id user_report_add_no_house_3 toggles the appearance box.
        helper.getView(R.id.user_report_add_no_house_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appearanceCheckBox.setChecked(!appearanceCheckBox.isChecked());
                checkBean.setAppearance(appearanceCheckBox.isChecked());
            }
        });

        // These setChecked calls fire the checked listeners, which write the same values into the
        // current bean. They must run after the boxes are assigned above.
        houseCheckBox.setChecked(checkBean.isHouse());
        priceCheckBox.setChecked(checkBean.isPrice());
        appearanceCheckBox.setChecked(checkBean.isAppearance());


    }

    @Override
    public int viewType() {
        return AddReportBean.ADDREPORTCHECK;
    }
}
