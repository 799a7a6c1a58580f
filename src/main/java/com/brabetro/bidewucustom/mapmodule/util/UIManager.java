/*
 * A singleton that opens this module's screens, each method starting one activity from the given
 * activity with an intent carrying no extras; only openLocationForResult expects a result, which
 * returns to the caller under the given request code.
 */
package com.brabetro.bidewucustom.mapmodule.util;

import android.app.Activity;
import android.content.Intent;

import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.mapmodule.MainActivity;
import com.brabetro.bidewucustom.mapmodule.activity.MapHouseFinderActivity;
import com.brabetro.bidewucustom.mapmodule.activity.MapLocationActivity;
import com.brabetro.bidewucustom.mapmodule.activity.MapTongqinActivity;

public class UIManager extends BaseUIManager{
    private static UIManager instance;
    private UIManager() {
    }
    public static UIManager getInstance(){
         // The first call creates the instance, and later calls return that same object.
         if (instance==null)
         {
              instance=new UIManager();
         }
         return instance;
    }


    public void openMain(Activity activity){
        Intent intent=new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
    public void openTongqin(Activity activity){
        Intent intent=new Intent(activity, MapTongqinActivity.class);
        activity.startActivity(intent);
    }
    public void openLocationForResult(Activity activity, int requestCode){
        Intent intent=new Intent(activity, MapLocationActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    public void openHouseFinder(Activity activity){
         Intent intent=new Intent(activity, MapHouseFinderActivity.class);
         activity.startActivity(intent);
    }

}
