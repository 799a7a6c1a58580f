/*
 * Shows a success screen that closes itself. setData starts a 6-second CountDownTimer that updates
 * a seconds label every second, and it also posts mRunnable to run after 5 seconds. That runnable
 * cancels the timer and finishes, so the screen normally closes at the 5-second mark. The close
 * icon also finishes. Every path goes through the overridden finish, which sets RESULT_OK, so the
 * caller gets the same result however the screen closes. onDestroy removes the pending runnable
 * and cancels the timer.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.R;

public class BindingPhoneSucessActivity extends BaseActivity{
    TextView countDowntime;
    ImageView close_image;
    CountDownTimer timer;
    /**
     * Created while the activity is being built, so posted runnables run on that thread's looper.
     */
    Handler handler = new Handler();
    /**
     * Cancels the timer before finishing, so no later tick or onFinish call reaches this finishing
     * screen.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if(timer!=null){
                timer.cancel();
            }
            finish();
        }
    };
    @Override
    public int getLayout() {
        return R.layout.my_binding_phone_sucess_activity;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).fitsSystemWindows(true).statusBarColor(R.color.my_color_white).init();
    }

    @Override
    public void initView() {
        countDowntime = (TextView) findViewById(R.id.countDowntime);
        close_image = (ImageView) findViewById(R.id.close_image);
    }

    @Override
    public void setData() {
        startTimer();
        handler.postDelayed(mRunnable,5000);
    }
    void startTimer(){
        timer = new CountDownTimer(6000,1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so 4999 ms left shows as "4秒".
                countDowntime.setText(l/1000+"秒");
            }

            @Override
            public void onFinish() {
                countDowntime.setText("0秒");
                finish();
            }
        };
        timer.start();
    }
    @Override
    public void addListener() {
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives it.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            // Drops the pending 5-second close if the activity is destroyed first; the handler is
            // then set to null so this runs only once.
            handler.removeCallbacks(mRunnable);
            handler = null;
        }
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }
}
