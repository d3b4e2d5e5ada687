/*
 * Parses a JSON response string into an InterceptResult holding "map" and "message". A non-success
 * "result" code becomes a ServerException, and malformed JSON becomes a DataException.
 */
package cn.com.jalmevan.money;

import android.text.TextUtils;

import cn.com.jalmevan.net.InterceptNet;
import cn.com.jalmevan.net.InterceptResult;
import cn.com.jalmevan.net.exception.DataException;
import cn.com.jalmevan.net.exception.ServerException;
import cn.com.jalmevan.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyIntercept implements InterceptNet
{
    /***
     * Parses a response with the fields "message", "map" and "result";
     * a "result" other than 1 is reported as a server error.
     */
    @Override
    public InterceptResult handler(String resopne) throws DataException, ServerException
    {
        // Declared outside the try so the NumberFormatException handler can tell whether a message
        // was already read before "result" failed to parse.
        String message = null;
        LogUtils.d("resopne:" + resopne);
        try {
            JSONObject jsonObject = new JSONObject(resopne);
            //  指定字段
            message = jsonObject.getString("message");
            String map = jsonObject.getString("map");
            String flagStr = jsonObject.getString("result");
            // "result" is read as a string and then parsed, so "1" passes while a value such as
            // "ok" throws NumberFormatException.
            int flag = Integer.parseInt(flagStr);
            if (flag != 1 ) {
                // 服务器错误
                throw new ServerException(message, flag);
            } else {
                return new InterceptResult(map ,message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key also lands here, since JSONObject.getString throws JSONException when
            // the key is absent.
            throw new DataException();
        } catch (NumberFormatException e) {
            // Example: message "fail" with result "x" gives a ServerException with code 0 that
            // carries the message, while an empty message gives a DataException.
            if (TextUtils.isEmpty(message)) {
                throw new DataException();
            } else {
                throw new ServerException("返回数据格式错误!  " + message, 0);
            }
        }
    }
}
