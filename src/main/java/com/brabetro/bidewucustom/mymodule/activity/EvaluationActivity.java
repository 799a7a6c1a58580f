/*
 * Collects a star rating, a text comment and an anonymity choice for the service given by the
 * "sid" extra, then submits them. initView reads sid (0 when absent) and stores true in the check
 * icon's tag; listeners keep the rating and the tag current. Submit goes ahead only when NetUtils
 * reports a connection. buildRequest then needs a positive rating and non-blank text, fills a
 * reused request object, hides the keyboard and calls submitAssess. On success the activity shows
 * the server's message, posts OtcMessageEvent("5001") on the default EventBus and finishes. On
 * failure it shows a toast and stays open with the input kept.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.NewHouseServiceAssessRequest;
import com.brabetro.bidewucustom.mymodule.bean.NewHouseServiceAssessResponse;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.view.RatingBar;

import org.greenrobot.eventbus.EventBus;

public class EvaluationActivity extends BaseActivity{
    ImageView close_eva;
    EditText  edit;
    TextView submit;
    ImageView check;
    RatingBar ratingBar;
    NewHouseServiceAssessRequest assessRequest;
    /**
     * Filled from the intent extra with a default of 0 and copied into each request.
     */
    Integer sid;
    @Override
    public int getLayout() {
        return R.layout.my_evaluation_activity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).statusBarColor(R.color.my_color_white).fitsSystemWindows(true).init();
    }

    /**
     * Stays 0 until the rating bar reports a change, and buildRequest reads 0 as no stars chosen.
     */
    float rating = 0;
    @Override
    public void initView() {
        if(getIntent()!=null){
            sid = getIntent().getIntExtra("sid",0);
        }
        close_eva = (ImageView) findViewById(R.id.close_eva);
        submit = (TextView) findViewById(R.id.submit);
        check = (ImageView) findViewById(R.id.check);
        edit = (EditText) findViewById(R.id.edit);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // The tag holds a Boolean that the check listener and buildRequest read. It must be set
        // here, before any tap, because both code paths unbox it.
        check.setTag(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen pauses, for example when it finishes after a
        // successful submit.
        KeyBoardUtils.hideSoftInput(this);
    }

    @Override
    public void setData() {

    }

    @Override

    public void addListener() {
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the tag and swaps the image to match, so the tag always reflects
                // what is shown.
                if((Boolean)check.getTag()){
                    check.setImageResource(R.mipmap.my_no_check);
                    check.setTag(false);
                }else{
                    check.setImageResource(R.mipmap.my_check);
                    check.setTag(true);
                }
            }
        });
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                rating = ratingCount;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetUtils.isNetworkConnected(EvaluationActivity.this)){
                    buildRequest();
                }else{
                    ToastUtil.show(EvaluationActivity.this,"请检查网络",100);
                }
            }
        });
        close_eva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void buildRequest(){
        if(rating>0){
            // The comment is trimmed, so text made only of whitespace counts as empty and gets the
            // "请输入评论内容" toast.
            if(!TextUtils.isEmpty(edit.getText().toString().trim())){
                // The request is made once and reused; every field is overwritten on each submit,
                // so values from an earlier failed attempt do not carry over.
                if(assessRequest==null){
                    assessRequest = new NewHouseServiceAssessRequest();
                }
                // A true tag sends 0 and a false tag sends 1.
                if((Boolean) check.getTag()){
                    assessRequest.setIsAnonymity(0);
                }else{
                    assessRequest.setIsAnonymity(1);
                }
                assessRequest.setAssessContent(edit.getText().toString().trim());
                // Converting to int drops any fraction, so a rating of 3.5 is sent as 3.
                assessRequest.setAssessLevel(Double.valueOf(rating).intValue());
                assessRequest.setSid(sid);
                KeyBoardUtils.hideSoftInput(this);
                submitAssess();
            }else{
                ToastUtil.show(this,"请输入评论内容",100);
            }
        }else{
            ToastUtil.show(this,"请选择星级",100);
        }

    }

    public void submitAssess(){
        // Applies BaseActivity's setThread transformer before subscribing, then sends the filled
        // request.
        RetrofitFactory.initRetrofit().getApiRequest()
                .submitServiceAssess(assessRequest)
                .compose(setThread())
                .subscribe(new BaseObserver<NewHouseServiceAssessResponse>() {
                    @Override
                    protected void onSuccess(NewHouseServiceAssessResponse response) throws Exception {
                        ToastUtil.show(EvaluationActivity.this,response.getMsg(),100);
                        // Other components listening on the default EventBus are told about the
                        // new assessment by the code "5001" before this screen finishes.
                        EventBus.getDefault().post(new OtcMessageEvent("5001"));
                        finish();
                    }

                    @Override
                    protected void onFailure(ApiException throwable) throws Exception {
                        // Only a toast is shown; the activity stays open, so the user can tap
                        // submit again with the same input.
                        ToastUtil.show(EvaluationActivity.this,"提交失败",100);
                    }
                });
    }
}
