/*
 * Binds report entries into list rows. Each row shows the first house image with rounded corners,
 * or has its image cleared when there is none, plus the project name, a room and hall count and
 * the creation time split into date and time lines. A status label and a reward line are picked by
 * the report status code. convert hands each row to bindReport, which calls formatTime. The status
 * code and both view references are fields that every bind overwrites, so they only hold the
 * values of the row bound last.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.mybean.ReportInfoListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserReportListActivityAdapter extends BaseQuickAdapter<ReportInfoListBean.DataBean,BaseViewHolder> {


    public UserReportListActivityAdapter() {
        // No data list is given here; every row inflates this item layout.
        super(R.layout.my_usereportinfo_activity_adapter_item,null);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReportInfoListBean.DataBean item) {
        bindReport(helper,item);
    }

    int status;

    TextView statusView;
    TextView rewardView;
    protected void bindReport(BaseViewHolder helper, ReportInfoListBean.DataBean reportInfo) {
        statusView=helper.getView(R.id.states_str);
        rewardView=helper.getView(R.id.money_str);
        // Only the first image of the list is shown. Rows are recycled, so the else branch clears
        // the view; otherwise an earlier row's picture could stay visible.
        if (reportInfo.getHouseImg() != null && reportInfo.getHouseImg().size() > 0) {
            Glide.with(mContext).load(reportInfo.getHouseImg().get(0))
                    .apply(new RequestOptions().placeholder(R.mipmap.common_ic_hourse_error)
                            .error(R.mipmap.common_ic_hourse_error)
                            .transform(new RoundedCorners(8)))
                    .into((ImageView) helper.getView(R.id.report_image));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.report_image));
        }
        helper.setText(R.id.house_name,reportInfo.getProjName());
        // For example, room 3 and hall 2 give "3室2厅".
        helper.setText(R.id.house_area,reportInfo.getRoom()+"室"+reportInfo.getHall()+"厅");
        helper.setText(R.id.time,formatTime(reportInfo.getCreateTime()));
        status=reportInfo.getReportStatus();
        // Code 1 gives red text and no reward line. Code 2 gives grey text and a "待奖励" reward
        // line. Code 3 gives grey text and a partly red reward line. Code 4 gives the A8A8A8
        // colour and no reward line. Any other code leaves both views unchanged.
        if (status==1){
            statusView.setText("审核中");
            statusView.setTextColor(mContext.getResources().getColor(R.color.my_color_fe4d4d));
            rewardView.setVisibility(View.GONE);
        }else if (status==2){
            statusView.setText("有效举报");
            rewardView.setVisibility(View.VISIBLE);
            rewardView.setText("待奖励");
            statusView.setTextColor(mContext.getResources().getColor(R.color.my_color_background_9c));
        }else if (status==3){
            statusView.setText("有效举报");
            rewardView.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString("已奖励1000元");
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_color_fe4d4d));
            // Starting at index 3 skips the first three characters, so only the amount and its
            // unit "1000元" turn red.
            ss.setSpan(span, 3, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            rewardView.setText(ss);
            statusView.setTextColor(mContext.getResources().getColor(R.color.my_color_background_9c));
        }else if (status==4){
            statusView.setText("无效举报");
            rewardView.setVisibility(View.GONE);
            statusView.setTextColor(mContext.getResources().getColor(R.color.my_color_A8A8A8));
        }
    }
    /**
     * Parses strictly in the pattern "yyyy-MM-dd HH:mm:ss" and returns "yyyy.MM.dd", a newline,
     * then "HH:mm:ss". Non-lenient parsing rejects out-of-range fields such as month 13. Any
     * failure, including null input, is swallowed and yields an empty string.
     */
    public String formatTime(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        String result="";
        try {
            Date date;
            sdf.setLenient(false);
            date = sdf.parse(time);
            result=sdf1.format(date)+"\n"+sdf2.format(date);
        } catch (Exception e) {
        }
       return result;
    }

}
