/*
 * Defines a custom IM message that carries a product card: title, subtitle, price, a combined
 * content line, image and jump addresses, a message type, and city and house ids. It crosses the
 * network as UTF-8 JSON, where encode writes each field under a fixed key and the byte[]
 * constructor reads the same keys back, so the two key sets must stay in step. Inside the app it
 * travels as a Parcel, where writeToParcel and the Parcel constructor must keep one field order.
 * User info inherited from MessageContent rides along in both forms when it is set.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag's value string is the type name the IM SDK uses to match incoming messages to this
 * class, and flag 3 sets how the SDK stores and counts them.
 */
@MessageTag(value = "JX:ProductInfo", flag = 3)
public class CustomerServiceMessage extends MessageContent {

    /**
     * Required by Parcelable: it rebuilds messages through the protected Parcel constructor and
     * sizes arrays for batch unparcelling.
     */
    public static final Parcelable.Creator<CustomerServiceMessage> CREATOR = new Parcelable.Creator<CustomerServiceMessage>() {

        @Override
        public CustomerServiceMessage createFromParcel(Parcel source) {
            return new CustomerServiceMessage(source);
        }

        @Override
        public CustomerServiceMessage[] newArray(int size) {
            return new CustomerServiceMessage[size];
        }
    };
    /**
     * 标题
     */
    private String title;
    /**
     * 副标题和价钱
     */
    private String content;
    /**
     * 跳转地址
     */
    private String url;
    /**
     * 图片地址
     */
    private String remoteurl;
    /**
     * 价钱
     */
    private String priceStr;
    /**
     * 副标题
     */
    private String subTitleStr;
    private String cityId;
    private String cityName;
    private String houseId;


    public String getSubTitleStr() {
        return subTitleStr;
    }

    public void setSubTitleStr(String subTitleStr) {
        this.subTitleStr = subTitleStr;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }


    /**
     * Stays 0 when neither the full constructor nor the JSON key sets it.
     */
    private int messageType = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemoteurl() {
        return remoteurl;
    }

    public void setRemoteurl(String remoteurl) {
        this.remoteurl = remoteurl;
    }

    public CustomerServiceMessage() {
    }

    /**
     * Builds content from the subtitle and price joined by two spaces, for example "3 rooms" and
     * "200" give "3 rooms  200". A null on either side becomes the text "null" in that join.
     */
    public CustomerServiceMessage(String title, String subTitleStr, String priceStr, String remoteurl, String url, int messageType, String cityId, String cityName, String houseId) {
        this.title = title;
        this.content = subTitleStr + "  " + priceStr;
        this.priceStr = priceStr;
        this.remoteurl = remoteurl;
        this.subTitleStr = subTitleStr;
        this.url = url;
        this.messageType = messageType;
        this.cityId = cityId;
        this.cityName = cityName;
        this.houseId = houseId;
    }

    /**
     * Decodes the UTF-8 JSON written by encode. Each key is optional, and a missing key leaves its
     * field null, or 0 for messageType.
     */
    public CustomerServiceMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A JSONException is swallowed, so fields already set stay set and later keys are skipped;
        // malformed input yields a partly filled or empty message rather than an error.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("title")) {
                setTitle(jsonObj.optString("title"));
            }
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("remoteurl")) {
                setRemoteurl(jsonObj.optString("remoteurl"));
            }
            if (jsonObj.has("url")) {
                setUrl(jsonObj.optString("url"));
            }

            if (jsonObj.has("priceStr")) {
                setPriceStr(jsonObj.optString("priceStr"));
            }

            if (jsonObj.has("subTitleStr")) {
                setSubTitleStr(jsonObj.getString("subTitleStr"));
            }

            // These key names must match the ones encode writes, or the values are silently
            // dropped.
            if (jsonObj.has("DFCustomServiceMsgType")) {
                setMessageType(jsonObj.optInt("DFCustomServiceMsgType"));
            }
            if (jsonObj.has("DFCustomServiceMsgMsgCityId")) {
                setCityId(jsonObj.optString("DFCustomServiceMsgMsgCityId"));
            }
            if (jsonObj.has("DFCustomServiceMsgMsgCityName")) {
                setCityName(jsonObj.optString("DFCustomServiceMsgMsgCityName"));
            }
            if (jsonObj.has("DFCustomServiceMsgMsgHouseId")) {
                setHouseId(jsonObj.optString("DFCustomServiceMsgMsgHouseId"));
            }
            // getJSONObject throws when "user" is not a JSON object, and the catch below absorbs
            // that.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
        }

    }

    /**
     * 把 [/uXXXX] 形式的编码替换成对应的字符
     */
    private String getEmotion(String str) {
        // Each match such as "[/u41]" has its hex digits parsed (0x41 = 65) and is replaced by
        // that code point, here "A". Code points above 0xFFFF become a surrogate pair; hex runs
        // too long for an int, or values beyond the Unicode range, throw.
        String pattern = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pt = Pattern.compile(pattern);
        Matcher mc = pt.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (mc.find()) {
            mc.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(mc.group(1), 16))));
        }
        // Copies the text after the last match, so input with no matches comes back unchanged.
        mc.appendTail(sb);

        return sb.toString();
    }

    /**
     * Writes every field to JSON under the keys the byte[] constructor reads. org.json's put with
     * a null value removes the key, so null fields are left out and decode back to null;
     * messageType, an int, is always written.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("title", getTitle());
            jsonObject.put("content", getContent());
            jsonObject.put("remoteurl", getRemoteurl());
            jsonObject.put("url", getUrl());
            jsonObject.put("priceStr", getPriceStr());
            jsonObject.put("subTitleStr", getSubTitleStr());
            jsonObject.put("DFCustomServiceMsgType", getMessageType());
            jsonObject.put("DFCustomServiceMsgMsgCityId", getCityId());
            jsonObject.put("DFCustomServiceMsgMsgCityName", getCityName());
            jsonObject.put("DFCustomServiceMsgMsgHouseId", getHouseId());

            // User info is added only when present, and the decoder likewise sets it only when the
            // "user" key exists.
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        try {
            // Returns null only if UTF-8 is unsupported; any JSON error above still yields the
            // fields written before it.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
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

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (title, content, url, remoteurl, priceStr, subTitleStr, messageType, cityId,
     * cityName, houseId, user info) must match the reads in the Parcel constructor; moving one
     * entry shifts every later field. This order differs from the JSON key order in encode, which
     * does not matter because each form is read back by its own counterpart.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.remoteurl);
        dest.writeString(this.priceStr);
        dest.writeString(this.subTitleStr);
        dest.writeInt(this.messageType);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.houseId);
        // A null user info is allowed and reads back as null.
        dest.writeParcelable(getUserInfo(), flags);
    }

    /**
     * Used by CREATOR; it reads fields in exactly the order writeToParcel wrote them.
     */
    protected CustomerServiceMessage(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.remoteurl = in.readString();
        this.priceStr = in.readString();
        this.subTitleStr = in.readString();
        this.messageType = in.readInt();
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.houseId = in.readString();
        // Passes UserInfo's class loader so the nested Parcelable can be found when unparcelling.
        UserInfo userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        setUserInfo(userInfo);
    }
}
