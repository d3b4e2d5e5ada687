/*
 * Builds share payloads (ShareDate) from call arguments or an IShare source. It shows a bottom
 * dialog with a grid of share targets and, once storage permission is granted, sends the payload
 * through ShareSdkManager to the chosen target. Every target's PlatformActionListener reports
 * through sendShareResult, which packs the result into a Message for the instance handler;
 * handleMessage then picks a toast text and calls the ShareCallbackListener. The static
 * page-prefix fields are built from url and Constant.userId and are rebuilt by onLoginSuccess.
 * init must run before the first getInstance call, because the private constructor hands the
 * Context that init stored to ShareSDK.initSDK.
 */
package cn.com.jalmevan.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.dialog.MyDialog;
import cn.com.comlibs.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lazily created singleton. The public share entry points and the static helpers shareFeed and
 * share(Context, ShareCallbackListener, IShare) all run on the one instance returned by
 * getInstance.
 */
public class ShareManager {
    private static final String TAG = "ShareManager";
    /**
     * Copied from Constant.isDebug by init. onLoginSuccess reads it to choose which host goes into
     * url.
     */
    public static boolean isDebug;
    //设置分享图片的默认地址
    public final static String SHARE_IMAGE = "http://pic.share-media.example/8a4a8f91a7bb4353b364a375f7bb8fa8.jpg";

    /**
     * Prefix that every page field below is concatenated from. onLoginSuccess reassigns it, but
     * fields built at class load keep the old prefix until onLoginSuccess rebuilds them.
     */
    private static String url = "http://special.share-pages.example/theme/v1/h5";

    public static String JOINCLASS = url + "/appshare/friends/invitation.html?";
    public static String JOINCLUB = url + "/appshare/group/group.html?";
    /**
     * The fields that carry user_id capture Constant.userId as it is at class load. If the id is
     * set later, these strings stay stale until onLoginSuccess rebuilds them. Most of these
     * prefixes end in "?" or "&" so callers can append query parameters directly.
     */
    public static String BUYDETAIL = url + "/appshare/buy/detail.html?user_id=" + Constant.userId + "&";
    public static String BRANDDETAIL = url + "/appshare/brand/detail.html?";
    public static String ACTIVITYDETAIL = url + "/appshare/community/activity-detail.html?user_id=" + Constant.userId + "&";
    public static String POSTDETAIL = url + "/appshare/community/card-detail.html?user_id=" + Constant.userId + "&";
    public static String LOGDETAIL = url + "/appshare/community/log-detail.html?user_id=" + Constant.userId + "&";
    public static String CLUBFIRST = url + "/appshare/society/index.html?user_id=" + Constant.userId + "&";
    /**
     * JOBBLOG, NEWFRIEND and COMPANYZONE have no initialiser, so they stay null until
     * onLoginSuccess assigns them.
     */
    public static String JOBBLOG;
    public static String NEWFRIEND;

    public static String COMPANYZONE;

    /**
     * At class load this has no query part. After onLoginSuccess it ends in "?token=", so callers
     * appending a token get a different result depending on whether login has been handled.
     */
    public static String PGCDETAIL = url + "/appshare/videohouse/detail.html";

    public static String HONGBAO = url + "/sharePacket/index.html?";

    public static String HTML_DOWN_URL = "http://dl.share-download.example/";

    /**
     * Like the other user_id prefixes, this is rebuilt with the current user id and host in
     * onLoginSuccess.
     */
    public static String FEED_DETAIL_4 = url + "/appshare/community/newcard-detail.html?user_id="
            + Constant.userId + "&";

    public static String FEED_LOG_DETAIL_4 = url + "/appshare/community/new-log-detail.html?user_id="
            + Constant.userId + "&";

    private static byte[] lock = new byte[0];
    /**
     * Set once by getInstance and never cleared, so the handler and the ShareSDK initialisation
     * persist for the life of the process.
     */
    private static ShareManager instance = null;
    /**
     * Context kept from init. The constructor uses it only for ShareSDK.initSDK; every dialog,
     * toast and callback uses the Context passed to the individual call instead.
     */
    private static Context context;

    /**
     * 分享成功
     */
    public static final int SHARE_RESULT_SUCCESS = 1;
    /**
     * 分享失败
     */
    public static final int SHARE_RESULT_ERROR = 2;
    /**
     * 分享取消
     */
    public static final int SHARE_RESULT_CANCLE = 3;

    /**
     * 分享类型-普通帖子
     */
    public static final String TYPEPOST = "500007";
    /**
     * 分享类型-小视频帖子
     */
    public static final String TYPEPOSTVIDEO = "500008";
    /**
     * 分享类型-活动
     */
    public static final String TYPEACTIVITY = "500009";
    /**
     * 分享类型-社团
     */
    public static final String TYPECLUB = "500011";
    /**
     * 分享类型-日志
     */
    public static final String TYPELOG = "500018";
    /**
     * 分享类型-商品
     */
    public static final String TYPEBUYPRODUCT = "1005";
    /**
     * 分享类型-品牌商品
     */
    public static final String TYPEBRANDPRODUCT = "1031";
    /**
     * 分享类型-org
     */
    public static final String TYPE_ORG = "500013";
    /**
     * 分享类型-求职感言
     */
    public static final String TYPE_JOB_BLOG = "500017";
    /**
     * 分享类型-H5
     */
    public static final String TYPEH5 = "1022";

