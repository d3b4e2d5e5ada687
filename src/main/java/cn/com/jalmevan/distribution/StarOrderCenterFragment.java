/*
 * Shows the courier's name, avatar and phone, with two switches: online status and the new-order
 * voice alert. It also links to the wallet, order statistics and receiving screens, and handles
 * logout. initView wires every listener and then calls loadInfo, which fills the profile and sets
 * both switches and the local notification preference from the server values. Flipping a switch
 * stores 1 or 0 in opreation or voiceOpreation and sends an update request. On success, the switch
 * is set again from that field, so the value applied is whatever the field holds when the response
 * arrives, not when the request was sent.
 */
package cn.com.jalmevan.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.common.model.TakeoutUserBean;
import cn.com.jalmevan.common.utils.LoginUtils;
import cn.com.jalmevan.common.utils.UserInfoUtils;
import cn.com.jalmevan.distribution.mode.DeliverInfoBean;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.distribution.widget.DialogUtil;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.model.user.UserBean;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.BaseDialogRequestLisenter;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;
import cn.com.jalmevan.widget.CircleImageView;
import cn.com.jalmevan.widget.KySwitch;
import cn.com.jalmevan.widget.dialog.MyDialog;
import cn.com.jalmevan.widget.toast.AlyToast;

public class StarOrderCenterFragment extends BaseFragment {
    private CircleImageView imgPhoto;
    private TextView tvName;
    private TextView tvPhone;
    private KySwitch switchisReceive;
    private TextView tvLoginOut;
    private TextView tvWallet;
    private TextView tvOrderCount;
    //开关状态 1 表示上线 0 表示离线
    private int opreation;
    /**
     * Uses the same 1 (on) / 0 (off) coding as opreation, but for the voice switch; uapdateVoice
     * sends it and its success callback reads it again.
     */
    private int voiceOpreation;
    /**
     * Created on the first -200 error from loadInfo and reused for any later one, so only one such
     * dialog instance exists per fragment.
     */
    private MyDialog myDialog;
    private KySwitch switchisVoice;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_ordercenter_fragment;
    }

    /**
     * 是否打开了新订单的提醒
     */
    public static boolean isNewOrderNotificationOpen() {
        // Returns true when no value has been stored yet; loadInfo and uapdateVoice write it
        // through setNewOrderNotificationOpen.
        return SharedPreferencesUtils.getPreference("SETTINGS_NOTIFICATION_HINT", "NEW_ORDER_NOTIFICATION_HINT", true);
    }

    /**
     * 设置新订单的提示状态
     *
     * @param isOpen
     */
    public static void setNewOrderNotificationOpen(boolean isOpen) {
        // Static, so other code can change the stored preference without a fragment instance; it
        // shares the same group and key as the getter.
        SharedPreferencesUtils.setPreferences("SETTINGS_NOTIFICATION_HINT", "NEW_ORDER_NOTIFICATION_HINT", isOpen);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvLoginOut = (TextView) findViewById(R.id.tvLoginOut);
        tvWallet = (TextView) findViewById(R.id.tvWallet);
        tvWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toWalletMainActivity(mActivity);
            }
        });
        tvOrderCount = (TextView) findViewById(R.id.tvOrderCount);
        tvOrderCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toStarOrderCountActivity(mActivity);
            }
        });
        findViewById(R.id.tvCollector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toReceiveOrderFragment(mActivity);
            }
        });
        imgPhoto = (CircleImageView) findViewById(R.id.imgPhoto);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        switchisReceive = (KySwitch) findViewById(R.id.switchisReceive);
        switchisReceive.setOnSwitchChangedListener(new KySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(View view, int value) {
                // KySwitch.ON maps to 1 and any other value to 0, matching the coding the server
                // update and setStatus expect.
                if (value == KySwitch.ON) {
                    opreation = 1;
                } else {
                    opreation = 0;
                }
                // Every change sends a request at once, so quick repeated flips send one request
                // each.
                uapdateStatus();
            }
        });

        switchisVoice = (KySwitch) findViewById(R.id.switchisVoice);
        switchisVoice.setOnSwitchChangedListener(new KySwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(View view, int value) {
                if (value == KySwitch.ON) {
                    voiceOpreation = 1;
                } else {
                    voiceOpreation = 0;
                }
                uapdateVoice();
            }
        });
        tvLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A confirm dialog guards logout; its cancel callback does nothing, so dismissing
                // it leaves the session untouched.
                DialogUtil.showAppHintDialog(mActivity, getString(R.string.sure), getString(R.string.cancel),
                        getString(R.string.login_out), "", new DialogUtil.OnDialogCallBackListener() {
                            @Override
                            public void clickSure(Object data) {

                                // With a stored user, the server logout runs first, and local
                                // logout and navigation happen only in onSuccess. If that request
                                // fails, the user stays logged in and only sees the toast from
                                // onEnd.
                                if (UserInfoUtils.getUserBean() != null) {
                                    TakeoutUserBean user = UserInfoUtils.getUserBean();
                                    request(RequestParamUtils.getTakeoutLogout(user.getAccountId()), new BaseDialogRequestLisenter<String>(StarOrderCenterFragment.this, String.class) {
                                        @Override
                                        public boolean onSuccess(String s) throws Exception {

                                            // pushLoginout builds its request from
                                            // Constant.getLoginToken() right here, before
                                            // LoginUtils.loginOut runs, so the token is read while
                                            // the session still exists.
                                            pushLoginout();

                                            LoginUtils.loginOut();
                                            JumpUtils.toStarLoginActivity(mActivity);
                                            finishAll();
                                            return super.onSuccess(s);
                                        }

                                        @Override
                                        public void onEnd(ResultMessage e) {
                                            super.onEnd(e);
                                            if (!e.isSuccess()) {
                                                AlyToast.show(e.getMessage());
                                            }
                                        }
                                    });
                                } else {
                                    // Without a stored user there is no account id to send, so the
                                    // server call is skipped and only the local logout and return
                                    // to the login screen happen.
                                    LoginUtils.loginOut();
                                    JumpUtils.toStarLoginActivity(mActivity);
                                    finishAll();
                                }
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }
        });
        // Runs last, after all views are bound, because its callbacks write into tvName, imgPhoto,
        // tvPhone and both switches.
        loadInfo();
    }

    private void loadInfo() {
        RequestParem requestParem = RequestParamUtils.getDeliverymanInfo();
        IonNetInterface.get().doRequest(requestParem, new RequestListner<DeliverInfoBean>(DeliverInfoBean.class) {
            @Override
            public boolean onSuccess(DeliverInfoBean deliverInfoBean) throws Exception {
                tvName.setText(deliverInfoBean.getDeliveryName());
                LoadImgUtils.loadAvatar(imgPhoto, deliverInfoBean.getImage(), Constant.userId);
                tvPhone.setText(deliverInfoBean.getDeliveryTel());
                //设置开关
                setStatus(deliverInfoBean.getStatus());
                // The server's openVoice value drives both the switch and the stored preference.
                // Only 1 counts as on, so 0 or any other value turns both off.
                setVoice(deliverInfoBean.getOpenVoice());
                setNewOrderNotificationOpen(deliverInfoBean.getOpenVoice() == 1);
                return super.onSuccess(deliverInfoBean);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                // Called on success and failure alike, so the page leaves its loading state even
                // when the info request fails.
                showSuccessView();
                if (!e.isSuccess()) {
                    // Error code -200 shows the server message in a modal dialog with a single
                    // dismiss button; every other failure shows a toast.
                    if (e.getErrorCode() == -200) {
                        if (myDialog == null) {
                            myDialog = new MyDialog(mActivity, false);
                        }
                        View dialogView;
                        TextView tvMessage;
                        TextView tvSure;
                        // A fresh view is inflated for each -200 error even though myDialog is
                        // reused, so the message and click listener always match the latest error.
                        dialogView = mInflater.inflate(R.layout.dialog_error, null);

                        tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
                        tvSure = (TextView) dialogView.findViewById(R.id.tvSure);
                        tvMessage.setText(e.getMessage());
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.showCenter(dialogView);
                    } else {
                        AlyToast.show(e.getMessage());
                    }


                }
            }
        });
    }

    /**
     * Only 1 turns the switch on; for example, a status of 0 or 2 both show OFF.
     */
    private void setStatus(int operition) {
        if (operition == 1) {
            switchisReceive.setValue(KySwitch.ON);
        } else {
            switchisReceive.setValue(KySwitch.OFF);
        }
    }

    private void setVoice(int operition) {
        if (operition == 1) {
            switchisVoice.setValue(KySwitch.ON);
        } else {
            switchisVoice.setValue(KySwitch.OFF);
        }
    }

    /**
     * 跟新状态
     */
    private void uapdateStatus() {
        // The request carries the value of opreation at the moment of the call.
        RequestParem requestParem = RequestParamUtils.updateDeliverymanStatus(opreation);
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {

                // Reads opreation again when the response arrives, so a later flip made before
                // this point is the state that gets shown.
                setStatus(opreation);
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                // A failed update only shows the server message; this code does not reset the
                // switch.
                if (!e.isSuccess()) {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }

    private void uapdateVoice() {
        // Same flow as uapdateStatus, but for the voice setting.
        RequestParem requestParem = RequestParamUtils.updateopenvoice(voiceOpreation);
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {
                setVoice(voiceOpreation);
                // Keeps the locally stored new-order notification flag in step with what the
                // server accepted.
                setNewOrderNotificationOpen(voiceOpreation == 1);
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                if (!e.isSuccess()) {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the login token and Constant.pushToken to unregister push for this user. The result is
     * only written to the debug log, so a failure does not block logout.
     */
    private static void pushLoginout() {
        //退出登陆注销推送的用户信息
        NetInterfaceFactory.getNetInterface().doRequest(RequestParamUtils.getPushLogout(Constant.
                        getLoginToken(), Constant.pushToken),
                new RequestListner<UserBean>(UserBean.class) {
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
