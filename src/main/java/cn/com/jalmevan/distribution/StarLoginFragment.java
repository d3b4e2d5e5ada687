/*
 * Handles phone login for the distribution app. The phone and password fields are mirrored into
 * two fields on every edit, and those fields decide whether the login button is enabled. Asking
 * for a code takes two signed requests: the first may return a graph token; the user then passes a
 * drag check, and the decrypted token goes out in a second request. After a successful login,
 * onSaveData runs three steps in order: it starts a full-user-info request, saves the login in the
 * background, and finally registers for push, stores the phone and opens the main page.
 */
package cn.com.jalmevan.distribution;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.common.utils.LoginUtils;
import cn.com.jalmevan.common.utils.UserInfoSettingUtils;
import cn.com.jalmevan.distribution.mode.ImageCodeResult;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.distribution.widget.DragLoadingDialog;
import cn.com.jalmevan.distribution.widget.DragLoadingView;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.CoderUtil;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.MD5;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;
import cn.com.jalmevan.widget.CstCountDownTextView;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 登录
 */
public class StarLoginFragment extends BaseFragment {

    private EditText editPhone;
    private EditText etPassword;
    private CstCountDownTextView countTv;
    private TextView tvLogin;

    /**
     * Both start empty rather than null, so the length checks in setLoginBtn and the isEmpty check
     * in the code handler can always run.
     */
    private String phone = "";
    private String password = "";
    private DragLoadingDialog dragLoadingDialog;
    /**
     * Appended to the end of every signed string before MD5 is applied, in both code requests.
     */
    public static final String md5key = "YOUR_MD5_KEY";

