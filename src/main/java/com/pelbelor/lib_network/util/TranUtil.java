/*
 * Turns a JSON string or a JSONObject into an OkHttp request body with a JSON media type. The
 * object form converts to a string and then goes through the string form.
 */
package com.pelbelor.lib_network.util;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @describe JSON 字符串转请求体
 */
public class TranUtil {
    /**
     * Parsed once and shared. Because the media type names a UTF-8 charset, OkHttp encodes the
     * string as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody translateJson(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * Uses JSONObject.toString(), which gives the compact form with no indentation.
     */
    public static RequestBody translateJson(JSONObject json) {
        return translateJson(json.toString());
    }
}
