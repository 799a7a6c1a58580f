package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;

/**
 * "Add us on WeChat" strip under an article: shows the WeChat account and copies it to the
 * clipboard when tapped. refreshView shows the account again in its not-yet-copied state.
 */
public class WeiXinAddView extends LinearLayout implements View.OnClickListener {
    private final TextView copyButton;

    public WeiXinAddView(Context context) {
        this(context, null);
    }

    public WeiXinAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_view_weixin_add, this, true);
        copyButton = findViewById(R.id.tv_weixin_copy);
        copyButton.setOnClickListener(this);
    }

    public void refreshView() {
        copyButton.setText(R.string.common_weixin_copy);
        copyButton.setEnabled(true);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("weixin", getContext().getString(R.string.common_weixin_account)));
        }
        copyButton.setText(R.string.common_weixin_copied);
        copyButton.setEnabled(false);
    }
}
