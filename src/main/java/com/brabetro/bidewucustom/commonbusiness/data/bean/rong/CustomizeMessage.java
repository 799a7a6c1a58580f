/*
 * Defines a custom chat message content for the Rong IM library that carries a house listing card.
 * The card holds a title, subtitle, price, image and content links, an extra string, a numeric
 * type, city and house identifiers, and the sender's user info, which is kept by the base class.
 * The fields travel two ways. encode() writes them as a UTF-8 JSON object under fixed DFCustomMsg
 * keys, and the byte[] constructor reads those keys back. writeToParcel() and the Parcel
 * constructor pass the same fields between Android components in one fixed order.
 * CustomizeMessageItemProvider renders instances and routes taps by messageType.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type identifier the messaging library associates with this class, and the
 * JSON built by encode() is the body paired with it.
 */
@MessageTag(value = "BDW:DFCustomMsg", flag = 3)
public class CustomizeMessage extends MessageContent {

    /**
     * Log tag
     */
    private static final String TAG = "ContactMessage";

    private String titleStr;

    private String subTitle;

    private String priceStr;

    private String imageUrl;

    private String contentUrl;

    private String extra;

    /**
     * Stays 0 when the JSON has no type key. CustomizeMessageItemProvider opens house pages for 1,
     * 2 and 3, and treats 0 or any other value as a link to contentUrl.
     */
    private int messageType = 0;

    private String cityId;

    private String cityName;

    private String houseId;

    /**
     * Leaves every string null and messageType 0, so callers fill the fields through the setters
     * afterwards.
     */
    public CustomizeMessage() {

    }

