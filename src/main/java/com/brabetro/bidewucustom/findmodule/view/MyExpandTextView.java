/*
 * Lays out a string with StaticLayout, draws it line by line, and switches on click between a
 * collapsed height that shows the first maxLines lines and the full height, animating the change.
 * updateText stores the text and sets needMeasure. The next onMeasure then runs layoutText with
 * the measured width, which builds the per-line data, both heights and the last-line truncation,
 * and then animates viewHeight from 0. The animator calls setViewHeight, which requests layout.
 * Every later onMeasure takes the height from viewHeight. Both callbacks are used without null
 * checks, so they must be set before text is laid out and drawn.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brabetro.bidewucustom.findmodule.R;

import java.util.ArrayList;
import java.util.List;

public class MyExpandTextView extends View implements View.OnClickListener {
    /**
     * Current text. setText only stores it, while updateText also forces a new layout pass.
     */
    private String text;

    /**
     * layoutText sets this to configuredMaxLines clamped to the current layout's line count
     * (-1 there means no limit).
     */
    private int maxLines; // MaxLines
    /**
     * Raw find_maxLines attribute (-1 when absent), kept apart so that each layoutText can
     * recompute maxLines against the new line count.
     */
    private int configuredMaxLines;
    private int animDuration; // 动画时间
    private int textSize; // 字体大小
    private int textColor; // 字体颜色

    private int drawableWidth; // Drawable的宽和高
    private int drawableHeight;
    /**
     * Height reported by onMeasure. ObjectAnimator steps it through setViewHeight.
     */
    private int viewHeight; // 整体View的高度
    private int collapsedHeight; // 显示maxline时候的高度
    private int fullHeight; // 完全显示时候的高度
    /**
     * Number of lines onDraw renders: maxLines when collapsed, lines.size() when expanded. onClick
     * flips between the two.
     */
    private int displayedLines; // 显示的总行数
    private boolean truncated = false; // 文字是否截断
    private boolean hasDrawable = false; // 是否显示Drawable

    /**
     * X position of the ellipsis, set only when the collapsed last line has to be shortened.
     */
    private float ellipsisX;
    private float ellipsisWidth;

    // Drawable资源
    private Drawable expandDrawable;
    private Drawable shrinkDrawable;

    private String truncatedText; // 截断后的文字
    private String ellipsis = "..."; // 省略号

    private TextPaint textPaint;
    private StaticLayout staticLayout;

    /**
     * One LineText per layout line, replaced as a whole by each layoutText.
     */
    private List<LineText> lines = new ArrayList<>();

    /**
     * Set by updateText and cleared by the first onMeasure that has text, so the text is laid out
     * once per update and not on every animation frame.
     */
    private boolean needMeasure = true; // 是否需要测量
    CallBackShowImage showImageCallBack;

    public MyExpandTextView(Context context) {
        this(context, null);
    }

    public MyExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FindMyExpandTextView);
        maxLines = ta.getInt(R.styleable.FindMyExpandTextView_find_maxLines, -1);
        configuredMaxLines = maxLines;
        animDuration = ta.getInt(R.styleable.FindMyExpandTextView_find_animDuration, 300);
        // getDimensionPixelSize returns pixels, so the fallback 14 is 14 px, not 14 sp.
        textSize = ta.getDimensionPixelSize(R.styleable.FindMyExpandTextView_find_textSize, 14);
        textColor = ta.getColor(R.styleable.FindMyExpandTextView_find_textColor, Color.BLACK);

        // Drawable 资源
        drawableWidth = ta.getDimensionPixelSize(R.styleable.FindMyExpandTextView_find_drawableWidth, 14);
        drawableHeight = ta.getDimensionPixelSize(R.styleable.FindMyExpandTextView_find_drawableHeight, 14);
        expandDrawable = ta.getDrawable(R.styleable.FindMyExpandTextView_find_expandDrawable);
        shrinkDrawable = ta.getDrawable(R.styleable.FindMyExpandTextView_find_shrinkDrawable);
        // The TypedArray must be recycled once all attributes are read, and no reads may follow
        // this call.
        ta.recycle();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a default size. In the first branch that size stays until the animation's
        // first setViewHeight requests another layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (needMeasure && !TextUtils.isEmpty(text)) {
            needMeasure = false;
            layoutText(text, width);
            // 初始化时，显示收缩状态
            animateHeight(0, viewHeight);
        } else {
            // Every pass after the first for a given text pins the height to the current (possibly
            // mid-animation) viewHeight.
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * 刷新文字
     */
    public void updateText(String text) {
        // Null or empty text is ignored, so the previous text and layout stay.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            needMeasure = true;
            requestLayout();
        }
    }

    /**
     * Rebuilds lines, collapsedHeight, fullHeight, the truncated last line and the clickable state
     * for one width, then hands visibility of the expand image to showImageCallBack.
     */
    private synchronized void layoutText(String text, int width) {
        // Wrap width excludes horizontal padding. With includepad true, line tops and bottoms
        // include font padding.
        staticLayout = new StaticLayout(text, textPaint, width - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        // maxLines becomes min(configured, lineCount), or lineCount when unlimited. For example,
        // configured 3 with 5 lines gives 3, configured 3 with 2 lines gives 2, and -1 with 5
        // lines gives 5.
        int lineCount = staticLayout.getLineCount();

        // 根据 MaxLines 预设置maxLines的值
        maxLines = configuredMaxLines == -1 ? lineCount : (configuredMaxLines <= lineCount ? configuredMaxLines : lineCount);

        // 根据MaxLines 来计算Collapsed高度
        // 根据lineCount 来计算FullHeight 的高度
        List<LineText> lineTextList = new ArrayList<>();
        // height sums all line heights. collapsedHeight only sums the first maxLines.
        int height = 0;
        collapsedHeight = 0;
        fullHeight = 0;
        // 从0到lindCount-1 才是从(第一行)到(最后一行)
        for (int i = 0; i < lineCount; i++) {
            int lineStart = staticLayout.getLineStart(i);
            int lineEnd = staticLayout.getLineEnd(i);

            LineText lineText = new LineText();
            lineText.setStart(lineStart);
            // End is stored inclusive, as the index of the line's last character.
            lineText.setEnd(lineEnd - 1);
            lineText.setText(text.substring(lineStart, lineEnd));
            lineText.setTop(staticLayout.getLineTop(i));
            lineText.setBottom(staticLayout.getLineBottom(i));
            // Baseline is shifted by top padding because onDraw draws in view coordinates.
            lineText.setBaseline(staticLayout.getLineBaseline(i) + getPaddingTop());
            lineText.setWidth(staticLayout.getLineWidth(i));
            lineText.setHeight(lineText.getBottom() - lineText.getTop());

            lineTextList.add(lineText);

            if (i < maxLines) {
                collapsedHeight += lineText.getHeight();
            }
            height += lineText.getHeight();
        }

        // Both heights include vertical padding so they can be used directly as view heights.
        collapsedHeight += getPaddingTop() + getPaddingBottom();
        fullHeight += getPaddingTop() + getPaddingBottom();
        ellipsisWidth = textPaint.measureText(ellipsis);

        // 计算FullHeight的省略号、shrinkDrawable的文字宽度
        if (maxLines < lineCount) {
            // The drawable width is reserved only when both drawables exist.
            hasDrawable = expandDrawable != null && shrinkDrawable != null;
            float lastLineWidth = lineTextList.get(maxLines - 1).getWidth();
            float viewWidthWithoutPadding = width - getPaddingLeft() - getPaddingRight();
            // Room needed after the last visible line. For example, with a 300 px usable width, a
            // 290 px last line and a 12 px ellipsis, 10 < 12, so the line gets shortened.
            float maxWidth = ellipsisWidth + (hasDrawable ? drawableWidth : 0);
            String lastLineText = lineTextList.get(maxLines - 1).getText();

            // 如果最后一行剩余宽度放不下省略号，那么需要把最后一行进行裁剪
            if (viewWidthWithoutPadding - lastLineWidth < maxWidth) {
                // 裁减最后一行
                truncated = true;
                // Drops one character at a time from the end until the prefix leaves maxWidth
                // free. If no prefix of length 1 or more fits, nothing is assigned and earlier
                // values of truncatedText and ellipsisX remain.
                for (int i = lastLineText.length() - 1; i > 0; i--) {
                    String str = lastLineText.substring(0, i);
                    float strWidth = textPaint.measureText(str);
                    if (viewWidthWithoutPadding - strWidth >= maxWidth) {
                        ellipsisX = strWidth + getPaddingLeft();
                        truncatedText = str;
                        break;
                    }
                }
            } else {
                truncated = false;
                // The whole line fits beside the ellipsis room. truncated stays false, so onDraw
                // draws this line without an ellipsis.
                truncatedText = lastLineText;
            }
        } else {
            // Every line fits within maxLines, so there is no collapsed state.
            hasDrawable = false;
            truncated = false;
        }

        // drawableHeight is added only when hasDrawable, which is true only in the collapsible
        // case.
        fullHeight += height + (expandDrawable != null && hasDrawable ? drawableHeight : 0);
        // Starts collapsed whenever some lines are hidden. Otherwise the full height is used.
        viewHeight = maxLines == lineCount ? fullHeight : collapsedHeight;

        // Every new layout returns the view to the collapsed state.
        displayedLines = maxLines;
        lines = lineTextList;

        //显示查看全部 按钮  监听点击事件
        if (viewHeight < fullHeight) {
            setClickable(true);
            setOnClickListener(this);
            showImageCallBack.showImage(true);
        } else {
            setClickable(false);
            showImageCallBack.showImage(false);
        }
    }

    public void setShowImage(CallBackShowImage callBackShowImage){
        showImageCallBack = callBackShowImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first layoutText.
        if (lines.size() == 0) {
            return;
        }
        for (int i = 0; i < displayedLines; i++) {
            LineText lineText = lines.get(i);
            // All lines but the last visible one are drawn unchanged.
            if (i < displayedLines - 1) {
                canvas.drawText(lineText.getText(), getPaddingLeft(), lineText.getBaseline(), textPaint);
            } else {
                // 最后一行特殊处理
                if (displayedLines == maxLines && maxLines < lines.size()) {
                    // Collapsed with hidden lines: reports false on every draw pass, not only on
                    // change, then draws the ellipsis (only if truncated) and the kept prefix or
                    // whole line.
                    expendCallBack.onStateChanged(false);
                    if (truncated) {
                        canvas.drawText(ellipsis, ellipsisX, lineText.getBaseline(), textPaint);
                    }
                    canvas.drawText(truncatedText, getPaddingLeft(), lineText.getBaseline(), textPaint);
                    if (hasDrawable) {
                        int centerX = getWidth() / 2;
                    }
                } else if (displayedLines == lines.size()) {
                    // 展开
                    expendCallBack.onStateChanged(true);
                    // Expanded: reports true on every draw pass and draws the last line whole.
                    canvas.drawText(lineText.getText(), getPaddingLeft(), lineText.getBaseline(), textPaint);
                    if (hasDrawable) {
                        int centerX = getWidth() / 2;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no hidden lines there is nothing to toggle.
        if (maxLines == lines.size()) {
            return;
        }
        // 是否打开
        if (displayedLines == maxLines) {
            // displayedLines changes at once, so the expanded text is drawn while the height grows
            // from collapsed to full and is clipped until the animation ends.
            displayedLines = lines.size();
            animateHeight(collapsedHeight, fullHeight);
        } else if (displayedLines == lines.size()) {
            // Lines past maxLines stop being drawn immediately, while the height shrinks back.
            displayedLines = maxLines;
            animateHeight(fullHeight, collapsedHeight);
        }
    }

    /**
     * ObjectAnimator looks up getViewHeight and setViewHeight by the name "viewHeight". Renaming
     * them stops the animation from resizing the view.
     */
    private void animateHeight(int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "viewHeight", start, end);
        animator.setDuration(animDuration);
        animator.start();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Each animation step lands here. requestLayout makes onMeasure pick up the new height.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public String getText() {
        return text;
    }

    /**
     * Does not set needMeasure or request layout, so the displayed text is unchanged until
     * updateText.
     */
    public void setText(String text) {
        this.text = text;
    }


    /**
     * Renders the drawable at intrinsic size and scales it by w/width and h/height. For example, a
     * 28x28 drawable with w = h = 14 is scaled by 0.5.
     */
    public static Bitmap scaleDrawable(Drawable drawable, int w, int h) {
        // 得到drawable的宽高
        int width = drawable.getIntrinsicWidth();
        int hight = drawable.getIntrinsicHeight();
        //获取bitmap
        Bitmap oldbmp = drawableToBitmap(drawable);
        //创建操作图片是用的matrix对象
        Matrix matrix = new Matrix();
        //计算缩放的比例
        float sx = ((float) w / width);
        float sy = ((float) h / hight);
        //设置缩放的比例
        matrix.postScale(sx, sy);
        //建立新的bitmap 其内容是对原bitmap的缩放后的图
        Bitmap bitmap = Bitmap.createBitmap(oldbmp, 0, 0, width, hight, matrix, true);
        return bitmap;
    }

    /**
     * Uses ARGB_8888 unless the drawable reports itself opaque, then RGB_565. Bitmap.createBitmap
     * throws when the intrinsic width or height is not positive.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Called from onDraw without a null check, so it must be set before text is drawn.
     */
    ExpendCallBack expendCallBack;

    public void setExpendCallBack(ExpendCallBack expendCallBack) {
        this.expendCallBack = expendCallBack;
    }

    public interface ExpendCallBack {
        void onStateChanged(boolean state); // 展开关闭
    }

    /**
     * Receives true from layoutText when the text has hidden lines and false otherwise.
     */
    public interface CallBackShowImage{
        void showImage(boolean state);
    }

}
