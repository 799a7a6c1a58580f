/*
 * On API 21 and above, measures its text after every draw and sets the compound-drawable padding
 * to -3dp when the text is wider than the room beside the drawables, else to +4dp. Below API 21
 * setText keeps the raw text in rawText and shows a copy with a no-break space between each pair
 * of characters, each space scaled horizontally through the spacing field; getText then returns
 * rawText without the inserted spaces. The SDK version picks the path in onDraw, setText and
 * getText.
 */
package com.brabetro.bidewucustom.indexmodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;

public class SingleLineZoomTextView extends AppCompatTextView {
    /**
     * 是否固定字体大小
     */
    private boolean sizeFixed = false;
    private Paint textPaint;

    /**
     * 缓存原来字体大小
     */
    private float originalTextSize;
    Context context;

    public SingleLineZoomTextView(Context context) {
        super(context);
        this.context = context;
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * The available width is the view width minus both paddings, the +4dp drawable padding and the
     * widths of all non-null drawables. Example: 300 wide with 10 padding per side, a +4dp gap of 8 and
     * one 24px drawable leaves 248. Text measuring 260 then sets the gap to -3dp, otherwise it is
     * set to +4dp.
     */
    private void adjustDrawablePadding(String str, int width) {
        // Skipped until layout gives a positive width.
        if (width > 0) {
            originalTextSize = getTextSize();
            // A fresh copy of the draw paint each call, so measuring never changes how text is
            // drawn.
            textPaint = new Paint();
            textPaint.set(getPaint());
            Drawable[] drawables = getCompoundDrawables();
            int drawablesWidth = 0;
            for (int t = 0; t < drawables.length; t++) {
                if (drawables[t] != null) {
                    drawablesWidth += (drawables[t].getBounds().width());
                }
            }
            // 文体显示宽度
            int totalWidth = width - this.getPaddingLeft()
                    - this.getPaddingRight()
                    - SizeUtils.dp2px(4) - drawablesWidth;
            // 计算出文体长度
            float textWidth = measureTextWidth(originalTextSize, str);
            // 文本长度大于显示宽度时 缩小图标间距
            if (!sizeFixed && textWidth > totalWidth) {
                this.setCompoundDrawablePadding(-SizeUtils.dp2px(3));
            }

            // With sizeFixed true neither branch runs and the padding is left as it was.
            if (!sizeFixed && textWidth <= totalWidth) {
                this.setCompoundDrawablePadding(+SizeUtils.dp2px(4));
            }

            // getTextSize is in px, so writing the same value back with COMPLEX_UNIT_PX leaves the
            // size unchanged.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    originalTextSize);
        }
    }

    // 测量字符串长度
    private float measureTextWidth(float textSize, String text) {
        // 重置TextSize
        textPaint.setTextSize(textSize);
        // 测量字符串长度
        return textPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs after super.onDraw, so a padding change shows from a later pass.
        super.onDraw(canvas);

        //API 21 及以上根据文字宽度调整图标间距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            adjustDrawablePadding(getText().toString(), getWidth());
    }

    /**
     * applySpacing scales each inserted space by (spacing + 1) / 10, so 0 gives 0.1 and 9 gives a
     * full-width space.
     */
    private float spacing;

    public class Spacing {

        /**
         * Default spacing with value 0.
         */
        public static final float DEFAULT_SPACING = 0;
    }


    public float getSpacing() {
        return this.spacing;
    }

    /**
     * On API 21 and above rawText stays null, so applySpacing returns at once and spacing changes
     * nothing.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    private CharSequence rawText;


    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor calls setText, so on older APIs rawText is set before this
        // class's constructor body runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setText(text, type);
        } else {
            this.rawText = text;
            applySpacing();
        }
    }


    @Override
    public CharSequence getText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.getText();
        } else {
            return rawText;
        }

    }


    //间距设置
    private void applySpacing() {
        if (rawText == null) return;
        // "abc" becomes a, space, b, space, c with no-break spaces, length 5; spans then cover
        // indexes 1 and 3, exactly the inserted spaces.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < rawText.length(); i++) {
            builder.append(rawText.charAt(i));
            if (i + 1 < rawText.length()) {

                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // Text of one or no characters gets no spans.
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calling super skips this class's setText, so rawText keeps the unspaced text; SPANNABLE
        // keeps the ScaleXSpans attached.
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
