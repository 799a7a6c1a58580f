/*
 * Builds one SpannableStringBuilder out of text segments, each styled on its own. getBuilder
 * creates a Builder that holds the first segment. The setters only record pending style in fields,
 * and nothing reaches the output until append, build or into calls flush. flush appends the
 * pending text to the shared spannable and attaches one span per recorded style across exactly the
 * range that text now occupies. It then resets those fields to their unset markers, so the call
 * order is: text, its setters, append for the next text, and finally build or into.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * <pre>
 *     desc  : 富文本工具类
 * </pre>
 */
public final class RichTextUtils {

    /**
     * Starts a builder whose first segment is this text. Nothing reaches the result until append,
     * build or into flushes it.
     */
    public static Builder getBuilder(@NonNull CharSequence string) {
        // Each call makes a fresh Builder with its own empty spannable, so separate builders never
        // share output.
        return new Builder(string);
    }

    /**
     * Each setter styles only the pending segment. flush appends the segment, attaches the spans
     * and resets every style, so styles never carry over to the next append.
     */
    public static class Builder {

        /**
         * The pending segment. flush appends it but leaves it in place until append replaces it.
         */
        private CharSequence text;
        /**
         * Holds every flushed segment with its spans. Its length just before an append is where
         * the next segment's spans start.
         */
        private SpannableStringBuilder spannable;
        /**
         * The flags handed to most setSpan calls. flush puts this back to
         * SPAN_EXCLUSIVE_EXCLUSIVE, so a setSpanFlags value covers one segment only. With
         * exclusive-exclusive, text inserted later right at either edge of a span does not take on
         * its style.
         */
        private int spanFlags;

        /**
         * Marks "no color set" for the foreground, background and quote colors. Passing exactly
         * this value gives the same result as not setting it, so no span is added.
         */
        private final int defaultColor = 0x12000000;
        @ColorInt
        private int foregroundColor;
        @ColorInt
        private int backgroundColor;
        @ColorInt
        private int quoteColor;
        /**
         * Flag fields like this one record that a setter was called, because 0 is a valid margin,
         * gap or resource value and cannot serve as the unset marker.
         */
        private boolean hasLeadingMargin;
        private int leadingMargin;
        private int restLeadingMargin;
        private boolean hasBullet;
        private int bulletGapWidth;
        private int bulletColor;
        /**
         * -1 marks an unset proportion here and in scaleX. flush adds the span only for any other
         * value.
         */
        private float relativeSize;
        private float scaleX;
        private boolean hasStrikethrough;
        private boolean hasUnderline;
        private boolean hasSuperscript;
        private boolean hasSubscript;
        private boolean hasBold;
        private boolean hasItalic;
        private boolean hasBoldItalic;
        /**
         * Null means no TypefaceSpan. Otherwise the value is a font family name passed to
         * TypefaceSpan, such as "monospace".
         */
        private String typefaceName;
        private Layout.Alignment alignment;
        /**
         * Of the four image sources, flush uses one per segment, checking bitmap first, then
         * drawable, then uri, then the resource id.
         */
        private boolean hasBitmap;
        private Bitmap bitmap;
        private boolean hasDrawable;
        private Drawable drawable;
        private boolean hasUri;
        private Uri uri;
        private boolean hasDrawableRes;
        @DrawableRes
        private int drawableRes;
        /**
         * Attached as the caller's own object rather than as a new span, unlike every other style
         * here.
         */
        private ClickableSpan clickSpan;
        private String url;
        private boolean hasBlur;
        private float blurRadius;
        private BlurMaskFilter.Blur blurStyle;

        private Builder(@NonNull CharSequence text) {
            this.text = text;
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = defaultColor;
            backgroundColor = defaultColor;
            quoteColor = defaultColor;
            // relativeSize and scaleX start at -1 and the three colors start at the marker, so a
            // fresh builder adds no span until a setter runs.
            relativeSize = -1;
            scaleX = -1;
            spannable = new SpannableStringBuilder();
        }

        /**
         * Applies to the next flush only. QuoteSpan and BulletSpan do not use it and get flag 0
         * instead.
         */
        public Builder setSpanFlags(int flags) {
            this.spanFlags = flags;
            return this;
        }

