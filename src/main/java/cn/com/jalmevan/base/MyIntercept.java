/*
 * Turns a raw JSON response into an InterceptResult or a typed exception. It reads flag, message
 * (falling back to msg), data and status. Flag 1 means success; a status or flag of -641 or -90801
 * means the login is invalid; any other failure becomes a ServerException carrying the code.
 */
package cn.com.jalmevan.base;

import android.text.TextUtils;

import cn.com.jalmevan.net.InterceptNet;
import cn.com.jalmevan.net.InterceptResult;
import cn.com.jalmevan.net.exception.DataException;
import cn.com.jalmevan.net.exception.LoginInvalidException;
import cn.com.jalmevan.net.exception.ServerException;

import com.google.gson.Gson;

import org.json.JSONObject;

public class MyIntercept implements InterceptNet {

    public static final Gson gson = new Gson();

    @Override
    public InterceptResult handler(String resopne) throws DataException, ServerException {
        String message = null;
        try {
            JSONObject jsonObject = new JSONObject(resopne);
            int result;

            // optString returns "" for a missing key, so a missing or non-numeric flag makes
            // parseInt throw and ends in the generic catch below.
            String flagStr = jsonObject.optString("flag");

            message = jsonObject.optString("message");

            if (message == null || message.isEmpty()) {
                message = jsonObject.optString("msg");
            }

            String data = jsonObject.optString("data");

            result = Integer.parseInt(flagStr);

            String statusStr = jsonObject.optString("status");
            // Status is checked only when flag is 0. For example, flag "0" with status "-641"
            // gives LoginInvalidException, and status "500" gives ServerException(message, 500). A
            // non-numeric status is ignored and the flag decides.
            if (!TextUtils.isEmpty(statusStr)) {
                try {
                    int status = Integer.parseInt(statusStr);

                    if (result == 0) {
                        if (status == -90801 || status == -641) {
                            throw new LoginInvalidException(message);
                        } else {
                            throw new ServerException(message, status);
                        }
                    }
                } catch (NumberFormatException e) {
                }
            }

            if (TextUtils.isEmpty(data)) {
            }
            if (result == 1) {
                // Success returns data and message as read; data can be an empty string.
                return new InterceptResult(data, message);
            } else {
                switch (result) {
                    case -641: {
                        throw new LoginInvalidException(message);
                    }
                    case -90801: {
                        throw new LoginInvalidException(message);
                    }
                    default: {
                        // For example, flag "2" gives ServerException(message, 2).
                        throw new ServerException(message, result);
                    }
                }
            }
        }  catch (ServerException e) {
            throw e;
        }  catch (LoginInvalidException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(message)) {
                throw new DataException();
            }
            throw new ServerException("返回数据格式错误!  " + message, 0);
        }
    }

    static class JsonString {
        String flag;
        String message;
        String data;
        boolean result;

    }
}
