/*
 * Builds explicit intents for the look module's screens and starts them from the caller's context,
 * passing ids and urls as intent extras. Each starter is a static one-shot call with no shared
 * state. The extra keys are the only link to the target activities, so a key renamed here must
 * also be renamed where that activity reads it.
 */
package com.brabetro.bidewucustom.lookmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.lookmodule.MainActivity;
import com.brabetro.bidewucustom.lookmodule.activity.LookHorizontalScreenVideoActivity;
import com.brabetro.bidewucustom.lookmodule.activity.LookNewsGraphicActivity;
import com.brabetro.bidewucustom.lookmodule.activity.LookVerticalScreenVideoActivity;
import com.brabetro.bidewucustom.lookmodule.activity.TopicInfoListActivity;

/**
 * UI管理器
 *
 */
public class UIManager extends BaseUIManager {

    /**
     * 启动MainActivity
     *
     * @param activity
     */
    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Horizontal video: newsId goes under "ids", the share image under "imgurl_share", the cover
     * under "covertUrl" and the video url under "videp_path".
     */
    public static void startHorizontalScreenVideo(Context context,String url,int newsId,String imgurl,String imgshare){
        Intent intent = new Intent(context, LookHorizontalScreenVideoActivity.class);
        intent.putExtra("ids",newsId);
        intent.putExtra("imgurl_share",imgshare);
        intent.putExtra("covertUrl",imgurl);
        intent.putExtra("videp_path",url);
        context.startActivity(intent);
    }

    /**
     * Uses the same keys as the horizontal starter except that the share image goes under
     * "share_image", so switching a caller between the two starters changes the key the share
     * image arrives under.
     */
    public static void startVerticalScreenVideo(Context context,String url,int newsId,String imgurl,String imgurlshare){
        Intent intent = new Intent(context, LookVerticalScreenVideoActivity.class);
        intent.putExtra("ids",newsId);
        intent.putExtra("share_image",imgurlshare);
        intent.putExtra("covertUrl",imgurl);
        intent.putExtra("videp_path",url);
        context.startActivity(intent);
    }

    /**
     * newsId is sent under "newsId" and url under "imgUrl".
     */
    public static void startNewsGraphic(Context context,String url,int newsId){
        Intent intent = new Intent(context, LookNewsGraphicActivity.class);
        intent.putExtra("newsId",newsId);
        intent.putExtra("imgUrl",url);
        context.startActivity(intent);
    }


    /**
     * 启动话题信息列表
     * @param context
     * @param topicid
     */
    public static void startTopicInfoList(Context context,int topicid){
        Intent intent = new Intent(context,TopicInfoListActivity.class);
        intent.putExtra("topicId",topicid);
        context.startActivity(intent);
    }

}
