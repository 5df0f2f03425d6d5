/*
 * Parses a response string into a JSONArray or JSONObject. It returns null for a null or empty
 * string, and also when parsing throws, because the exception is swallowed.
 */
package cc.ralvifen.zlin.facilecity.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json解析工具类
 */
public class JSONHelper {

    public static JSONArray formatSimpleArray(String response) {
        JSONArray jarr = null;
        try {
            jarr = (response == null || response.length() == 0) ? null : new JSONArray(response);
        } catch (Exception e) {
        }
        return jarr;
    }

    public static JSONObject formatSimpleObject(String response) {
        JSONObject jobj = null;
        try {
            jobj = (response == null || response.length() == 0) ? null : new JSONObject(response);
        } catch (Exception e) {
        }
        return jobj;
    }

}
