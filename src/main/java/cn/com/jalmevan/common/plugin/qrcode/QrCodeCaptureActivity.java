/*
 * Handles a decoded QR code. It copies the crop size and raw text into the result extras, reads a
 * numeric type code after the first "type=" and routes on it. Type 1022 decodes the text and opens
 * an in-app page through AppMsgJumpUtils with the url, title and login flag found between its
 * params markers. Types 300001, 300002 and 400001 check that their fields are present and
 * non-empty. Type 500015 posts the key with the current user's id and login token to the friend
 * scan endpoint. An unparsable or unknown code shows a "could not recognise" toast, and every path
 * ends by setting RESULT_OK and finishing.
 */
package cn.com.jalmevan.common.plugin.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.jalmevan.common.utils.AppMsgJumpUtils;
import cn.com.jalmevan.common.utils.UserInfoUtils;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.qrcode.activity.BaseQrCodeCaptureActivity;
import cn.com.jalmevan.qrcode.activity.JumpParamsBean;
import cn.com.jalmevan.utils.zxt.ZxtUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.google.zxing.Result;

/**
 * 二维码扫描结果处理
 *
 */
public final class QrCodeCaptureActivity extends BaseQrCodeCaptureActivity {


    /**
     * Receives the decoded text, the zxing Result and a bundle. The bundle is filled and attached
     * to the result intent before any branching, so the caller gets width, height and raw text
     * even when the code is rejected.
     */
    @Override
    public void onHandlerResult(String result, Result rawResult, Bundle bundle) {
        Intent resultIntent = new Intent();
        // mCropRect is inherited from the base scanner activity and gives the scan area's size.
        bundle.putInt("width", mCropRect.width());
        bundle.putInt("height", mCropRect.height());
        bundle.putString("result", rawResult.getText());
        resultIntent.putExtras(bundle);
        // A null or empty decoded text skips all parsing and only shows the toast.
        if (!TextUtils.isEmpty(result)) {
            String ontxt = "type=";
            int position = result.indexOf(ontxt);

            if (position != -1) {
                // the type code is read from at most 6 characters after "type="
                String type = ZxtUtils.getNumberFromString(result.substring(ontxt.length() + position, Math.min(ontxt.length() + position + 6, result.length())));

                // The switch matches whole strings, so the extracted value must equal one of the
                // case codes exactly.
                switch (type) {
                    case "1022":
                        // Only this case searches the text returned by ZxtUtils.getDecodeUrl; the
                        // later cases search the raw result.
                        String decoded = ZxtUtils.getDecodeUrl(result);
                        String urlStr = "&params[url]=";
                        String titleStr = "&params[title]=";
                        String isNeedLoginStr = "&params[isNeedLogin]=";
                        int url_started = decoded.indexOf(urlStr);
                        int title_started = decoded.indexOf(titleStr);
                        int isNeedLogin_started = decoded.indexOf(isNeedLoginStr);
                        // All three markers must appear in the order url, title, isNeedLogin. The
                        // url marker must be found; the strict comparisons then imply the other
                        // two are found as well.
                        if (isNeedLogin_started > title_started && title_started > url_started && -1 != url_started) {
                            // For "&params[url]=abc&params[title]=Hi&params[isNeedLogin]=1", this
                            // gives url "abc", title "Hi" and isNeedLogin "1".
                            String url = decoded.substring(urlStr.length() + url_started, title_started);
                            String title = decoded.substring(titleStr.length() + title_started, isNeedLogin_started);
                            // The login flag runs from its marker to the end of the decoded text.
                            String isNeedLogin = decoded.substring(isNeedLoginStr.length() + isNeedLogin_started);
                            // Passes the type, the three parsed values serialized to JSON through
                            // JumpParamsBean, the title again, and false.
                            AppMsgJumpUtils.jumpTo(this, type, Constant.gson.toJson(new JumpParamsBean(url, title, isNeedLogin)), title, false);
                        } else {
                            AlyToast.show("未能识别该二维码,听话 别乱扫");
                        }
                        break;
                    case "300001":
                        String qrKey = "key=";
                        String qrType = "&type=";
                        int key_started = result.indexOf(qrKey);
                        int type_started = result.indexOf(qrType);
                        // Requires "key=" to appear before "&type="; the key is the text between
                        // them.
                        if (type_started > key_started && -1 != key_started && -1 != type_started) {
                            String key = result.substring(qrKey.length() + key_started, type_started);
                            // A non-empty key raises no toast, and control goes on to set the
                            // result and finish.
                            if (TextUtils.isEmpty(key)) {
                                AlyToast.show("未能识别该二维码,听话 别乱扫");
                            }
                        } else {
                            AlyToast.show("未能识别该二维码,听话 别乱扫");
                        }
                        break;

                    case "300002":
                        String qrKey30 = "key=";
                        String qrType30 = "&type=";
                        String qrdialog_id = "&dialog_id=";
                        int key_started30 = result.indexOf(qrKey30);
                        int type_started30 = result.indexOf(qrType30);
                        int dialog_id_started30 = result.indexOf(qrdialog_id);
                        // All three markers must be found and appear in the order key, type,
                        // dialog_id.
                        if (dialog_id_started30 > type_started30 && type_started30 > key_started30 && -1 != type_started30 && -1 != key_started30 && -1 != dialog_id_started30) {
                            String key = result.substring(qrKey30.length() + key_started30, type_started30);
                            // The dialog id runs from its marker to the end of the text.
                            String dialog_id = result.substring(qrdialog_id.length() + dialog_id_started30);
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(dialog_id)) {
                                AlyToast.show("未能识别该二维码,听话 别乱扫");
                            }
                        } else {
                            AlyToast.show("未能识别该二维码,听话 别乱扫");
                        }
                        break;
                    case "400001":
                        String qrOrg_id = "?org_id=";
                        String qrType400 = "&channel_id=";
                        String qrdialog_id400 = "&type=";
                        int org_id_started = result.indexOf(qrOrg_id);
                        int type_started400 = result.indexOf(qrType400);
                        int dialog_id_started400 = result.indexOf(qrdialog_id400);
                        // Requires "?org_id=", "&channel_id=" and "&type=" in that order, with all
                        // three found.
                        if (dialog_id_started400 > type_started400 && type_started400 > org_id_started && -1 != type_started400 && -1 != org_id_started && -1 != dialog_id_started400) {
                            // For "x?org_id=7&channel_id=9&type=400001", key becomes "7".
                            String key = result.substring(qrOrg_id.length() + org_id_started, type_started400);
                            // Despite its name, dialog_id holds the channel id text between
                            // "&channel_id=" and "&type=", "9" in the same example.
                            String dialog_id = result.substring(qrType400.length() + type_started400, dialog_id_started400);

                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(dialog_id)) {
                                AlyToast.show("未能识别该二维码,听话 别乱扫");
                            }

                        } else {
                            AlyToast.show("未能识别该二维码,听话 别乱扫");
                        }
                        break;

                    case "500015":
                        String friendkey500015 = "key=";
                        String friendtype500015 = "&type=";
                        String friend_id500015 = "&user_id=";
                        int friend_id_key_started = result.indexOf(friendkey500015);
                        int friend_id_type_started = result.indexOf(friendtype500015);
                        int friend_id_id_started = result.indexOf(friend_id500015);
                        // Requires "key=", "&type=" and "&user_id=" in that order, with all three
                        // found.
                        if (friend_id_id_started > friend_id_type_started && friend_id_type_started > friend_id_key_started && -1 != friend_id_type_started && -1 != friend_id_key_started &&
                                -1 != friend_id_id_started) {
                            // In "key=abc&type=500015&user_id=42", key is "abc", friend_type is
                            // "500015" and friend_id is "42".
                            String key = result.substring(friendkey500015.length() + friend_id_key_started, friend_id_type_started);
                            String friend_type = result.substring(friendtype500015.length() + friend_id_type_started, friend_id_id_started);
                            String friend_id = result.substring(friend_id500015.length() + friend_id_id_started);
                            // Only the key and the friend id are checked for emptiness;
                            // friend_type is not checked.
                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(friend_id)) {
                                AlyToast.show("未能识别该二维码,听话 别乱扫");
                            } else {
                                // The posted body carries the scanned key, the scanning user's own
                                // id from Constant.userId and the login token.
                                JavaRequestParem requestParem = JavaRequestParem.post(BaseUrlAddress.getFreindScanFriendQrCode());
                                requestParem.putBody("key", key)
                                        .putBody("user_id", Constant.userId)
                                        .putBody("token", UserInfoUtils.getLoginToken());
                                NetInterfaceFactory.getNetInterface().doRequest(requestParem, new RequestListner<String>("QrCodeCaptureActivity", String.class) {

                                    @Override
                                    public void onEnd(ResultMessage e) {
                                        // On failure, shows the message carried by the
                                        // ResultMessage before handing off to the base listener.
                                        if (!e.isSuccess()) {
                                            AlyToast.show(e.getMessage());
                                        }
                                        super.onEnd(e);
                                    }

                                    @Override
                                    public boolean onSuccess(String s) throws Exception {
                                        // Adds nothing to the base listener's success handling.
                                        return super.onSuccess(s);
                                    }
                                });
                            }
                        } else {
                            AlyToast.show("未能识别该二维码,听话 别乱扫");
                        }

                        break;
                    // Any code other than the listed case values ends up here.
                    default:
                        AlyToast.show("未能识别该二维码,听话 别乱扫");
                }

            } else {
                AlyToast.show("未能识别该二维码,听话 别乱扫");
            }
        } else {
            AlyToast.show("未能识别该二维码,听话 别乱扫");
        }


        // Reached on every branch, after any toast has been shown or request issued, so the screen
        // closes with RESULT_OK even when the code was rejected.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
