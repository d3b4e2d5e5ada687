/*
 * Classifies a string as a JSON object, a JSON array or neither by looking at its first non-blank
 * character, and wraps that test in two boolean helpers.
 */
package cn.com.jalmevan.utils;

public class JsonTypeUtils {

    public enum JSON_TYPE {
        JSON_OBJECT,
        JSON_ARRAY,
        JSON_ERROR
    }

    public static JSON_TYPE getJsonType(String s) {
        JSON_TYPE type;
        if (s == null) {
            type = JSON_TYPE.JSON_ERROR;
        } else {
            // Trimming means only leading whitespace is skipped; nothing after the first character
            // is validated, so "{oops" counts as JSON_OBJECT.
            s = s.trim();
            if (s.length() > 0) {
                char[] strChar = s.substring(0, 1).toCharArray();
                char firstChar = strChar[0];
                if (firstChar == '{') {
                    type = JSON_TYPE.JSON_OBJECT;
                } else if (firstChar == '[') {
                    type = JSON_TYPE.JSON_ARRAY;
                } else {
                    type = JSON_TYPE.JSON_ERROR;
                }
            } else {
                // Null, empty and all-whitespace input all end up as JSON_ERROR.
                type = JSON_TYPE.JSON_ERROR;
            }
        }
        return type;
    }

    /**
     * 判断服务器返回数据的类型,主要判断json 字符串的类型
     *
     * @see #getJsonType(String)
     */
    public static boolean isJsonObject(String str) {
        // For example "  [1]" gives JSON_ARRAY here, so this returns false.
        JSON_TYPE type = getJsonType(str);
        return type == JSON_TYPE.JSON_OBJECT;
    }

    /**
     * 判断服务器返回数据的类型，主要判断json 字符串的类型
     *
     * @see #getJsonType(String)
     */
    public static boolean isJsonArray(String str) {
        JSON_TYPE type = getJsonType(str);
        return type == JSON_TYPE.JSON_ARRAY;
    }
}
