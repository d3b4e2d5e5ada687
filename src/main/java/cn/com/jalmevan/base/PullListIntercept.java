/*
 * Turns a raw JSON response into either an InterceptResult or an exception. The message comes from
 * "message", or from "msg" when that is empty, and "flag" must parse as an int. A numeric,
 * non-empty "status" together with flag 0 decides the error first. Flag 1 succeeds only when
 * "data" is non-empty. Any other flag maps to a login-invalid error or a server error that carries
 * the flag.
 */
package cn.com.jalmevan.base;

import android.text.TextUtils;

import cn.com.jalmevan.net.InterceptNet;
import cn.com.jalmevan.net.InterceptResult;
import cn.com.jalmevan.net.exception.DataException;
import cn.com.jalmevan.net.exception.LoginInvalidException;
import cn.com.jalmevan.net.exception.NoDataException;
import cn.com.jalmevan.net.exception.ServerException;

import org.json.JSONException;
import org.json.JSONObject;

public class PullListIntercept implements InterceptNet {
    @Override
    public InterceptResult handler(String resopne) throws DataException, ServerException {
        String flagStr;

        // Declared outside the try so the NumberFormatException handler can still report whatever
        // message was read.
        String message=null;
        try {
            JSONObject jsonObject = new JSONObject(resopne);
            message = jsonObject.optString("message");
            // optString returns "" for a missing key, so the isEmpty test is what triggers the
            // fallback to "msg".
            if (message == null || message.isEmpty()) {
                message = jsonObject.optString("msg");
            }

            String data = jsonObject.optString("data");
            flagStr= jsonObject.optString("flag");

            // A missing flag ("") or a non-numeric one such as "ok" throws NumberFormatException
            // here, which is handled by the outer catch.
            int flag= Integer.parseInt(flagStr);
            // flag 为 0 时，错误码取自 status 字段
            String statusStr = jsonObject.optString("status");
            if(!TextUtils.isEmpty(statusStr)){
                // This inner catch only swallows a non-numeric status, so the flag checks below
                // still run; the exceptions thrown inside are of other types and propagate.
                try{
                    int status = Integer.parseInt(statusStr);
                    if(flag==0){
                        if (status==-90801 || status==-641) {
                            throw new LoginInvalidException(message);
                        } else{
                            throw new ServerException(message, status);
                        }
                    }
                }catch (NumberFormatException e){
                }
            }
            // For example, {"flag":"1"} with no "data" key ends here with NoDataException instead
            // of a result.
            if(TextUtils.isEmpty(data)&& flag==1){
                throw new NoDataException();
            }
            if (flag==1) {
                return new InterceptResult(resopne, message);
            }
            else if(flag==-90801 || flag==-641){
                throw new LoginInvalidException(message);
            }else{
                // Any other flag, e.g. 2, or 0 when status is empty or non-numeric, becomes a
                // ServerException whose code is the flag.
                throw new ServerException(message, flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new DataException();
        }catch(NumberFormatException e){
            if(TextUtils.isEmpty(message)){
                throw new DataException();
            }
            throw new ServerException("返回数据格式错误!  " + message, 0);
        }

    }
}
