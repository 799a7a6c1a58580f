/*
 * Draws a dashed horizontal line across the full width at the vertical middle of the view, with
 * colour, stroke and dash pattern set once in the constructor.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.brabetro.bidewucustom.mymodule.R;

public class HorizontalPartLineView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;

    public HorizontalPartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.my_color_EDEDED));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        //绘制的线为虚线
        paint.setPathEffect(new DashPathEffect(new float[]{8, 10, 8, 10}, 0));

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight()/2;
        // The one Path is reused across draws, so it is cleared first; otherwise each pass would
        // add another segment. A height of 7 gives centerY 3.
        path.reset();
        path.moveTo(0, centerY);
        path.lineTo(getWidth(), centerY);
        //绘制水平线
        canvas.drawPath(path, paint);
    }

}