    @Override
    protected int getLayoutId() {
        return R.layout.star_login_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        editPhone = findViewById(R.id.userPhoneEditText);
        etPassword = findViewById(R.id.et_password);
        tvLogin = findViewById(R.id.tvLogin);
        countTv = findViewById(R.id.countTv);

        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(phone)) {
                    AlyToast.show(getString(R.string.please_enter_your_mobile_phone_number));
                } else {
                    // The same type value 4 is passed to getCheckCode after the drag check and to
                    // the login request.
                    int codeType = 4;
                    // The sign covers "appplt=aph&appver=" + version + "&appid=1" + this JSON +
                    // md5key. For phone "123" the JSON is
                    // {"code_type":1,"mobile":"123","type":"4"}, so any change to key order or
                    // spacing changes the sign.
                    String postString = "{\"code_type\":1,\"mobile\":\"" + phone + "\",\"type\":\"" + codeType + "\"}";
                    String md5Code = "appplt=aph&appver=" + JavaRequestParem.getAppVersion() + "&appid="
                            + 1 + postString + md5key;
                    String sign = MD5.md5(md5Code);
                    NetInterfaceFactory.getNetInterface().doRequest(RequestParamUtils.getSendCheckCode(phone, codeType, sign), new RequestListner<ImageCodeResult>(getRequestTag(), ImageCodeResult.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The countdown starts as soon as the request begins. onEnd stops it
                            // only on failure, so a successful reply leaves it running.
                            countTv.onStartCountDown();
                        }

                        @Override
                        public void onEnd(ResultMessage e) {
                            if (!e.isSuccess()) {
                                countTv.onStopCountDown();
                                AlyToast.showWarningToast(e.getMessage());
                            }
                            super.onEnd(e);
                        }



                        @Override
                        public boolean onSuccess(final ImageCodeResult result) throws Exception {
                            // The drag dialog opens only when the reply carries a graph token;
                            // without one, no second code request is made.
                            if(result.getGraphToken() != null){
                                dragLoadingDialog = new DragLoadingDialog(mActivity, new DragLoadingView.CallBack() {
                                    @Override
                                    public void doAction() {
                                        try {
                                            // If dismissing, decrypting or sending throws, the
                                            // exception is caught and the user sees the
                                            // verification-failed toast instead.
                                            dragLoadingDialog.dismiss();
                                            String rsaGraphToken = CoderUtil.decryptToken(result.getGraphToken());
                                            getCheckCode(phone, 4, rsaGraphToken);
                                        } catch (Exception e) {
                                            AlyToast.show(getString(R.string.verification_failed));
                                        }
                                    }
                                });
                                dragLoadingDialog.show();
                            }

                            return super.onSuccess(result);
                        }
                    });
                }
            }
        });

        countTv.setStartText(getString(R.string.get_code));


        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeping phone current lets the click handlers read the latest input without
                // querying the views.
                phone = s.toString();
                setLoginBtn();
            }
        });


        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                setLoginBtn();
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current password field text is sent as the secret, with the fixed type 4.
                login(phone, password, true);
            }
        });

    }
    /**
     * Sends the same signed request as the first step, but graph_token sits between code_type and
     * mobile in the signed JSON. The countdown is restarted here, and stopped only if this request
     * fails.
     */
    private void getCheckCode(String phoneNum, int codeType, String graphToken) {
        String postString = "{\"code_type\":1,\"graph_token\":\""+graphToken+"\",\"mobile\":\""+phoneNum+"\",\"type\":\""+codeType+"\"}";
        String md5Code = "appplt=aph&appver=" + JavaRequestParem.getAppVersion() + "&appid="
                + 1 + postString + md5key;
        String sign = MD5.md5(md5Code);
        NetInterfaceFactory.getNetInterface().doRequest(RequestParamUtils.getSendCheckCode(phoneNum,codeType,graphToken,sign), new RequestListner<ImageCodeResult>(getRequestTag(), ImageCodeResult.class) {
            @Override
            public void onStart() {
                super.onStart();
                countTv.onStartCountDown();
            }

            @Override
            public void onEnd(ResultMessage e) {
                if (!e.isSuccess()) {
                    countTv.onStopCountDown();
                    AlyToast.showWarningToast(e.getMessage());
                }
                super.onEnd(e);
            }

            @Override
            public boolean onSuccess(ImageCodeResult result) throws Exception {
                AlyToast.show(getString(R.string.verification_success));
                return super.onSuccess(result);
            }
        });
    }
    private void setLoginBtn() {
        // The button is enabled only when both fields are non-empty. For example, phone "123" with
        // an empty password gives a disabled button with the d5d9de background.
        if (phone.length() > 0 && password.length() > 0) {
            tvLogin.setEnabled(true);
            tvLogin.setBackgroundResource(R.drawable.radio_3287ff_bg);
        } else {
            tvLogin.setEnabled(false);
            tvLogin.setBackgroundResource(R.drawable.radio_d5d9de_bg);
        }
    }

    //登录/注册 type-4
    public void login(String phoneNum, String secretOrCode, boolean isCodeLogin) {

        // The wait dialog opens in onStart and closes in onEnd. A failure message is toasted only
        // after the dialog is gone.
        NetInterfaceFactory.getNetInterface().doRequest(RequestParamUtils.getLoginOrRegister(phoneNum, null, secretOrCode, 4,
                Constant.schoolId),
                new RequestListner<UserBean>(getRequestTag(), UserBean.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showWaitDialog(getString(R.string.loading));
                    }

                    @Override
                    public void onEnd(ResultMessage e) {
                        super.onEnd(e);
                        dismissWaitDialog();
                        if (!e.isSuccess()) {
                            AlyToast.show(e.getMessage());
                        }
                    }


                    @Override
                    public boolean onSuccess(UserBean userBean) throws Exception {
                        // A null user skips onSaveData entirely, so nothing is saved and there is
                        // no navigation.
                        if (userBean != null) {
                            onSaveData(userBean);
                        }
                        return super.onSuccess(userBean);
                    }
                });
    }

    /**
     * 缓存登录信息
     *
     * @param userBean 用户信息
     */
    private void onSaveData(final UserBean userBean) {
        // onPreExecute runs on the calling thread before doInBackground, so the full-info request
        // is already in flight while LoginUtils.loginIn saves the user.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //获完整用户信息
                onLoadUserFullInfo(userBean.getUid(), userBean.getLoginToken());
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread. onPostExecute starts only after this returns.
                LoginUtils.loginIn(userBean, null);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                //推送注册
                onPushResister();
                dismissWaitDialog();
                // The stored value is whatever the phone field held at this moment, under the key
                // "phonenum".
                SharedPreferencesUtils.setPreferences("phonenum", "phonenum", phone);
                // If the fragment is no longer attached to an activity, navigation and finishAll
                // are both skipped, leaving the login screen in place.
                if (mActivity != null) {

                    ARouter.getInstance().build("/distribution/starMain").navigation(mActivity);
                    finishAll();
                }

            }
        }.execute();
    }

    /**
     * 获完整用户信息
     */
    private void onLoadUserFullInfo(String userId, final String loginToken) {
        NetInterfaceFactory.getNetInterface().doRequest(RequestParamUtils.getUserInfo(userId, loginToken), new RequestListner<UserBean>(UserBean.class) {
            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
            }

            @Override
            public boolean onSuccess(UserBean userBean) throws Exception {
                // A full-info reply with an empty login token takes the token from the login
                // response before it is passed on.
                if (userBean != null && NoNullUtils.isEmpty(userBean.getLoginToken())) {
                    userBean.setLoginToken(loginToken);
                }
                UserInfoSettingUtils.onGetFullUserInfo(userBean);

                return super.onSuccess(userBean);
            }
        });
    }

    /**
     * 推送注册
     */
    private void onPushResister() {
        // Called from onPostExecute, so it reads Constant's login token after loginIn has
        // finished. The result is only logged.
        NetInterfaceFactory.getNetInterface().doRequest(RequestParamUtils.getPushLogin(Constant.getLoginToken(), Constant.pushToken), new RequestListner<UserBean>(UserBean.class) {
            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                LogUtils.d("推送注册结果" + e);
            }

            @Override
            public boolean onSuccess(UserBean userBean) throws Exception {
                return super.onSuccess(userBean);
            }
        });
    }
}
