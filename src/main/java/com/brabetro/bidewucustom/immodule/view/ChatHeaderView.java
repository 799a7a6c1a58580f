package com.brabetro.bidewucustom.immodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.view.redsopt.BidewuRedView;
import com.brabetro.bidewucustom.commonbusiness.base.view.redsopt.UnreadMsgHuBanUtils;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.util.IMBidewuUtils;

/**
 * Conversation-list header row with a title, icon, preview text, time and unread badge.
 */
public class ChatHeaderView extends LinearLayout {

    TextView titleText, contentText, timeText;
    ImageView iconView;
    Context context;
    /**
     * Last count passed to an update call. It is not read back from the badge.
     */
    int readMsgNum = 0;
    public boolean pinned = false;
    BidewuRedView unreadBadge;
    View divider;
    LinearLayout headerLayout;
    public ChatHeaderView(Context context, int type) {
        super(context);
        init(context, type);
    }

    public ChatHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, 0);
    }

    /**
     * Does not call init, so the child views stay null with this constructor.
     */
    public ChatHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    void init(Context context, int type) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.im_layout_chat_header_view, this);
        headerLayout = (LinearLayout) this.findViewById(R.id.ll_header);
        titleText = (TextView) this.findViewById(R.id.tv_1);
        iconView = (ImageView) this.findViewById(R.id.img_1);
        contentText = (TextView) this.findViewById(R.id.tv_content);
        timeText = (TextView) this.findViewById(R.id.tv_time);
        unreadBadge = (BidewuRedView) this.findViewById(R.id.msg_num);
        divider = this.findViewById(R.id.v_line);
        // Type 0 is the notice row, 1 the new-listing row and 2 the subscription row. Any other
        // type keeps the layout's defaults.
        switch (type) {
            case 0:
                titleText.setText("通知");
                contentText.setText("暂无消息");
                findViewById(R.id.v_1).setVisibility(View.VISIBLE);
                setIconRes(this.context, iconView, R.mipmap.im_ic_chat_msg_news);
                break;
            case 1:
                titleText.setText("小区新上二手房");
                setIconRes(this.context, iconView, R.mipmap.im_ic_chat_msg_dynamic);
                break;
            case 2:
                titleText.setText("主题订阅");
                setIconRes(this.context, iconView, R.mipmap.im_ic_chat_msg_ding);
                break;
        }
    }

    void setIconRes(Context context, ImageView v, int iconRes) {
        v.setImageResource(iconRes);
    }

    /**
     * dateTime is a "yyyy-MM-dd HH:mm:ss" string, shown as "今天" or as MM-dd.
     */
    public void updateHeader(String title, String content, String dateTime, int readNum, boolean pinned) {
        if (!TextUtils.isEmpty(title))titleText.setText(title);
        // Empty content resets the text only for the "通知" header. Other headers keep their
        // previous preview.
        if (TextUtils.isEmpty(content)) {
            if (title.equals("通知"))contentText.setText("暂无消息");
        } else contentText.setText(content);
        this.readMsgNum = readNum;
        // A count of zero or less leaves the badge as it was. setMsgNum or hideBadge hides it.
        if (readNum > 0) {
            UnreadMsgHuBanUtils.setCount(unreadBadge, readNum);
        }
        if (TextUtils.isEmpty(dateTime)) {
            timeText.setText("");
        } else {
            timeText.setText(IMBidewuUtils.formatRelativeDate("MM-dd", dateTime));
        }

        this.pinned = pinned;
    }

    /**
     * A positive count shows the badge. Anything else hides it.
     */
    public void setMsgNum(int msgNum){
        if (msgNum>0&&unreadBadge!=null){
            UnreadMsgHuBanUtils.setCount(unreadBadge, msgNum);
        }else{
            if(unreadBadge!=null){
                unreadBadge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colors the last occurrence of boldText in content black. timeStamp is epoch milliseconds, and
     * 0 clears the time.
     */
    public void updateHighlight(String title, String content, Long timeStamp, int readNum, String boldText, boolean pinned) {
        if (!TextUtils.isEmpty(title))titleText.setText(title);
        this.pinned = pinned;
        if (TextUtils.isEmpty(content)) {
            if (title.equals("通知"))contentText.setText("暂无消息");
        } else {
            try {
                SpannableString spannableString = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#000000"));
                //截取字符串识别内容
                int lastStartIndex = content.lastIndexOf(boldText);
                // Only a match after the first character is colored. A match at index 0, or no
                // match, shows plain text.
                if (lastStartIndex > 0) {
                    spannableString.setSpan(span, lastStartIndex, lastStartIndex + boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentText.setText(spannableString);
                } else {
                    contentText.setText(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
                contentText.setText(content);
            }
        }
        this.readMsgNum = readNum;
        if (readNum > 0) {
            UnreadMsgHuBanUtils.setCount(unreadBadge, readNum);
        }
        if (timeStamp == 0) {
            timeText.setText("");
        } else {
            timeText.setText(IMBidewuUtils.formatTimestamp("MM-dd", timeStamp));
        }
    }

    public void hideBadge(){
        unreadBadge.setVisibility(View.GONE);
    }

    public int getReadMsgNum() {
        return readMsgNum;
    }

    public void setVisibilityHeader(int visibility) {
        headerLayout.setVisibility(visibility);
    }

    public void hideDivider(){
        if (divider!=null){
            divider.setVisibility(GONE);
        }
    }

}