    /**
     * 社区帖子的type，用于分享
     */
    public static final String TYPE_COMMUNITY_4_POST = "500059";
    public static final String TYPE_COMMUNITY_4_POST_VIDEO = "500065";
    public static final String TYPE_COMMUNITY_4_POST_LONG_CONTENT = "500064";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HandlerData data = null;
            // A message whose obj is not a HandlerData is dropped without a toast or callback.
            if (msg.obj instanceof HandlerData) {
                data = (HandlerData) msg.obj;
            }

            if (data != null) {
                Context context = data.getContext();
                ShareCallbackListener callbackListener = data.getCallbackListener();
                String plamType = data.getPlamType();
                Throwable t = data.getT();

                // Default text is the action name. For example, arg2 9 gives "ACTION_SHARE". It is
                // shown only when the switch leaves it untouched: an error that carries no
                // throwable, or an arg1 that matches none of the three modes.
                String toastText = actionToString(msg.arg2);

                // With a null listener nothing happens, not even the toast, so callers that want
                // feedback must pass a listener.
                if (callbackListener != null) {
                    switch (msg.arg1) {
                        case SHARE_RESULT_SUCCESS: {
                            if (msg.what == 0) {
                                if (SinaWeibo.NAME.equals(plamType) || TencentWeibo.NAME.equals(plamType)) {
                                    toastText = "分享成功";
                                } else {
                                    toastText = "分享成功";
                                }
                            } else if (msg.what == 1) {
                                toastText = "邀请成功";
                            } else if (msg.what == 2) {
                                toastText = "绑定成功";
                            } else {
                                toastText = "解绑成功";
                            }
                            // Receives the platform name passed to sendShareResult, such as
                            // Wechat.NAME or QZone.NAME, not the Platform object.
                            callbackListener.doSuccess(plamType);
                        }
                        break;
                        case SHARE_RESULT_ERROR: {
                            if (t != null) {
                                // Matches the exception by simple class name rather than by type,
                                // so any class with that name in any package triggers the install
                                // prompt. Both names produce the same prompt text.
                                if ("WechatClientNotExistException".equals(t.getClass().getSimpleName())) {
                                    toastText = "请先安装微信客户端";
                                } else if ("WechatTimelineNotSupportedException".equals(t.getClass().getSimpleName())) {
                                    toastText = "请先安装微信客户端";
                                } else {
                                    if (msg.what == 0) {
                                        toastText = "分享失败";
                                    } else if (msg.what == 1) {
                                        toastText = "邀请失败";
                                    } else if (msg.what == 2) {
                                        toastText = "绑定失败";
                                    } else {
                                        toastText = "解绑失败";
                                    }
                                }
                            }
                            // The listener gets no reason. The throwable is used only to choose
                            // the toast text.
                            callbackListener.doFail();
                        }
                        break;
                        case SHARE_RESULT_CANCLE: {
                            if (msg.what == 0) {
                                toastText = "取消分享";
                            } else if (msg.what == 1) {
                                toastText = "取消邀请";
                            } else if (msg.what == 2) {
                                toastText = "取消授权";
                            } else {
                                toastText = "取消解绑";
                            }
                            // A cancel is reported through doFail as well, so a listener cannot
                            // tell a cancel from an error.
                            callbackListener.doFail();
                        }
                        break;
                    }
                    // Shown with the Context carried in HandlerData, which is the one given to the
                    // share or authorize call, not the static one from init.
                    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Inner (non-static) holder that carries per-call data from sendShareResult through the
     * Message to handleMessage. It holds the caller's Context, listener, platform name, the
     * Platform and an optional throwable.
     */
    class HandlerData {
        //上下文
        private Context context;
        //回调接口
        private ShareCallbackListener callbackListener;
        //第三方平台类型
        private String plamType;
        //第三方平台
        private Platform platform;

        /**
         * Returns null unless sendShareResult received a non-null throwable, which only happens on
         * the error path.
         */
        public Throwable getT() {
            return t;
        }

        public void setT(Throwable t) {
            this.t = t;
        }

        //异常信息
        private Throwable t;

        /**
         * Platform and throwable are not constructor arguments. sendShareResult sets them
         * afterwards through their setters.
         */
        public HandlerData(Context context, ShareCallbackListener callbackListener, String plamType) {
            this.context = context;
            this.callbackListener = callbackListener;
            this.plamType = plamType;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public ShareCallbackListener getCallbackListener() {
            return callbackListener;
        }

        public void setCallbackListener(ShareCallbackListener callbackListener) {
            this.callbackListener = callbackListener;
        }

        public String getPlamType() {
            return plamType;
        }

        public void setPlamType(String plamType) {
            this.plamType = plamType;
        }

        public Platform getPlatform() {
            return platform;
        }

        public void setPlatform(Platform platform) {
            this.platform = platform;
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Stored for the constructor. Calling init after the singleton already exists changes this
        // field but does not run ShareSDK.initSDK again.
        ShareManager.context = context;
        ShareManager.isDebug = Constant.isDebug;
        // If the user is already logged in, the URL fields are rebuilt at once. Otherwise they
        // keep their class-load values until onLoginSuccess is called.
        if (Constant.isLogin) {
            onLoginSuccess();
        }
    }

    /**
     * Chooses the host and rebuilds every page prefix from it together with the current
     * Constant.userId. It must run after Constant.userId is set, because each user_id field
     * captures the id by value. It also gives JOBBLOG, NEWFRIEND and COMPANYZONE their first
     * values.
     */
    public static void onLoginSuccess() {
        if (isDebug) {
            // In debug builds a debugMode of 2 selects one host and any other value selects the
            // other. Release builds always use the same host as the class-load value.
            if (BaseUrlAddress.debugMode == 2) {
                url = "http://special.share-test.example/theme/v1/h5";
            } else {
                url = "http://special.share-dev.example/theme/v1/h5";
            }
        } else {
            url = "http://special.share-pages.example/theme/v1/h5";
        }

        JOINCLASS = url + "/appshare/friends/invitation.html?";
        JOINCLUB = url + "/appshare/group/group.html?";
        BUYDETAIL = url + "/appshare/buy/detail.html?user_id=" + Constant.userId + "&";
        BRANDDETAIL = url + "/appshare/brand/detail.html?";
        ACTIVITYDETAIL = url + "/appshare/community/activity-detail.html?user_id=" + Constant.userId + "&";
        POSTDETAIL = url + "/appshare/community/card-detail.html?user_id=" + Constant.userId + "&";
        LOGDETAIL = url + "/appshare/community/log-detail.html?user_id=" + Constant.userId + "&";
        CLUBFIRST = url + "/appshare/society/index.html?user_id=" + Constant.userId + "&";
        // JOBBLOG and PGCDETAIL end with "token=", so callers append the token value itself with
        // no separator.
        JOBBLOG = url + "/appshare/mine/job-career.html?token=";
        // NEWFRIEND ends right after the user id with no trailing "&", unlike the other user_id
        // prefixes, so callers adding parameters must supply their own separator.
        NEWFRIEND = url + "/appshare/download/invitation.html?user_id=" + Constant.userId;
        COMPANYZONE = url + "/appshare/ayc/index.html?";
        PGCDETAIL = url + "/appshare/videohouse/detail.html?token=";
        HONGBAO = url + "/sharePacket/index.html?";
        FEED_DETAIL_4 = url + "/appshare/community/newcard-detail.html?user_id=" + Constant.userId + "&";
        FEED_LOG_DETAIL_4 = url + "/appshare/community/new-log-detail.html?user_id=" + Constant.userId + "&";

    }

    /**
     * Private so that getInstance is the only way to create the object. It initialises ShareSDK
     * with the Context that init stored.
     */
    private ShareManager() {
        ShareSDK.initSDK(context);
    }

    /**
     * Double-checked lazy creation. The outer check skips locking once the instance exists, and
     * the inner check stops two racing threads from both constructing it.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    /**
     * Returns silently when context or iShare is null. A null listener is accepted; the handler
     * then skips both the toast and the callbacks.
     */
    public static void shareFeed(final Context context, final ShareCallbackListener listener, IShare iShare) {
        if (context == null || iShare == null) {
            return;
        }
        ShareManager.getInstance().toShareFeed(context, listener, iShare);
    }

    /**
     * Builds a payload from iShare and shows the share dialog with its own fixed position mapping.
     * Position 0 only closes the dialog, positions 2 to 6 map to the five market keys, and any
     * other position does nothing and leaves the dialog open.
     */
    private void toShareFeed(final Context context, final ShareCallbackListener listener, final IShare iShare) {
        final ShareDate mShareDate = new ShareDate();
        mShareDate.setInnerShare(false);
        mShareDate.setParams(null);

        // Title fallback order is title, then share content, then three spaces, so the title is
        // never empty. For example, a null title with content "hello" gives the title "hello".
        String content = iShare.getShareTitle();
        if (TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(iShare.getShareContent())) {
                content = "   ";
            } else {
                content = iShare.getShareContent();
            }
        }

        // Keeps at most the first 30 characters. For example, a 45-character title becomes
        // characters 0 to 29.
        if (content.length() > 30) {
            mShareDate.setTitle(content.substring(0, 30));
        } else {
            mShareDate.setTitle(content);
        }

        // The text comes from the other-platform content even when the title fell back to
        // getShareContent, so title and text can come from different fields.
        mShareDate.setText(iShare.getShareOtherPlamContent());
        mShareDate.setShareUrl(iShare.getShareUrl());

        // An empty image falls back to SHARE_IMAGE. The same string is then stored as both the
        // image URL and the image path.
        String shareImgUrl = iShare.getShareImage(false);
        if (TextUtils.isEmpty(iShare.getShareImage(false))) {
            shareImgUrl = SHARE_IMAGE;
        }
        mShareDate.setImageUrl(shareImgUrl);
        mShareDate.setImagePath(shareImgUrl);
        mShareDate.setSite(context.getResources().getString(R.string.app_name));
        mShareDate.setSiteUrl(iShare.getShareUrl());

        mShareDate.setId(iShare.getShareOtherPlamId());
        mShareDate.setType(iShare.getShareType());
        // Overrides the false set when the payload was created, so the payload leaves this method
        // marked as inner share with null params.
        mShareDate.setInnerShare(true);
        mShareDate.setParams(null);

        final MyDialog myDialog = new MyDialog(context);
        View contentView = View.inflate(context, R.layout.bbs_dialog_share, null);
        GridView shareGrid = contentView.findViewById(R.id.gridview);

        GridAdapter gridAdapter = new GridAdapter(context, null, true);
        shareGrid.setAdapter(gridAdapter);

        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The cast requires context to be an Activity. Any other Context type throws
                // ClassCastException when a grid item is tapped.
                RunTimePermissionUtils.onStorage((Activity) context,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionSucess() {
                                switch (position) {
                                    // Position 0 only closes the dialog. Nothing is shared and the
                                    // listener is not called.
                                    case 0://分享到新鲜事 PS:先不处理
                                        myDialog.dismiss();
                                        break;
                                    case 2://分享到朋友圈
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "pengyouquan", listener);
                                        break;
                                    case 3://分享给微信好友
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "weixin", listener);
                                        break;
                                    case 4://分享到QQ空间
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "qzone", listener);
                                        break;
                                    case 5://分享到QQ好友
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "qq", listener);
                                        break;
                                    case 6://分享到新浪微博
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "sinaweibo", listener);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // When permission is denied nothing happens. The dialog stays open, so
                            // the user can tap again or cancel.
                            @Override
                            public void onPermissionFailure() {
                            }
                        });
            }
        });

        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        // The dialog is shown only after the grid and cancel listeners are attached, so every tap
        // after display is handled.
        myDialog.showBottom(contentView);
    }

    /**
     * Overload that also records a clubId. Unlike the other builders, it does not replace an empty
     * imageUrl with SHARE_IMAGE. It hands the payload to the private dialog method with a null
     * IShare.
     */
    public void share(final Context context, String shareId, String clubId, String type, String title, String content,
                      String imageUrl, String body, final ShareCallbackListener listener) {
        ShareDate mShareDate = new ShareDate();

        // An empty or null title becomes two spaces, and a title longer than 30 characters is cut
        // to its first 30. For example, a 31-character title loses its last character.
        if (!TextUtils.isEmpty(title) && title.length() > 30) {
            mShareDate.setTitle(title.substring(0, 30));
        } else {
            mShareDate.setTitle(TextUtils.isEmpty(title) ? "  " : title);
        }

        mShareDate.setText(content);
        mShareDate.setShareUrl(body);
        mShareDate.setClubId(clubId);
        mShareDate.setImageUrl(imageUrl);
        mShareDate.setImagePath(imageUrl);
        mShareDate.setSite(context.getResources().getString(R.string.app_name));
        mShareDate.setSiteUrl(body);
        mShareDate.setId(shareId);
        mShareDate.setType(type);
        share(context, mShareDate, listener, null);
    }

    /**
     * 分享动态
     *
     * @param context      上下文
     * @param shareId      分享ID
     * @param type         分享类型
     * @param title        分享标题
     * @param content      分享内容
     * @param imageUrl     分享图标地址
     * @param body         分享链接
     * @param cCallbackLis 回调接口
     */
    public void share(Context context, boolean isInnerShare, String params, String shareId, String type, String title, String content,
                      String imageUrl, String body, boolean isInnerShareFresh,
                      boolean justImage,
                      ShareCallbackListener cCallbackLis, IShare iShare) {
        // Full builder that the other share overloads delegate to. It sets the in-app (fresh),
        // image-only and inner-share flags together with the params string, so later steps can
        // read them from the payload.
        ShareDate mShareDate = new ShareDate();
        mShareDate.setShareToFresh(isInnerShareFresh);
        mShareDate.setJustImage(justImage);
        mShareDate.setInnerShare(isInnerShare);
        mShareDate.setParams(params);

        if (!TextUtils.isEmpty(title) && title.length() > 30) {
            mShareDate.setTitle(title.substring(0, 30));
        } else {
            mShareDate.setTitle(TextUtils.isEmpty(title) ? "  " : title);
        }

        mShareDate.setText(content);
        mShareDate.setShareUrl(body);
        // An empty image falls back to SHARE_IMAGE, so the Wechat path below always sees an image
        // URL and never picks plain text for these payloads.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = SHARE_IMAGE;
        }
        mShareDate.setImageUrl(imageUrl);
        mShareDate.setImagePath(imageUrl);
        mShareDate.setSite(context.getResources().getString(R.string.app_name));
        mShareDate.setSiteUrl(body);

        mShareDate.setId(shareId);
        mShareDate.setType(type);
        // A non-null iShare makes the dialog shift its positions and treat the first grid item as
        // the in-app target.
        share(context, mShareDate, cCallbackLis, iShare);
    }

    public void share(Context context, boolean isInnerShare, String params, String shareId, String type, String title, String content,
                      String imageUrl, String body, boolean isInnerShareFresh,
                      boolean justImage,
                      ShareCallbackListener cCallbackLis) {
        // Same as the full builder with a null IShare. The leading in-app item then depends only
        // on isInnerShareFresh.
        share(context, isInnerShare, params, shareId, type, title, content,
                imageUrl, body, isInnerShareFresh,
                justImage,
                cCallbackLis, null);
    }

    public void share(Context context, boolean isInnerShare, String params, String shareId, String type, String title, String content,
                      String imageUrl, String body, ShareCallbackListener cCallbackLis) {
        // Defaults the fresh and image-only flags to false and passes a null IShare.
        share(context, isInnerShare, params, shareId, type, title, content, imageUrl, body, false, false, cCallbackLis, null);
    }

    /**
     * 分享动态
     *
     * @param context      上下文
     * @param shareId      分享ID
     * @param type         分享类型
     * @param title        分享标题
     * @param content      分享内容
     * @param imageUrl     分享图标地址
     * @param body         分享链接
     * @param cCallbackLis 回调接口
     */
    public void share(Context context, String shareId, String type, String title, String content,
                      String imageUrl, String body, ShareCallbackListener cCallbackLis, IShare iShare) {
        // Not an inner share and no params. The fresh and image-only flags are false, and iShare
        // is forwarded unchanged.
        share(context, false, null, shareId, type, title, content, imageUrl, body, false, false, cCallbackLis, iShare);
    }

    /**
     * 分享动态
     *
     * @param context      上下文
     * @param shareId      分享ID
     * @param type         分享类型
     * @param title        分享标题
     * @param content      分享内容
     * @param imageUrl     分享图标地址
     * @param body         分享链接
     * @param cCallbackLis 回调接口
     */
    public void share(Context context, String shareId, String type, String title, String content,
                      String imageUrl, String body, ShareCallbackListener cCallbackLis) {
        // Goes through the 12-argument overload, which in turn passes a null IShare to the full
        // builder.
        share(context, false, null, shareId, type, title, content, imageUrl, body, false, false, cCallbackLis);
    }

    /**
     * 分享动态
     */
    public static void share(Context context, ShareCallbackListener cCallbackLis, IShare iShare) {
        // Dereferences iShare right away, so a null iShare throws NullPointerException. The title
        // is passed as-is; unlike shareFeed there is no fallback to the share content before the
        // two-space default.
        ShareManager.getInstance().share(context, iShare.getShareOtherPlamId(), iShare.getShareType(),
                iShare.getShareTitle(), iShare.getShareOtherPlamContent(), iShare.getShareImage(false),
                iShare.getShareUrl(), cCallbackLis, iShare);
    }

    /**
     * 分享动态
     *
     * @param context       上下文
     * @param shareId       分享ID
     * @param type          分享类型
     * @param title         分享标题
     * @param content       分享内容
     * @param imageUrl      分享图标地址
     * @param body          分享链接
     * @param cCallbackLis  回调接口
     * @param isShareToFresh 是否分享到新鲜事
     * @param justImage     是否只分享图片
     */
    public void share(Context context, String shareId, String type, String title, String content,
                      String imageUrl, String body, boolean isShareToFresh, boolean justImage,
                      ShareCallbackListener cCallbackLis) {
        // Forwards the fresh and image-only flags with a null IShare, so the leading in-app item
        // appears only when isShareToFresh is true.
        share(context, false, null, shareId, type, title, content, imageUrl, body, isShareToFresh, justImage, cCallbackLis);
    }

    /**
     * 分享动态
     *
     * @param context      上下文
     * @param shareId      分享ID
     * @param type         分享类型
     * @param title        分享标题
     * @param content      分享内容
     * @param imageUrl     分享图标地址
     * @param body         分享链接
     * @param cCallbackLis 回调接口
     */
    public void shareQRCode(Context context, boolean isInnerShare, String params, String shareId, String type, String title, String content,
                            String imageUrl, String body, final ShareCallbackListener cCallbackLis, final boolean sharePost) {
        // Builds the payload in the same way as the full builder but never sets the fresh or
        // image-only flags. The sharePost argument alone controls the adapter and the position
        // shift in this dialog.
        ShareDate mShareDate = new ShareDate();
        mShareDate.setInnerShare(isInnerShare);
        mShareDate.setParams(params);
        if (!TextUtils.isEmpty(title) && title.length() > 30) {
            mShareDate.setTitle(title.substring(0, 30));
        } else {
            mShareDate.setTitle(TextUtils.isEmpty(title) ? "  " : title);
        }
        mShareDate.setText(content);
        mShareDate.setShareUrl(body);
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = SHARE_IMAGE;
        }
        mShareDate.setImageUrl(imageUrl);
        mShareDate.setImagePath(imageUrl);
        mShareDate.setSite(context.getResources().getString(R.string.app_name));
        mShareDate.setSiteUrl(body);
        mShareDate.setId(shareId);
        mShareDate.setType(type);

        final MyDialog myDialog = new MyDialog(context);
        View contentView = View.inflate(context, R.layout.bbs_dialog_share, null);
        GridView shareGrid = contentView.findViewById(R.id.gridview);

        // The adapter is built with the same sharePost flag that the click handler below uses to
        // shift positions, so the two must stay in step.
        GridAdapter gridAdapter = new GridAdapter(context, sharePost);
        shareGrid.setAdapter(gridAdapter);

        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                RunTimePermissionUtils.onStorage((Activity) context,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionSucess() {
                                int mPosition = position;
                                // With sharePost, every position drops by one. Position 0 becomes
                                // -1 (the in-app item) and position 2 becomes 1 (the "pengyouquan"
                                // key). Without sharePost, position 0 stays 0, matches no case,
                                // and leaves the dialog open.
                                if (sharePost) {
                                    mPosition -= 1;
                                }

                                switch (mPosition) {
                                    case -1://分享到新鲜事
                                        myDialog.dismiss();
                                        // Shares nothing and reports success straight away with a
                                        // label string in place of a platform name. This is the
                                        // only branch that dereferences cCallbackLis directly, so
                                        // a null listener throws here.
                                        cCallbackLis.doSuccess("分享到新鲜事");
                                        break;
                                    case 1://分享到朋友圈
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "pengyouquan", cCallbackLis);
                                        break;
                                    case 2://分享给微信好友
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "weixin", cCallbackLis);
                                        break;
                                    case 3://分享到QQ空间
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "qzone", cCallbackLis);
                                        break;
                                    case 4://分享到QQ好友
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "qq", cCallbackLis);
                                        break;
                                    case 5://分享到新浪微博
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "sinaweibo", cCallbackLis);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onPermissionFailure() {
                            }
                        }

                );

            }
        });

        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        myDialog.showBottom(contentView);
    }

    /**
     * 弹出分享面板
     *
     * @param context
     */
    private void share(final Context context, final ShareDate mShareDate, final ShareCallbackListener cCallbackLis, final IShare iShare) {
        // Returns silently when context or the payload is null, so no dialog is shown and the
        // listener is never called.
        if (context == null || mShareDate == null) {
            return;
        }

        final MyDialog myDialog = new MyDialog(context);
        View contentView = View.inflate(context, R.layout.bbs_dialog_share, null);
        GridView shareGrid = contentView.findViewById(R.id.gridview);

        // True when an IShare is given or the payload asks for the in-app target. The same value
        // configures the adapter and shifts every tapped position down by one.
        final boolean isShare = iShare != null || mShareDate.isShareToFresh();

        GridAdapter gridAdapter = new GridAdapter(context, isShare);
        shareGrid.setAdapter(gridAdapter);

        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                RunTimePermissionUtils.onStorage((Activity) context,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionSucess() {
                                int mPosition = position;
                                if (isShare) {
                                    mPosition -= 1;
                                }

                                switch (mPosition) {
                                    // For the in-app item the dialog closes, but no SDK call is
                                    // made and the listener is not called, whether or not iShare
                                    // is present.
                                    case -1://分享到新鲜事
                                        myDialog.dismiss();
                                        if (iShare == null) {
                                            ArrayList<String> images = new ArrayList<>();
                                            if (!NoNullUtils.isEmpty(mShareDate.getImageUrl())) {
                                                images.add(mShareDate.getImageUrl());
                                            }
                                        }
                                        break;
                                    // After the shift the market positions are the same as in
                                    // shareQRCode: 1 to 5 map to "pengyouquan", "weixin", "qzone",
                                    // "qq" and "sinaweibo".
                                    case 1://分享到朋友圈
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "pengyouquan", cCallbackLis);
                                        break;
                                    case 2://分享给微信好友
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "weixin", cCallbackLis);
                                        break;
                                    case 3://分享到QQ空间
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "qzone", cCallbackLis);
                                        break;
                                    case 4://分享到QQ好友
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "qq", cCallbackLis);
                                        break;
                                    case 5://分享到新浪微博
                                        myDialog.dismiss();
                                        selectShareMarket(context, mShareDate, "sinaweibo", cCallbackLis);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onPermissionFailure() {
                            }
                        }
                );
            }
        });

        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        myDialog.showBottom(contentView);
    }

    /**
     * 找出具体的分享市场
     *
     * @param context
     * @param shareMarket
     */
    public void selectShareMarket(Context context, ShareDate mShareDate, String shareMarket, ShareCallbackListener listener) {
        // Dispatches on fixed key strings, so shareMarket must be non-null. The "tencentweibo" key
        // is reachable only by calling this public method directly, because none of the dialogs
        // pass it. An unknown key shows a toast and never calls the listener.
        if (shareMarket.equals("sinaweibo")) {
            shareToWeibo(context, mShareDate, SinaWeibo.NAME, listener);
        } else if (shareMarket.equals("tencentweibo")) {
            shareToWeibo(context, mShareDate, TencentWeibo.NAME, listener);
        } else if (shareMarket.equals("weixin")) {
            shareToWinxin(context, mShareDate, Wechat.NAME, listener);
        } else if (shareMarket.equals("pengyouquan")) {
            shareToWinxin(context, mShareDate, WechatMoments.NAME, listener);
        } else if (shareMarket.equals("qzone")) {
            shareToQzone(context, mShareDate, listener);
        } else if (shareMarket.equals("qq")) {
            shareToQQ(context, mShareDate, listener);
        } else {
            Toast.makeText(context, "分享平台不存在!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享微博
     */
    private void shareToWeibo(final Context context, final ShareDate mShareDate, final String weiboType, final ShareCallbackListener listener) {
        // The Weibo post text is the title followed directly by the share URL with nothing in
        // between. Location is always sent as 0,0.
        String content = mShareDate.getTitle() + mShareDate.getShareUrl();
        String imageUrl = mShareDate.getImageUrl();
        float latitude = 0f;
        float longitude = 0f;
        ShareSdkManager.getInstance().shareToWeibo(weiboType, content, imageUrl, latitude, longitude, new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                // The payload's share type becomes msg.what, so it decides the toast wording; a
                // type of 0 reads as a share.
                sendShareResult(context, SHARE_RESULT_ERROR, i, mShareDate.getShareType(), platform, weiboType, throwable, listener);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShareResult(context, SHARE_RESULT_SUCCESS, i, mShareDate.getShareType(), platform, weiboType, null, listener);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                sendShareResult(context, SHARE_RESULT_CANCLE, i, mShareDate.getShareType(), platform, weiboType, null, listener);
            }
        });
    }

    /**
     * 分享微信
     */
    private void shareToWinxin(final Context context, final ShareDate shareDate,
                               final String weixinType, final ShareCallbackListener listener) {
        // Defaults to plain text. An image URL or a bitmap switches the type to image or webpage,
        // and the image-only flag overrides everything and forces image.
        int shareType = Platform.SHARE_TEXT;
        // Fixed at null, so the payload's image path is never sent on this route. Only the image
        // URL or the bitmap count as an image.
        String imagePath = null;
        String content = shareDate.getText();
        String title = shareDate.getTitle();
        // Clips again to 30 characters, so a title set directly on the payload is held to the same
        // limit. This requires a non-null title.
        if (shareDate.getTitle().length() > 30) {
            title = shareDate.getTitle().substring(0, 30);
        }
        String shareUrl = shareDate.getShareUrl();
        String imageUrl = shareDate.getImageUrl();
        Bitmap imageData = shareDate.getImageData();

        // && binds tighter than ||, so this is three alternatives. An empty share URL with an
        // image URL gives SHARE_IMAGE. A share URL plus an image gives SHARE_WEBPAGE. A bitmap
        // alone with an empty share URL also gives SHARE_WEBPAGE, because the image URL test
        // fails.
        if (imagePath != null && !TextUtils.isEmpty(imagePath) || imageUrl != null && !TextUtils.isEmpty(imageUrl) || imageData != null) {
            if (TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(imageUrl)) {
                shareType = Platform.SHARE_IMAGE;
            } else {
                shareType = Platform.SHARE_WEBPAGE;
            }
        }

        if (shareDate.isJustImage()) {
            shareType = Platform.SHARE_IMAGE;//只发图片
        }

        // The chosen weixinType (Wechat.NAME or WechatMoments.NAME) selects the target and is also
        // the platform name later passed to doSuccess.
        ShareSdkManager.getInstance().shareToWeixin(weixinType, shareType, title, content, imagePath, imageUrl, imageData, shareUrl, new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                sendShareResult(context, SHARE_RESULT_ERROR, i, shareDate.getShareType(), platform, weixinType, throwable, listener);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShareResult(context, SHARE_RESULT_SUCCESS, i, shareDate.getShareType(), platform, weixinType, null, listener);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                sendShareResult(context, SHARE_RESULT_CANCLE, i, shareDate.getShareType(), platform, weixinType, null, listener);
            }
        });
    }

    /**
     * 分享到空间
     */
    private void shareToQzone(final Context context, final ShareDate shareDate, final ShareCallbackListener listener) {
        // Unpacks the payload. The share URL is what becomes the title link in the QZone call.
        String title = shareDate.getTitle();
        String text = shareDate.getText();
        String shareUrl = shareDate.getShareUrl();
        String site = shareDate.getSite();
        String siteUrl = shareDate.getSiteUrl();
        String imagePath = shareDate.getImagePath();
        String imageUrl = shareDate.getImageUrl();

        shareToQZone(context, shareDate, title, shareUrl, text, site, siteUrl, imagePath, imageUrl, listener);
    }

    /**
     * 分享到QQ空间
     *
     * @param titleUrl
     * @param content
     * @param site
     * @param siteUrl
     * @param imagePath
     * @param imageUrl
     */
    private void shareToQZone(final Context context, final ShareDate shareDate, String title, String titleUrl, String content,
                              String site, String siteUrl, String imagePath, String imageUrl, final ShareCallbackListener listener) {
        // Always reports QZone.NAME as the platform name, whatever Platform object the SDK hands
        // back.
        ShareSdkManager.getInstance().shareToQzone(title, titleUrl, content, site, siteUrl, imagePath, imageUrl, new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                sendShareResult(context, SHARE_RESULT_ERROR, i, shareDate.getShareType(), platform, QZone.NAME, throwable, listener);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShareResult(context, SHARE_RESULT_SUCCESS, i, shareDate.getShareType(), platform, QZone.NAME, null, listener);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                sendShareResult(context, SHARE_RESULT_CANCLE, i, shareDate.getShareType(), platform, QZone.NAME, null, listener);
            }
        });
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ(final Context context, final ShareDate shareDate, final ShareCallbackListener listener) {
        // Image-only payloads send an empty title, text and link, leaving just the image path and
        // image URL.
        String title = shareDate.isJustImage() ? "" : shareDate.getTitle();
        String text = shareDate.isJustImage() ? "" : shareDate.getText();
        String siteUrl = shareDate.isJustImage() ? "" : shareDate.getShareUrl();
        String imagePath = shareDate.getImagePath();
        String imageUrl = shareDate.getImageUrl();

        // Results report QQ.NAME as the platform name to the handler and listener.
        ShareSdkManager.getInstance().shareToQQ(title, siteUrl, text, imagePath, imageUrl, new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                sendShareResult(context, SHARE_RESULT_ERROR, i, shareDate.getShareType(), platform, QQ.NAME, throwable, listener);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                sendShareResult(context, SHARE_RESULT_SUCCESS, i, shareDate.getShareType(), platform, QQ.NAME, null, listener);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                sendShareResult(context, SHARE_RESULT_CANCLE, i, shareDate.getShareType(), platform, QQ.NAME, null, listener);
            }
        });
    }

    /**
     * Turns a platform action code into a label for the fallback toast. The listed codes map to
     * fixed names; unlisted codes, such as 3 or 4, give "UNKNOWN".
     */
    public String actionToString(int action) {
        String name = "UNKNOWN";
        switch (action) {
            case 1:
                name = "ACTION_AUTHORIZING";
                break;
            case 7:
                name = "ACTION_TIMELINE";
                break;
            case 2:
                name = "ACTION_GETTING_FRIEND_LIST";
                break;
            case 8:
                name = "ACTION_USER_INFOR";
                break;
            case 5:
                name = "ACTION_SENDING_DIRECT_MESSAGE";
                break;
            case 6:
                name = "ACTION_FOLLOWING_USER";
                break;
            case 9:
                name = "ACTION_SHARE";
                break;
        }
        return name;
    }

    /**
     * 授权或解除绑定
     *
     * @param authAction
     * @param plamType
     */
    public void authorize(final Context context, final int authAction, final String plamType, final ShareCallbackListener listener) {
        // The listener is passed to ShareSdkManager directly as well as being wrapped for the
        // result callbacks.
        ShareSdkManager.getInstance().authorizeAction(context, authAction, plamType, new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                // authAction 0 maps to msg.what 2 (bind wording) and any other value maps to 3
                // (unbind wording). For example, authAction 1 gives 3, and its error toast uses
                // the unbind-failure text.
                int action = authAction == 0 ? 2 : 3;
                sendShareResult(context, SHARE_RESULT_ERROR, i, action, platform, plamType, throwable, listener);

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                int action = authAction == 0 ? 2 : 3;
                sendShareResult(context, SHARE_RESULT_SUCCESS, i, action, platform, plamType, null, listener);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                int action = authAction == 0 ? 2 : 3;
                sendShareResult(context, SHARE_RESULT_CANCLE, i, action, platform, plamType, null, listener);
            }
        }, listener);
    }

    /**
     * 处理回调方法
     *
     * @param context      上下文
     * @param mode         结果
     * @param action       行为
     * @param type         操作类型
     * @param platform     第三方平台
     * @param plamType     第三方平台类型
     * @param throwable    异常信息
     * @param callbackLis  回调接口
     */
    private void sendShareResult(Context context, int mode, int action, int type, Platform platform, String plamType, Throwable throwable,
                                 ShareCallbackListener callbackLis) {
        // Packs the result into a Message: arg1 holds the mode, arg2 the SDK action code and what
        // the operation kind. It then posts the Message so that all handling runs on the handler's
        // thread in arrival order.
        Message msg = new Message();
        msg.arg1 = mode;
        msg.arg2 = action;
        msg.what = type;
        HandlerData data = new HandlerData(context, callbackLis, plamType);
        data.setPlatform(platform);
        // Set only for errors, so getT stays null for success and cancel messages.
        if (throwable != null) {
            data.setT(throwable);
        }
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * doSuccess receives a platform name, or a label string from shareQRCode's in-app item. doFail
     * is used for both errors and cancels.
     */
    public interface ShareCallbackListener {
        void doSuccess(String plamType);

        void doFail();
    }
}
