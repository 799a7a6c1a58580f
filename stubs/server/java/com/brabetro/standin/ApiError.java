package com.brabetro.standin;

/**
 * Stand-in backend server: an error answer, written as HTTP 400/401 with the body
 * {"code":..,"message":"..","msg":".."} that the app's BaseObserver turns into onCodeError.
 */
public class ApiError extends RuntimeException {

    public final int status;
    public final int code;

    public ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    public static ApiError bad(String message) {
        return new ApiError(400, 400, message);
    }

    public static ApiError unauthorized() {
        return new ApiError(401, 401, "请先登录");
    }
}
