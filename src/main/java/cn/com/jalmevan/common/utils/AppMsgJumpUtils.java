/*
 * Turns a server-sent jump message, a type code plus JSON data, into in-app navigation.
 * onCommonJump parses the message, enforces the login requirement and calls jumpTo, which asks
 * getIntent for an Intent and then starts it. For each type getIntent handles, it performs the
 * navigation itself through FRouter or BaseJumpUtils. It then returns either null or an Intent
 * with no component, so the second jumpTo stops at its component check; unknown types yield null.
 * StringMap carries the id and title fields of the data payload.
 */
package cn.com.jalmevan.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.jalmevan.base.BaseActivity;
import cn.com.jalmevan.base.FRouter;
import cn.com.jalmevan.commom.R;
import cn.com.jalmevan.common.model.H5Bean;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.env.Key;
import cn.com.jalmevan.utils.IServerJumpCode;
import cn.com.jalmevan.utils.JsonTypeUtils;
import cn.com.jalmevan.utils.NumberUtils;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMsgJumpUtils implements IServerJumpCode, Key {

    private static final String REPLACE_HTML_TOKEN="{LOGIN_TOKEN}";
    private static final String REPLACE_HTML_TARGET="{JUMP_PAGE}";

    private static final String JUMP_TYPE_NATIVE = "1";
    private static final String JUMP_TYPE_WEB = "2";
    private static final String JUMP_TYPE_SPECIAL = "3";
    private static final String JUMP_TYPE_GOODS_DETAIL = "4";


    private static Gson gson = new Gson();

    public static void onCommonJump(Activity activity, String data) {
        if (activity == null || activity.isFinishing()) return;
        // Data must be a JSON object; empty text or any other JSON shape is ignored.
        if (TextUtils.isEmpty(data) || !JsonTypeUtils.isJsonObject(data))
            return;
        try {
            JSONObject object=new JSONObject(data);
            if(object!=null){

                // A missing type yields 0, which becomes "0", matches no case in getIntent, and
                // ends in no navigation.
                int type=object.optInt("type");
                boolean isNeedLogin=object.optBoolean("isNeedLogin");

                // Only the nested "data" object is forwarded, turned back into text, or null when
                // absent.
                JSONObject jsonObject=object.optJSONObject("data");
                if(isNeedLogin){
                    // When login is required and the user is logged out, only the login screen
                    // opens; the original target is not kept here.
                    if(!Constant.isLogin){
                        FRouter.getInstance().navigationLogin(activity);
                    }else{
                        jumpTo(activity, String.valueOf(type),jsonObject==null?null:jsonObject.toString(), null, false);
                    }
                }else{
                    jumpTo(activity, String.valueOf(type), jsonObject==null?null:jsonObject.toString(), null, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null json and for any Gson failure, which the empty handler swallows;
     * callers treat null as an invalid payload.
     */
    private static <T> T parseBean(Class<T> beanClass, String json) {
        T t = null;
        try {
            if (json != null)
                t = gson.fromJson(json, beanClass);
        } catch (Exception e) {

        }
        return t;
    }

    public static void jumpTo(Context context, String type, String jump_data, String title, boolean openNew) {
        // A null context or empty type ends here without navigating.
        if (null == context || TextUtils.isEmpty(type)) return;
        Intent intent = getIntent(context, type, jump_data, title);
        jumpTo(context, type, intent);
    }

    public static void jumpTo(final Context context, String type, final Intent intent) {
        // A plain new Intent() has no component, so the intents returned by getIntent's handled
        // cases stop here.
        if (null == intent || null == intent.getComponent()) return;
        // Type "500021" starts the intent only after camera permission is granted and only from a
        // BaseActivity; any other context, or a denied permission, starts nothing.
        if ("500021".equals(type)) {
            if (context instanceof BaseActivity) {
                RunTimePermissionUtils.onCamera((Activity) context, new PermissionCallback() {
                    @Override
                    public void onPermissionSucess() {
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }

                    @Override
                    public void onPermissionFailure() {
                    }
                });
            }
        } else if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 获取页面跳转Intent
     *
     * @param context
     * @param type
     * @param data
     * @param title
     * @return
     */
    public static Intent getIntent(Context context, String type, String data, String title) {
        return getIntent(context, type, data, title, false);
    }

    /**
     * 获取页面跳转Intent
     *
     * @param context
     * @param type
     * @param data
     * @param title
     * @param openNew
     * @return
     */
    public static Intent getIntent(Context context, String type, String data, String title, boolean openNew) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        boolean isLogin = Constant.isLogin;

        // type must be non-null, since switching on a null String throws NullPointerException.
        switch (type) {



            case "1022": /*H5页面*/

                // The "1022" case opens the web page directly rather than through the returned
                // Intent. It casts context to Activity, so a non-Activity context throws
                // ClassCastException.
                H5Bean h5Bean=parseBean(H5Bean.class,data);

                if(h5Bean!=null){

                    if(h5Bean.isNeedLogin&&Constant.isLogin){
                        // An alyHidden of exactly 1 becomes hiddenShare true, sent on as key-int
                        // 1; any other value gives 0.
                        BaseJumpUtils.toWebViewActivity((Activity)context,h5Bean.getUrl(),h5Bean.getTitle(),h5Bean.getAlyHidden()==1);

                    }else if(!h5Bean.isNeedLogin){
                        BaseJumpUtils.toWebViewActivity((Activity)context,h5Bean.getUrl(),h5Bean.getTitle(),h5Bean.getAlyHidden()==1);

                    }else{
                        // Reached only when the page needs login and the user is logged out.
                        FRouter.getInstance().navigationLogin(context);
                    }
                }else{
                    intent=null;
                }

                break;
            case "500071": /*外卖店铺首页*/ {
                StringMap stringMap=parseBean(StringMap.class,data);
                // The id must be present, non-empty and accepted by NumberUtils.isInt before
                // parseInt. For example, data {"key_id":"42"} routes to the shop index with key-id
                // 42, while a missing key_id gives "" and sets intent to null.
                if(stringMap!=null&&!TextUtils.isEmpty(stringMap.getKeyId())&&NumberUtils.isInt(stringMap.getKeyId())){
                    FRouter.getInstance().build("/takeout/takeoutShopIndex")
                            .withInt("key-id",Integer.parseInt(stringMap.getKeyId())).navigation(context);
                }else{
                    intent=null;
                }
            }
            break;

            case "500073": /*外卖订单详情*/ {
                StringMap stringMap=parseBean(StringMap.class,data);
                if(stringMap!=null&&!TextUtils.isEmpty(stringMap.getKeyId())&&NumberUtils.isInt(stringMap.getKeyId())){
                    FRouter.getInstance().build("/takeout/takeoutSendOrderDetail")
                            .withInt("key-id",Integer.parseInt(stringMap.getKeyId())).navigation(context);
                }else{
                    intent=null;
                }
                break;
            }

            case "500072": /*外卖店铺列表*/ {
                StringMap stringMap=parseBean(StringMap.class,data);
                if(stringMap!=null&&!TextUtils.isEmpty(stringMap.getKeyId())&&NumberUtils.isInt(stringMap.getKeyId())){
                    // Besides the id, the list route receives key_title as key-string and a fixed
                    // key-int of 1.
                    FRouter.getInstance().build("/takeout/takeoutShopList")
                            .withInt("key-id",Integer.parseInt(stringMap.getKeyId()))
                            .withString("key-string",stringMap.getKeyTitle())
                            .withInt("key-int",1).navigation(context);
                }else{
                    intent=null;
                }
            }
            break;
            default:
                intent = null;
        }
        if (intent != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Map of the payload's string fields; the getters return "" for an absent key, so
     * TextUtils.isEmpty rejects it.
     */
    public static class StringMap extends HashMap<String,String>{
        public final static String KEY_ID="key_id";
        public final static String KEY_KEY="key";
        public final static String KEY_TITLE="key_title";


        public String getKeyId(){
            if(containsKey(KEY_ID)){
                return get(KEY_ID);
            }

            return "";
        }

        public String getKeyTitle(){
            if(containsKey(KEY_TITLE)){
                return get(KEY_TITLE);
            }

            return "";
        }
    }

}
