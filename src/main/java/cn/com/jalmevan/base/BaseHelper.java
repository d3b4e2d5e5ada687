/*
 * Companion object for a BaseFragment that issues requests through its own NetInterface, tagged
 * and cancelled with the fragment's request tag. Its lifecycle hooks are empty apart from
 * onDettach, which cancels requests. Login checks read static fields of Constant, and the listener
 * classes bind to the owning fragment as their view.
 */
package cn.com.jalmevan.base;

import android.app.Activity;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.NetInterface;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.BaseDialogRequestLisenter;
import cn.com.jalmevan.net.request.BaseLodingTagRequestLisenter;
import cn.com.jalmevan.net.request.BaseTagRequestLisenter;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.LogUtils;

public class BaseHelper {
    private BaseFragment baseFragment;
    /**
     * Obtained once from the factory when the helper is constructed.
     */
    protected NetInterface mNetInterface = NetInterfaceFactory.getNetInterface();

    public BaseHelper(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public void onCreateView() {

    }
    public void onDestoryView() {

    }

    public void pnPause() {

    }

    public void onResume() {

    }

    public void onAttach() {

    }

    /**
     * Cancellation uses the fragment's tag, so this also cancels requests the fragment itself made
     * under that tag.
     */
    public void onDettach() {
        cancelRequest();
    }

    public void cancelRequest() {
        mNetInterface.cancel(baseFragment.getRequestTag());
    }

    public <T> void request(RequestParem requestParem, RequestListner<T> requestListner) {
        mNetInterface.doRequest(requestParem, requestListner);
    }


    public boolean checkLogin() {
        return isLogin();
    }
    public static boolean isLogin(){
        return Constant.isLogin;
    }

    /**
     * False when not logged in or uid is null; otherwise true only when uid equals
     * Constant.userId.
     */
    public static boolean isMineUser(String uid){
       return isLogin()&&uid!=null&&uid.equals(Constant.userId)?true:false;
    }

    public static boolean checkLogin(Activity activity){
        return isLogin();
    }



    /**
     * These listeners pass the owning fragment, not the helper, so wait dialogs and view states
     * appear on that fragment.
     */
    protected class LdingDialogRequestListner<T> extends BaseDialogRequestLisenter<T> {

        public LdingDialogRequestListner(Class<T> tClass, String waitTitle) {
            super(baseFragment, tClass, waitTitle);
        }

        public LdingDialogRequestListner(Class<T> tClass) {
            this(tClass, "正在请求中...");
        }
    }
    protected class LodingTagRequestListner<T> extends BaseLodingTagRequestLisenter<T>{

        public LodingTagRequestListner(Class<T> tClass) {
            // clearDataForNextRequest defaults to false.
            super(baseFragment, tClass, false);
        }

        public LodingTagRequestListner(Class<T> tClass, boolean clearDataForNextRequest) {
            super(baseFragment, tClass, clearDataForNextRequest);
        }

        public LodingTagRequestListner(Class<T> tClass, boolean clearDataForNextRequest, boolean isAutoShowSuccessView) {
            super(baseFragment, tClass, clearDataForNextRequest, isAutoShowSuccessView);
        }
    }

    public class TagRequestListner<T> extends BaseTagRequestLisenter<T>{
        public TagRequestListner(Class<T> tClass) {
            super(baseFragment, tClass);
        }

        @Override
        public void onEnd(ResultMessage e) {
            super.onEnd(e);
            LogUtils.d(e.toString());
        }
    }



}
