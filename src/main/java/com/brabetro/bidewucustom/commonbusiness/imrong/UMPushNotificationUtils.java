/*
 * Handles push notification payloads whose JSON holds a "bdw" object. handlePushClick reads a page
 * type and extra fields from that object, may send a tracking event, then opens a page through the
 * router service. updateBadge sets the app icon badge to the count in the payload. Both methods
 * catch every exception, so a malformed payload leads to no navigation or badge change instead of
 * a crash.
 */
package com.brabetro.bidewucustom.commonbusiness.imrong;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.shortcutbadger.BadgeManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UMPushNotificationUtils {


    /**
     * //此处处理点击事件
     * 点击通知栏时候根据消息的类型进行页面跳转
     */

    public static void handlePushClick(Context context, String bodyData) {

        Log.d("clickPushNotification", "点击通知栏：" + bodyData);

        Router router = new Router(context);
        RouterService routerService = router.create(RouterService.class);
        // The router is built before this check, but an empty payload returns before any parsing.
        if (TextUtils.isEmpty(bodyData)) return;
        // A plain text check that only filters out payloads; the real test is has("bdw") below.
        if (bodyData.contains("bdw")) {
            try {
                int type = 0;//用来跳转界面
                int newsId = 0;
                String typeNames = "";
                String messageType = "";
                String newsImageUrl = "";
                String statisticsType = "";
                String contentUrl = "";
                JSONObject bodyObject = new JSONObject(bodyData);
                if (bodyObject.has("bdw")) {
                    JSONObject dataJsonObject = bodyObject.getJSONObject("bdw");
                    if (dataJsonObject != null) {
                        if (dataJsonObject.has("messageType")) {
                            messageType = dataJsonObject.getString("messageType");
                        }
                        // The type comes from the nested "bdw" integer. If that is missing or not
                        // positive, messageType is parsed as a number instead; for example
                        // {"messageType":"4"} gives type 4. A non-numeric messageType throws, the
                        // outer catch handles it, and no page opens.
                        if (dataJsonObject.has("bdw")) {
                            type = dataJsonObject.getInt("bdw");
                        }
                        if (type <= 0) {
                            if (!TextUtils.isEmpty(messageType)) {
                                type = Integer.valueOf(messageType);
                            }
                        }

                        // Only news types 7 to 10 read newsId and img; for any other type they
                        // stay 0 and "".
                        if (type == 7 || type == 8 || type == 9 || type == 10) {
                            if (dataJsonObject.has("newsId")) {
                                newsId = dataJsonObject.getInt("newsId");
                            }
                            if (dataJsonObject.has("img")) {
                                newsImageUrl = dataJsonObject.getString("img");
                            }

                        }
                        // contentUrl depends on the messageType string, not on type. A type of 4
                        // taken from the nested "bdw" field with a different messageType opens the
                        // content page with an empty url.
                        if (!TextUtils.isEmpty(messageType) && (messageType.equals("9999") || messageType.equals("4"))) {
                            if (dataJsonObject.has("contentUrl")) {
                                contentUrl = dataJsonObject.getString("contentUrl");
                            }

                        }
                        // Tracking is sent only when PushStatisticsType is present and not "0". If
                        // PushExtraContent is not an object, its raw string is stored instead. If
                        // it is absent, it is left out of the event data.
                        if (dataJsonObject.has("PushStatisticsType")) {
                            statisticsType = dataJsonObject.getString("PushStatisticsType");
                            if (!TextUtils.isEmpty(statisticsType) && !statisticsType.equals("0")) {
                                Map<String, String> eventData = new HashMap<>();
                                eventData.put("PushStatisticsType", statisticsType);
                                eventData.put("messageType", messageType);

                                try {
                                    JSONObject contentObject = dataJsonObject.getJSONObject("PushExtraContent");
                                    Iterator<String> iterator = contentObject.keys();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        // Each value is stored as its string form. The keys are
                                        // added after the two fixed entries, so a PushExtraContent
                                        // key named messageType or PushStatisticsType replaces
                                        // them.
                                        eventData.put(key, contentObject.getString(key));
                                    }
                                } catch (Exception e) {
                                    if (dataJsonObject.has("PushExtraContent")) {
                                        eventData.put("PushExtraContent", dataJsonObject.getString("PushExtraContent"));
                                    }
                                }

                                // The event is sent before navigation. It does not depend on which
                                // page the type selects.
                                HttpDataTrack.getInstance().sendDataTrack("C端-推送点击", eventData);
                            }
                        }

                    }
                    Print.logDebug("clickPushNotification", "界面跳转：");
                    // Routing runs whenever the payload has "bdw", even with no fields: 7 to 10
                    // open the news page with index 3; 9999 and 4 open the content page with
                    // contentUrl; 3, 5 and 6 pass typeNames, which is always "" here; anything
                    // else, including 0, opens the main page with index 2.
                    if (type == 7 || type == 8 || type == 9 || type == 10) {
                        routerService.openMainNewsPage(3, type, newsId, newsImageUrl);
                    } else if (type == 9999) {
                        routerService.openMainContentPage(2, type, contentUrl);
                    } else if (type == 4) {
                        routerService.openMainContentPage(2, type, contentUrl);
                    } else if (type == 3 || type == 5 || type == 6) {
                        routerService.openMainContentPage(2, type, typeNames);
                    } else {
                        routerService.openMainPage(2);
                    }
                }


            } catch (Exception e) {
                Log.d("clickPushNotification", "异常：" + e.toString());
            }
        }
    }

    /**
     * //此处处理app处理角标
     * 推送消息到达更新应用图标的角标数量。而不是累加
     */
    public static void updateBadge(Context context, String bodyData){
        try {
            // A null bodyData throws here and the catch handles it. The badge is set to the
            // received count rather than added to, and a payload without "count" leaves the badge
            // unchanged.
            if (bodyData.contains("bdw")) {
                JSONObject bodyObject = new JSONObject(bodyData);
                if (bodyObject.has("bdw")) {
                    JSONObject dataJsonObject = bodyObject.getJSONObject("bdw");
                    if (dataJsonObject != null && dataJsonObject.has("count")) {
                        BadgeManage.setBadgeCount(context, dataJsonObject.getInt("count"));
                    }
                }
            }
        } catch (Exception e) {}

    }

}
