/*
 * Maps any Throwable from a network call to an ApiException that carries a numeric code from
 * ERROR, the original message and a display text. The instanceof checks run in order and the first
 * match wins. Anything that matches none of them becomes ERROR.UNKNOWN with the text "未知错误".
 */
package com.brabetro.bidewucustom.commonbusiness.network.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class CustomException {

    /**
     * Codes stored in ApiException; of these, toApiException uses UNKNOWN, PARSE, CONNECT, HTTP
     * and CERTIFICATE.
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE = 1001;
        /**
         * 网络错误
         */
        public static final int CONNECT = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP = 1003;
        /**
         * 证书出错
         */
        public static final int CERTIFICATE = 1005;

        public static final int RESERVED_1006 = 1006;
    }

    /**
     * HTTP status codes used as switch cases below; all of them share the default branch.
     */
    private static final int HTTP_UNAUTHORIZED          = 401;
    private static final int HTTP_FORBIDDEN             = 403;
    private static final int HTTP_NOT_FOUND             = 404;
    private static final int HTTP_TIMEOUT               = 408;
    private static final int HTTP_SERVER_ERROR          = 500;
    private static final int HTTP_BAD_GATEWAY           = 502;
    private static final int HTTP_SERVICE_UNAVAILABLE   = 503;
    private static final int HTTP_GATEWAY_TIMEOUT       = 504;

    public static ApiException toApiException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Built with an empty third argument, which the switch then replaces through
            // setDisplayMessage.
            ApiException ex                 = new ApiException(ERROR.HTTP, e.getMessage(), "");
            switch (httpException.code()) {

                case HTTP_UNAUTHORIZED:
                case HTTP_FORBIDDEN:
                case HTTP_NOT_FOUND:
                case HTTP_TIMEOUT:
                case HTTP_BAD_GATEWAY:
                case HTTP_SERVER_ERROR:
                case HTTP_SERVICE_UNAVAILABLE:
                case HTTP_GATEWAY_TIMEOUT:
                // Every status falls through to here, listed or not: a 404 and a 418 both give
                // code 1003 with the display text "接口错误".
                default:
                    ex.setDisplayMessage("接口错误");
                    break;
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // ParseException here is android.net.ParseException from the imports, not
            // java.text.ParseException.
            return new ApiException(ERROR.PARSE, e.getMessage(), "解析错误");
        } else if (e instanceof ConnectException) {
            return new ApiException(ERROR.CONNECT, e.getMessage(), "网络错误");
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new ApiException(ERROR.CONNECT, e.getMessage(), "连接失败");
        } else if (e instanceof SSLHandshakeException) {
            return new ApiException(ERROR.CERTIFICATE, e.getMessage(), "证书验证失败");
        } else {
            return new ApiException(ERROR.UNKNOWN, e.getMessage(), "未知错误");
        }
    }
}
