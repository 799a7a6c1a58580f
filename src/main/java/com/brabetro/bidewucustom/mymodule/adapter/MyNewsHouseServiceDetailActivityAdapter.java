/*
 * Binds each step of a new-house service timeline: a status title, a body text that may end in
 * tappable yellow bold links, a contact line, a round status icon and a divider. bindServiceInfo
 * picks the links by checking status 4, 1, 5 and 6 in that order and then assessStatus, taking the
 * first match. Links open a web page, the counselor page or the evaluation page, or hand a phone
 * number to the host's CallPhone. The host should call setDetailUrl and setCallPhone before links
 * are tapped, since the click handlers read those fields at click time.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceInfoBean;
import com.brabetro.bidewucustom.mymodule.util.GlideUtil;
import com.brabetro.bidewucustom.mymodule.util.UIManager;

import java.util.List;

public class MyNewsHouseServiceDetailActivityAdapter extends BaseQuickAdapter<NewsHouseServiceInfoBean, BaseViewHolder> {

    /**
     * These fields are reassigned from the holder on every bind and used only within that bind, so
     * they hold the most recently bound row's views.
     */
    TextView titleView, timeView, contentView;
    ImageView imageView;
    View lineView;
    /**
     * Set through setCallPhone and read only when the status 5 time-change link is tapped.
     */
    CallPhone callPhoneListener;
    String detailUrl;
    /**
     * Given at construction and passed to the evaluation page.
     */
    Integer houseId;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsHouseServiceInfoBean newsHouseServiceInfoBean) {
        bindServiceInfo(baseViewHolder, newsHouseServiceInfoBean);
    }

    public MyNewsHouseServiceDetailActivityAdapter(@Nullable List<NewsHouseServiceInfoBean> data, Integer houseId) {
        super(R.layout.my_new_house_service_detail_activity_adapter_item, data);
        this.houseId = houseId;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    protected void bindServiceInfo(BaseViewHolder helper, NewsHouseServiceInfoBean item) {

        timeView = (TextView) helper.getView(R.id.time);
        imageView = (ImageView) helper.getView(R.id.imageview);
        contentView = (TextView) helper.getView(R.id.content);
        lineView = helper.getView(R.id.line);
        titleView = (TextView) helper.getView(R.id.title);

        titleView.setText(item.getStatusName());
        // Status 4 needs a non-empty desc, which is the page address opened. With an empty desc,
        // the later branches are still tried, and only the assessStatus check can match then.
        if(item.getStatus()==4&&!TextUtils.isEmpty(item.getDesc())){
            RichTextUtils.getBuilder(item.getText()).append((CharSequence) "【点击查看详情】").setBold().setForegroundColor(Color.parseColor("#FFCE2B")).setClickSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the span's color but drops the default underline.
                    super.updateDrawState(ds); ds.setUnderlineText(false);
                }
                @Override
                public void onClick(@NonNull View widget) {
                    UIManager.getInstance().startHtmlActivity(mContext, item.getDesc(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "新房服务详情");
                }
            }).into(contentView);
            // Without LinkMovementMethod, taps on the ClickableSpan are not delivered.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(item.getStatus()==1){
            // Status 1 adds its link with no field check; tapping it passes whatever detailUrl
            // holds at that moment.
            RichTextUtils.getBuilder(item.getText()).append((CharSequence) "【查看详情】").setBold().setForegroundColor(Color.parseColor("#FFCE2B")).setClickSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds); ds.setUnderlineText(false);
                }
                @Override
                public void onClick(@NonNull View widget) {
                    UIManager.startMyNewsHouseCounselorActivity(mContext,detailUrl);
                }
            }).into(contentView);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else if(item.getStatus()==5 && !TextUtils.isEmpty(item.getDesc()) && !TextUtils.isEmpty(item.getReportUrl())){
            //拼接内容
            RichTextUtils.getBuilder(item.getText()).append((CharSequence) "【变更看房时间】").setBold().setForegroundColor(Color.parseColor("#FFCE2B")).setClickSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds); ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {

                    //拨打电话
                    if (item.getDesc() == null || TextUtils.isEmpty(item.getDesc())){
                        return;
                    }
                    // For status 5, desc holds the phone number handed to the host. This branch
                    // appends two links: this time-change one and a report link.
                    callPhoneListener.callPhone(item.getDesc());
                }
            }).append((CharSequence) "【查看详情】").setBold().setForegroundColor(Color.parseColor("#FFCE2B")).setClickSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds); ds.setUnderlineText(false);
                }
                @Override
                public void onClick(@NonNull View widget) {
                    //跳转报告页面
                    if (!TextUtils.isEmpty(item.getReportUrl())){
                        // The report URL is checked again on click, although the branch already
                        // required it.
                        UIManager.getInstance().startHtmlActivity(mContext, item.getReportUrl(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "新房服务详情");
                    }
                }
            }).into(contentView);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else if(item.getStatus()==6 && !TextUtils.isEmpty(item.getReportUrl())){
            // Status 6 needs only a report URL and adds a single report link.
            RichTextUtils.getBuilder(item.getText()).append((CharSequence) "【查看详情】").setBold().setForegroundColor(Color.parseColor("#FFCE2B")).setClickSpan(new ClickableSpan() {
                @Override    //如果想去掉下划线，重写这个方法
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(@NonNull View widget) {
                    //跳转报告页面
                    if (!TextUtils.isEmpty(item.getReportUrl())){
                        UIManager.getInstance().startHtmlActivity(mContext, item.getReportUrl(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "新房服务详情");
                    }
                }
            }).into(contentView);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if (item.getAssessStatus()==1){
            // Reached only when no status branch matched. For example, status 4 with an empty desc
            // and assessStatus 1 still gets the evaluation link.
            RichTextUtils.getBuilder(item.getText()).append((CharSequence) "评价懂房帝服务").setBold().setForegroundColor(Color.parseColor("#FFCE2B")).setClickSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds); ds.setUnderlineText(false);
                }
                @Override
                public void onClick(@NonNull View widget) {
                    UIManager.getInstance().startEvaluationActivity(mContext,houseId);
                }
            }).into(contentView);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            // Any other item shows its text with no link.
            contentView.setText(item.getText());
        }
        // The contact text goes in the time view, which collapses when the contact is null or
        // empty.
        if (item.getContact() == null || TextUtils.isEmpty(item.getContact())){
            timeView.setVisibility(View.GONE);
        }else {
            timeView.setText(item.getContact());
            timeView.setVisibility(View.VISIBLE);
        }
        if (item.getStatusImage() != null && !TextUtils.isEmpty(item.getStatusImage())) {
            GlideUtil.loadCircle(mContext,item.getStatusImage(),imageView);
        } else {
            // Clearing the pending Glide load and the drawable keeps a recycled view from showing
            // another row's icon.
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }
        // The divider is made invisible, keeping its space, only when the holder position equals
        // the data size.
        if (helper.getAdapterPosition() == getData().size())
            lineView.setVisibility(View.INVISIBLE);
        else lineView.setVisibility(View.VISIBLE);
    }

    /**
     * Host-supplied handler for the phone number taken from a status 5 item.
     */
    public interface CallPhone{
        void callPhone(String phone);
    }


    public void setCallPhone(CallPhone callPhone){
        this.callPhoneListener = callPhone;
    }

}
