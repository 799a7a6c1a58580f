/*
 * Inflates a title bar layout into itself and routes taps on the left button and on the optional
 * right image to a single IOnBarClickListener. The right and collect images start hidden;
 * setRightRes and setCollectListener each make their image visible when called. The bar listener
 * may be set before or after these calls, since onClick reads it only at tap time.
 */
package com.brabetro.bidewucustom.lookmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.lookmodule.R;

public class ImageActionBar extends LinearLayout  implements View.OnClickListener{
    TextView titleView;
    ImageView rightImage;
    IOnBarClickListener barClickListener;
    ImageView collectImage;

    public ImageActionBar(Context context) {
        super(context);
         initViews(context);
    }

    public ImageActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor runs this, so the bar is built however it is created. findViewById works
     * here because inflate attached the layout to this view.
     */
    void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.look_layout_actionbar_img,this);
        titleView=findViewById(R.id.tv_title);
        collectImage=findViewById(R.id.news_graphic_collect);
        findViewById(R.id.btn_left).setOnClickListener(this);
        rightImage=findViewById(R.id.img_right);
        rightImage.setVisibility(View.GONE);
        collectImage.setVisibility(View.GONE);
    }

    /**
     * The collect image gets the caller's listener directly, so its taps bypass onClick and the
     * bar listener.
     */
    public void setCollectListener(View.OnClickListener listener){
        collectImage.setVisibility(View.VISIBLE);
        collectImage.setOnClickListener(listener);
    }

    /**
     * Only swaps the drawable; the image stays hidden unless setCollectListener has been called.
     */
    public void setNewCollectImageResouse(int newReouse){
        collectImage.setImageResource(newReouse);
    }

    public void setTitile(String titile){
        if (titleView!=null){
            titleView.setText(titile);
        }
    }

    /**
     * Registers this bar as the image's click listener, which is what lets onClick receive
     * img_right taps.
     */
    public void setRightRes(int res){
        if (rightImage!=null){

            rightImage.setImageResource(res);
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
            int viewId=v.getId();
            if (viewId==R.id.btn_left){
                if (barClickListener!=null){
                    barClickListener.onClickLeft();
                }
            }else if (viewId==R.id.img_right&&barClickListener!=null){
                barClickListener.onClickRight();
            }
    }

    public LinearLayout setBarClickListener(IOnBarClickListener listener){
        this.barClickListener=listener;
        return this;
    }


    public interface IOnBarClickListener{
        public void onClickLeft();
        public void onClickRight();
    }

}
