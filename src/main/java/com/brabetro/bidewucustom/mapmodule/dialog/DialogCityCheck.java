/*
 * Asks the user whether to switch the app's current city to a given name, and carries out the
 * switch through EventBus. The constructor registers the instance on the default bus. show builds
 * the dialog, and its confirm button loads the city list and stores the first city whose name
 * matches. onBusEvent completes the switch when an OtcMessageEvent with message "3001" arrives: it
 * dismisses the dialog and calls the caller's listener. The cancel button, a dialog cancel, a load
 * error and the "3001" event each unregister the instance.
 */
package com.brabetro.bidewucustom.mapmodule.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.data.DataManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.brabetro.bidewucustom.commonbusiness.data.listener.OnGetCityListener;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mapmodule.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogCityCheck {
    private AlertDialog cityDialog;
    private OnSwitchSuccessListener switchListener;

    public DialogCityCheck() {
        // The check avoids the exception EventBus throws when the same object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(OtcMessageEvent event) {
        // switchListener is set only by show, so a "3001" message that arrives before show is
        // ignored, and cityDialog is never used while it is still null.
        if (event.getMessage().equals("3001") && switchListener != null) {
            cityDialog.dismiss();
            switchListener.onSwitchSuccess();
            EventBus.getDefault().unregister(this);
        }
    }

    public void show(final Activity activity, final String cityName, OnSwitchSuccessListener switchSuccessListener) {
        switchListener = switchSuccessListener;
        cityDialog = new AlertDialog.Builder(activity)
                .setMessage("当前城市是" + CityManager.getInstance().getCityName() + "，与您的定位地址不符，你可以选择")
                .setNegativeButton(com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EventBus.getDefault().unregister(DialogCityCheck.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Catches cancels that bypass the buttons, such as the back key.
                        EventBus.getDefault().unregister(DialogCityCheck.this);
                    }
                })
                .setPositiveButton("切换到" + cityName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list arrives asynchronously, so the activity may already be
                        // finishing by the time onCityListLoaded runs.
                        DataManager.getInstance(activity).getCityList(activity, 1, false, false, new OnGetCityListener() {
                            @Override
                            public void onCityListLoaded(List<GetCityBean.CityList> cityList, boolean isFromCache) {
                                if (activity.isFinishing()) return;
                                // 找到第一个同名城市后即停止查找
                                outer:
                                for (GetCityBean.CityList cityGroup : cityList) {
                                    for (GetCityBean.City city : cityGroup.cityJson) {
                                        // This is an exact name match. For example, groups [[X,
                                        // Y], [Z]] with cityName "Z" check X and Y, then store Z,
                                        // pass its city_id to initZhuGe and stop. When no name
                                        // matches, nothing is stored.
                                        if (city.city_name.equals(cityName)) {
                                            CityManager.getInstance().setCity(city);
                                            AppConstants.initZhuGe(city.city_id);
                                            break outer;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                e.printStackTrace();
                                // A failed load ends the switch, so the instance leaves the bus
                                // before the toast is shown.
                                EventBus.getDefault().unregister(DialogCityCheck.this);
                                ToastUtil.show(activity, R.string.map_net_error);
                            }
                        });
                    }
                })
                .create();
        cityDialog.show();
    }

    public interface OnSwitchSuccessListener{
        void onSwitchSuccess();
    }
}
