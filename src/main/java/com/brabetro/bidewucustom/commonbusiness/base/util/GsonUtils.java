/*
 * Static helpers that convert between JSON and Java objects, read a stream into a string, and
 * deep-copy objects through Java serialization. Most conversions use one shared Gson that writes
 * and reads dates as "yyyy-MM-dd HH:mm:ss". The list aliases that take a Class all end in
 * parseJsonArray, and the stream overloads first pass through readStreamToString. The shared
 * instance is assigned only in the static initializer, so the null checks in the methods never
 * fail once the class has loaded.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson工具类
 */
public class GsonUtils {

    private static Gson gson;

    static {
        if (null == gson) {
            //转换器
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
    }

    private GsonUtils() {
    }

    /**
     * 描述：①public String toJson(Object src) :将对象转换成json格式
     * 
     * @param object
     */
    public static String toJson(Object object) {
        String gsonString = null;
        if (null != gson) {
            // A null object produces the text "null", not a null return.
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 描述：②public T fromJson(String json, Class classOfT):从json准换成对象。
     * 
     * @param gsonString
     * @param role
     * @param <T>
     * @return t
     */
    public static <T> T fromJson(String gsonString, Class<T> role) {
        T t = null;
        if (null != gson) {
            // Gson returns null for a null or empty string and throws JsonSyntaxException for
            // malformed JSON.
            t = gson.fromJson(gsonString, role);
        }
        return t;
    }

    /**
     * 从输入流读取json并转换成对象
     *
     * @param inputStream
     * @param role
     * @param <T>
     * @return t
     */
    public static <T> T fromJson(InputStream inputStream, Class<T> role){
        T t = null;
        // The whole stream is read into memory before parsing; it is not closed here, so the
        // caller keeps ownership of it.
        String gsonString = readStreamToString(inputStream);
        if (null != gson) {
            t = gson.fromJson(gsonString, role);
        }
        return t;
    }

    /**
     * 描述：public T fromJson(String json, Type typeOfT):fromJson有重载方法,对于有泛型的对象需要用到此方法
     * 
     * @param gsonString
     * @param <T>
     * @return list
     */
    public static <T> List<T> fromJsonList(String gsonString) {
        List<T> list = null;
        if (null != gson) {
            // T is erased at runtime, so this token carries only List of an unbound variable, and
            // Gson builds elements with its default types, such as maps for objects and Double for
            // numbers; the overloads taking a Class get typed elements through parseJsonArray.
            list = gson.fromJson(gsonString, new TypeToken<List<T>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 描述：将json数组逐个元素转换成指定类型的对象列表
     *
     * @param gsonString
     * @param role
     * @param <T>
     * @return list
     */
    public static <T> List<T> parseJsonArray(String gsonString, Class<T> role) {
        // A fresh default Gson is used, not the shared one, so the configured date pattern does
        // not apply to elements parsed here or by the aliases below.
        Gson gson = new Gson();
        List<T> dataList = new ArrayList<>();
        JsonParser parser = new JsonParser();
        // Input that is not a JSON array makes getAsJsonArray throw IllegalStateException, and an
        // empty array yields an empty list; e.g. two objects with role Foo give two Foo instances
        // in array order.
        JsonArray json = parser.parse(gsonString).getAsJsonArray();
        for(JsonElement data : json){
            T t = gson.fromJson(data,role);
            dataList.add(t);
        }
        return dataList;
    }
    public static <T> List<T> jsonToList(String gsonString) {
        return fromJsonList(gsonString);
    }

    public static <T> List<T> jsonToList(String gsonString, Class<T> role) {
        return parseJsonArray(gsonString, role);
    }

    public static <T> List<T> fromJsonList(String gsonString, Class<T> role) {
        return parseJsonArray(gsonString, role);
    }

    public static <T> List<T> fromJsonList(InputStream inputStream, Class<T> role) {
        return parseJsonArray(readStreamToString(inputStream), role);
    }

    /**
     * 描述：public T fromJson(String json, Type typeOfT):fromJson有重载方法,对于有泛型的对象需要用到此方法
     * 
     * @param gsonString
     * @param <T>
     * @return list
     */
    public static <T> List<Map<String, T>> fromJsonListOfMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (null != gson) {
            // With the same erasure as fromJsonList, each map value comes back in Gson's default
            // representation, whatever T the caller names.
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * 描述：public T fromJson(String json, Type typeOfT):fromJson有重载方法,对于有泛型的对象需要用到此方法
     * 
     * @param gsonString
     * @param <T>
     * @return map
     */
    public static <T> Map<String, T> fromJsonMap(String gsonString) {
        Map<String, T> map = null;
        if (null != gson) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 描述：②public String readStreamToString(InputStream inputStream):将InputStream转换成String。
     * 
     * @param inputStream
     * @return
     */
    public static String readStreamToString(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String string = "";
        try {
            int length;
            byte[] bytes = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1, then decodes with the platform
            // default charset.
            while ((length = inputStream.read(bytes, 0, bytes.length)) != -1) {
                outputStream.write(bytes, 0, length);
            }
            string = new String(outputStream.toByteArray());
        } catch (IOException e) {
            // Wrapped in Gson's unchecked JsonIOException, so the stream overloads of fromJson and
            // fromJsonList throw it as well.
            throw new JsonIOException(e);
        }

        return string;
    }
    
    /**
     * 深复制数据
     * 
     * @param src
     * @return
     */
    public static <T> T deepCopy(T src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // Every object reachable from src must implement Serializable, or writeObject throws
        // NotSerializableException; transient fields come back with default values in the copy.
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        T dest = (T) in.readObject();
        return dest;
    }
}
