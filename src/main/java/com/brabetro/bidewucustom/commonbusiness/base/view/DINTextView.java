/*
 * Text view that loads a font from the app's assets each time it is constructed and sets it as its
 * typeface; the constructors chain to the three-argument one, so every construction path gets the
 * font.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DINTextView extends AppCompatTextView {
    public DINTextView(Context context) {
        this(context,null);
    }

    public DINTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DINTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"fonts/DIN-Medium.ttf");
        this.setTypeface(typeFace);
    }

}
