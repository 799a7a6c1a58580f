/*
 * Settings screen: builds a list of setting entries, with the WeChat unbind entry first only when
 * the user is logged in and bound, and handles each tap by the entry's title. Logout asks for
 * confirmation, then calls the logout API and clears local login state in the same way whether the
 * call succeeds, fails or returns an error code. Clearing the cache runs Glide's disk-cache clear
 * on a worker thread and reports progress through a main-thread Handler. initView also configures
 * the shared ImagePicker instance for single, circular-cropped picks.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumUtil;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.network.widget.ProgressDialog;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.UserSetAdapter;
import com.brabetro.bidewucustom.mymodule.bean.LogoutBean;
import com.brabetro.bidewucustom.mymodule.bean.UserSetBean;
import com.brabetro.bidewucustom.mymodule.dialog.DeletedBindingDialog;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.util.EventBusManage;
import com.brabetro.bidewucustom.mymodule.util.GlideImageLoader;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

/***
 * 设置页
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener,UserSetAdapter.OnUserSetItemAdapterListener,MyActionBar.IOnBarClickListener {
    MyActionBar bar;
    RecyclerView rv;
    TextView tvLogOut;
    ImagePicker imagePicker;
    UserSetAdapter adapter;
    /**
     * Order matters: the unbind entry, when present, is at index 0, which unBindingSuccess depends
     * on.
     */
    List<UserSetBean> mList; //设置项
    DeletedBindingDialog deletedBindingDialog; //解绑提示框
    /**
     * Kept so onDestroy can release the bar.
     */
    ImmersionBar immersionBar;
 /**
  * Captured before user info is cleared, so userOutLogin can still pass it to the IM logout.
  */
 String userOnlySign;
    @Override
    public int getLayout() {
        return R.layout.my_activity_user_setting;
    }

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
        // The bar exists only once initImmersionBar has run.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void initView() {
        bar = findViewById(R.id.my_set_bar);
        bar.setOnBarClickListener(this);
        bar.setTitile("设置");
        rv = findViewById(R.id.my_set_lv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        adapter = new UserSetAdapter(this,mList);
        adapter.setUserSetItemAdapterListener(this);
        rv.setAdapter(adapter);
        tvLogOut = findViewById(R.id.my_set_logout_tv);

        // The login flag comes from the default shared preferences; when false, the logout button
        // is hidden.
        boolean isLogin = SPUtils.getDefaultInstance().getBoolean("is_login");
        tvLogOut.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        // Added before the other entries so that it sits at position 0.
        if (isLogin && UserInfoManager.getInstance().isWxBind()) {
            mList.add(new UserSetBean("解除微信绑定"));

        }
        mList.add(new UserSetBean("APP权限设置"));
        mList.add(new UserSetBean("关于我们"));
        mList.add(new UserSetBean("清除缓存"));
        initImagePicker();
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        tvLogOut.setOnClickListener(this);
    }

    @Override
    public void onClickLeft() {
        finish();
    }

    @Override
    public void onUseSetItme(int position, String title) {
        // Taps are matched by title text, so these strings must equal the titles added in
        // initView.
        if ("解除微信绑定".equals(title)) {
            // The dialog and its listener are created on the first tap and reused afterwards.
            if (deletedBindingDialog == null) {
                deletedBindingDialog = new DeletedBindingDialog(this);
                deletedBindingDialog.setBindingListener(new DeletedBindingDialog.DeletedBindingInterface() {
                    @Override
                    public void unBindingSuccess() {
                        HttpDataTrack.getInstance().sendDataTrack("解除微信绑定");
                        // Removes index 0, which is the unbind entry given the order used in
                        // initView.
                        mList.remove(0);
                        UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
                        // Stores the flag back so that a later opening of this screen leaves out
                        // the unbind entry.
                        mUserInfoBean.isWxBind = false;
                        UserInfoManager.getInstance().setUserInfo(mUserInfoBean);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            // Prevents a second show while the dialog is already open.
            if (!deletedBindingDialog.isShowing()) {
                deletedBindingDialog.show();
            }
        } else if ("APP权限设置".equals(title)) {
            toSelfSetting(this);
        } else if ("关于我们".equals(title)) {
            UIManager.getInstance().startAboutInfoActivity(UserSettingActivity.this);

        } else if ("清除缓存".equals(title)) {
            clearImageDiskCache(this);
        }
    }


    /**
     * Configures the ImagePicker singleton, so these settings apply wherever it is used
     * afterwards: one image, camera shown, circular crop with an 800x800 focus area and 1000x1000
     * output.
     */
    void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setStyle(CropImageView.Style.CIRCLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
    }

    //退出
    void userLogout() {
        // When not logged in, shows a toast and sends no request.
        if (!SPUtils.getDefaultInstance().getBoolean("is_login")) {
            ToastUtil.showToast(this,"未登录",Toast.LENGTH_SHORT);
            return;
        }
        userOnlySign = UserInfoManager.getInstance().getUserOnlySign();
        // All three callbacks call userOutLogin, so local logout happens whatever the server
        // answers; only success shows the success toast.
        RetrofitFactory.initRetrofit().getApiRequest().logout().compose(this.<Response<LogoutBean>>setThread()).subscribe(new BaseObserver<LogoutBean>() {
            @Override
            protected void onSuccess(LogoutBean logoutBean) throws Exception {
                ToastUtil.showToast(UserSettingActivity.this,"退出成功",Toast.LENGTH_SHORT);
                userOutLogin();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                userOutLogin();
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                userOutLogin();
            }
        });

    }

    /**
     * Clears the login flag and user info, logs out of IM with the saved sign, resets message
     * counts, posts event code 2, sends a tracking event, hides the logout button and closes the
     * screen.
     */
    void userOutLogin() {
        SPUtils.getDefaultInstance().putBoolean("is_login", false);
        UserInfoManager.getInstance().clearUserInfo();
        RongIMUtlis.getInstance().logout(userOnlySign);
        MsgNumUtil.getInstance().clearAllCounts();
        EventBusManage.postEvent(2, "");
        HttpDataTrack.getInstance().sendDataTrack("C端-退出登录app");//数据埋点 退出登录
        tvLogOut.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Logout runs only after the user confirms; cancel does nothing.
        if (v.getId() == R.id.my_set_logout_tv) {
            MaterialDialogUtil.showConfirmDialogMixed(this,"是否确认退出?",
                    com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_cancel,
                    com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_submit,
                    new MaterialDialogUtil.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    userLogout();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    //清除图片缓存
    public void clearImageDiskCache(final Context context) {
        try {
            // On the main thread the clear runs on a new worker thread, because Glide's
            // clearDiskCache must run off the main thread. Messages 0 and 1, sent before and
            // after, show and then hide the progress dialog.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        handler.sendMessage(Message.obtain(handler, 0));
                        Glide.get(context).clearDiskCache();
                        handler.sendMessage(Message.obtain(handler, 1));
                    }
                }).start();
            } else {
                // When already off the main thread, the cache is cleared directly, with no
                // progress dialog or toast.
                Glide.get(context).clearDiskCache();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is being constructed, so it is bound to the main looper. Code 0
     * shows the progress dialog; code 1 dismisses it and shows the completion toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ProgressDialog.show(UserSettingActivity.this, false, getResources().getString(R.string.my_clear_cache));
                    break;
                case 1:
                    ProgressDialog.dismiss();
                    ToastUtil.showToastRes(UserSettingActivity.this, R.string.my_clear_complete, 500);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 跳转到权限设置页
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // API 9 and above opens the app details page for this package, and API 8 and below uses
        // the older settings component with a package extra, so every API level matches one of the
        // two branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }
}