    /**
     * Reads fields in exactly the order writeToParcel() writes them, with user info last.
     * Reordering one side without the other would shift every later value into the wrong field.
     */
    protected CustomizeMessage(Parcel in) {
        titleStr = in.readString();
        subTitle = in.readString();
        priceStr = in.readString();
        imageUrl = in.readString();
        contentUrl = in.readString();
        extra = in.readString();
        messageType = in.readInt();
        cityId = in.readString();
        cityName = in.readString();
        houseId = in.readString();
        // The UserInfo class loader is passed so the nested parcelable can be recreated, and the
        // result is stored on the base class rather than in a field here.
        setUserInfo((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
    }

    /**
     * Assigns each argument directly with no checks, so null strings are kept as null.
     */
    public CustomizeMessage(String titleStr, String subTitle, String priceStr, String imageUrl, String contentUrl, String extra, int messageType, String cityId, String cityName, String houseId) {
        super();
        this.titleStr = titleStr;
        this.subTitle = subTitle;
        this.priceStr = priceStr;
        this.imageUrl = imageUrl;
        this.contentUrl = contentUrl;
        this.extra = extra;
        this.messageType = messageType;
        this.cityId = cityId;
        this.cityName = cityName;
        this.houseId = houseId;
    }

    /**
     * The custom message object structure
     * based on the byte array
     *
     * @param data message store parameters of the body is a JSON format, need to be converted into messages.
     */
    public CustomizeMessage(byte[] data) {
        // Decodes the payload as UTF-8, the same charset encode() writes with.
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key is applied only when present, so a missing key leaves that field at its
            // default (null, or 0 for the type). For example, a body holding only DFCustomMsgtitle
            // and DFCustomMsgType 2 yields a RENT_HOUSE card with a null houseId, and the item
            // provider ignores taps on it.
            if (jsonObj.has("DFCustomMsgtitle")) {
                setTitleStr(jsonObj.optString("DFCustomMsgtitle"));
            }
            if (jsonObj.has("DFCustomMsgsubTitle")) {
                setSubTitle(jsonObj.optString("DFCustomMsgsubTitle"));
            }
            if (jsonObj.has("DFCustomMsgpriceStr")) {
                setPriceStr(jsonObj.optString("DFCustomMsgpriceStr"));
            }
            if (jsonObj.has("DFCustomMsgimageUrl")) {
                setImageUrl(jsonObj.optString("DFCustomMsgimageUrl"));
            }
            if (jsonObj.has("DFCustomMsgcontentUrl")) {
                setContentUrl(jsonObj.optString("DFCustomMsgcontentUrl"));
            }
            if (jsonObj.has("DFCustomMsgextra")) {
                setExtra(jsonObj.optString("DFCustomMsgextra"));
            }
            if (jsonObj.has("DFCustomMsgType")) {
                setMessageType(jsonObj.optInt("DFCustomMsgType"));
            }
            if (jsonObj.has("DFCustomMsgCityId")) {
                setCityId(jsonObj.optString("DFCustomMsgCityId"));
            }
            if (jsonObj.has("DFCustomMsgCityName")) {
                setCityName(jsonObj.optString("DFCustomMsgCityName"));
            }
            if (jsonObj.has("DFCustomMsgHouseId"))
            {
                setHouseId(jsonObj.optString("DFCustomMsgHouseId"));
            }

            // The nested user object is converted by the base class helper and stored on the base
            // class, so getUserInfo() later returns it and writeToParcel() carries it.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            // A malformed body is logged, not thrown, so construction still succeeds with whatever
            // fields were set before the failing key.
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Construct the message business object, the object field is set to
     *
     * @param titleStr
     * @param subTitle
     * @param priceStr
     * @param imageUrl
     * @param contentUrl
     * @param extra
     * @return message object
     */
    public static CustomizeMessage obtain(String titleStr, String subTitle, String priceStr, String imageUrl, String contentUrl, String extra, int messageType, String cityId, String cityName, String houseId) {
        // Same as the ten-argument constructor. Most parameters are Strings, so a swapped pair
        // would still compile; keep the argument order identical.
        return new CustomizeMessage(titleStr, subTitle, priceStr, imageUrl, contentUrl, extra, messageType, cityId, cityName, houseId);
    }

    /**
     * Write message structure into a byte array
     *
     * @return byte[]
     */
    @Override
    public byte[] encode() {
        // These key names must stay identical to the ones checked in the byte[] constructor, or
        // the decoding side silently leaves that field at its default.
        JSONObject jsonObj = new JSONObject();
        try {

            jsonObj.put("DFCustomMsgtitle", getTitleStr());
            jsonObj.put("DFCustomMsgsubTitle", getSubTitle());
            jsonObj.put("DFCustomMsgpriceStr", getPriceStr());
            jsonObj.put("DFCustomMsgimageUrl", getImageUrl());
            jsonObj.put("DFCustomMsgcontentUrl", getContentUrl());
            jsonObj.put("DFCustomMsgextra", getExtra());
            jsonObj.put("DFCustomMsgType", this.getMessageType());
            jsonObj.put("DFCustomMsgCityId", this.getCityId());
            jsonObj.put("DFCustomMsgCityName", this.getCityName());
            jsonObj.put("DFCustomMsgHouseId", this.getHouseId());

            // The user key is added only when the base class supplies JSON user info, so messages
            // without a sender profile carry no user key.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

        } catch (Exception e) {
            // A failure while filling the object is logged, and encoding continues with the keys
            // put so far.
            Log.e(TAG, e.getMessage());
        }
        try {
            // Serialized as UTF-8 to match the decoding in the byte[] constructor.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces [/uXXXX] codes with the characters they stand for
     *
     * @param str
     * @return
     */
    private String getEmotion(String str) {
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(str);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b,
                    String.valueOf(Character.toChars(Integer.parseInt(
                            m.group(1), 16))));
        }
        m.appendTail(b);
        return b.toString();
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleStr);
        dest.writeString(subTitle);
        dest.writeString(priceStr);
        dest.writeString(imageUrl);
        dest.writeString(contentUrl);
        dest.writeString(extra);
        dest.writeInt(messageType);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(houseId);
        // Written last, matching the final read in the Parcel constructor.
        dest.writeParcelable(getUserInfo(), flags);

    }

    /**
     * Android uses this creator to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<CustomizeMessage> CREATOR = new Parcelable.Creator<CustomizeMessage>() {

        @Override
        public CustomizeMessage createFromParcel(Parcel source) {
            return new CustomizeMessage(source);
        }

        @Override
        public CustomizeMessage[] newArray(int size) {
            return new CustomizeMessage[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field except user info, for logging.
        return "CustomizeMessage{" +
                "titleStr='" + titleStr + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", priceStr='" + priceStr + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", extra='" + extra + '\'' +
                ", messageType=" + messageType +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", houseId='" + houseId + '\'' +
                '}';
    }
}
