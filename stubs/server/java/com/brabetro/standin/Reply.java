package com.brabetro.standin;

import java.nio.charset.StandardCharsets;

/** Stand-in backend server: a non-JSON body (an HTML page, an image). */
public class Reply {

    public final byte[] bytes;
    public final String contentType;

    public Reply(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }

    public static Reply html(String html) {
        return new Reply(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