        public Builder setForegroundColor(@ColorInt int foregroundColor) {
            this.foregroundColor = foregroundColor;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setQuoteColor(@ColorInt int color) {
            this.quoteColor = color;
            return this;
        }

        /**
         * first indents the first line of each paragraph in the segment and rest indents the
         * following lines, both in pixels.
         */
        public Builder setLeadingMargin(int first, int rest) {
            this.leadingMargin = first;
            this.restLeadingMargin = rest;
            this.hasLeadingMargin = true;
            return this;
        }

        /**
         * gapWidth is the space in pixels between the bullet and the text.
         */
        public Builder setBullet(int gapWidth, int color) {
            this.bulletGapWidth = gapWidth;
            this.bulletColor = color;
            this.hasBullet = true;
            return this;
        }

        /**
         * Scales the text size relative to the surrounding size; for example, 1.5f draws the
         * segment at 150%.
         */
        public Builder setProportion(float proportion) {
            this.relativeSize = proportion;
            return this;
        }

        /**
         * Stretches glyph width only; for example, 2f makes characters twice as wide at the same
         * height.
         */
        public Builder setScaleX(float proportion) {
            this.scaleX = proportion;
            return this;
        }

        public Builder setStrikethrough() {
            this.hasStrikethrough = true;
            return this;
        }

        public Builder setUnderline() {
            this.hasUnderline = true;
            return this;
        }

        public Builder setSuperscript() {
            this.hasSuperscript = true;
            return this;
        }

        public Builder setSubscript() {
            this.hasSubscript = true;
            return this;
        }

        /**
         * setBold, setItalic and setBoldItalic each add their own StyleSpan, so calling several
         * stacks spans on the same range.
         */
        public Builder setBold() {
            this.hasBold = true;
            return this;
        }

        public Builder setItalic() {
            this.hasItalic = true;
            return this;
        }

        public Builder setBoldItalic() {
            this.hasBoldItalic = true;
            return this;
        }

        /**
         * Null clears a name set earlier for this segment.
         */
        public Builder setTypeface(@Nullable String typefaceName) {
            this.typefaceName = typefaceName;
            return this;
        }

        /**
         * AlignmentSpan acts on whole paragraphs, so it shows as intended only when the segment
         * covers full paragraphs.
         */
        public Builder setAlignment(@Nullable Layout.Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        /**
         * An ImageSpan draws in place of the characters it covers, so the segment needs at least
         * one character for the image to show.
         */
        public Builder setBitmap(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
            hasBitmap = true;
            return this;
        }

        public Builder setDrawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            hasDrawable = true;
            return this;
        }

        public Builder setUri(@NonNull Uri uri) {
            this.uri = uri;
            hasUri = true;
            return this;
        }

        public Builder setDrawableRes(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
            hasDrawableRes = true;
            return this;
        }

        /**
         * Clicks reach a ClickableSpan or URLSpan only if the TextView has a movement method such
         * as LinkMovementMethod.
         */
        public Builder setClickSpan(@NonNull ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        /**
         * radius is the blur width in pixels for BlurMaskFilter; style picks NORMAL, SOLID, OUTER
         * or INNER.
         */
        public Builder setBlur(float radius, BlurMaskFilter.Blur style) {
            this.blurRadius = radius;
            this.blurStyle = style;
            this.hasBlur = true;
            return this;
        }

        /**
         * The pending segment is flushed before the text is replaced. Setters called before
         * append style the previous text; setters called after style the new text.
         */
        public Builder append(@NonNull CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        /**
         * The text is kept after a flush, so each further build, into or append call appends
         * it again. The same SpannableStringBuilder instance is returned every time.
         */
        public SpannableStringBuilder build() {
            flush();
            return spannable;
        }

        /**
         * A null view still flushes the pending segment; only the view's setText is skipped.
         */
        public void into(TextView textView) {
            flush();
            if (textView != null) {
                textView.setText(spannable);
            }
        }

        private void flush() {
            // For example, with "Hi " already flushed, appending "you" gives start 3 and end 6, so
            // every span below covers only "you".
            int start = spannable.length();
            spannable.append(text);
            int end = spannable.length();
            // Each block clears its own field right after adding its span; that reset is what
            // keeps a style from reaching the next segment.
            if (foregroundColor != defaultColor) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColor),
                        start,
                        end,
                        spanFlags);
                foregroundColor = defaultColor;
            }
            if (backgroundColor != defaultColor) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor),
                        start,
                        end,
                        spanFlags);
                backgroundColor = defaultColor;
            }
            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(leadingMargin, restLeadingMargin),
                        start,
                        end,
                        spanFlags);
                hasLeadingMargin = false;
            }
            if (quoteColor != defaultColor) {
                spannable.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = defaultColor;
            }
            if (hasBullet) {
                spannable.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
                hasBullet = false;
            }
            if (relativeSize != -1) {
                spannable.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = -1;
            }
            if (scaleX != -1) {
                spannable.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                scaleX = -1;
            }
            if (hasStrikethrough) {
                spannable.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                hasStrikethrough = false;
            }
            if (hasUnderline) {
                spannable.setSpan(new UnderlineSpan(), start, end, spanFlags);
                hasUnderline = false;
            }
            if (hasSuperscript) {
                spannable.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                hasSuperscript = false;
            }
            if (hasSubscript) {
                spannable.setSpan(new SubscriptSpan(), start, end, spanFlags);
                hasSubscript = false;
            }
            if (hasBold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                hasBold = false;
            }
            if (hasItalic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                hasItalic = false;
            }
            if (hasBoldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                hasBoldItalic = false;
            }
            if (typefaceName != null) {
                spannable.setSpan(new TypefaceSpan(typefaceName), start, end, spanFlags);
                typefaceName = null;
            }
            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }
            if (hasBitmap || hasDrawable || hasUri || hasDrawableRes) {
                if (hasBitmap) {
                    // The Bitmap, Uri and resource-id forms take their Context from
                    // Utils.getApplication().
                    spannable.setSpan(new ImageSpan(Utils.getApplication(), bitmap), start, end, spanFlags);
                    bitmap = null;
                    hasBitmap = false;
                } else if (hasDrawable) {
                    // This form uses the drawable as given, so its bounds must already be set for
                    // it to take up space.
                    spannable.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                } else if (hasUri) {
                    spannable.setSpan(new ImageSpan(Utils.getApplication(), uri), start, end, spanFlags);
                    uri = null;
                    hasUri = false;
                } else {
                    spannable.setSpan(new ImageSpan(Utils.getApplication(), drawableRes), start, end, spanFlags);
                    drawableRes = 0;
                    hasDrawableRes = false;
                }
            }
            if (clickSpan != null) {
                spannable.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }
            if (url != null) {
                spannable.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }
            if (hasBlur) {
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
                        start,
                        end,
                        spanFlags);
                hasBlur = false;
            }
            spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }
}
