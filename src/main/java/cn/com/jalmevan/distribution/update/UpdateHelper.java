/*
 * Loads update information from the server and decides whether to offer an update to the delivery
 * app. The response's delivery_android entry is checked against the version the user last chose to
 * ignore, which is kept in preferences. It is also checked against the installed version, and only
 * when both checks pass does UpdateUtil.update show a dialog. A failed request ends with a toast
 * carrying the result message.
 */
package cn.com.jalmevan.distribution.update;

import android.content.Context;
import android.text.TextUtils;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.BaseHelper;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.SharedPreferencesUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

public class UpdateHelper extends BaseHelper {
    public UpdateHelper(BaseFragment baseFragment) {
        super(baseFragment);
    }

    public void loadUpdate(final Context context) {
        RequestParem requestParem= RequestParamUtils.getUpdate();
        request(requestParem, new RequestListner<UpdateResponseData>("updateTag",UpdateResponseData.class) {
            @Override
            public boolean onSuccess(UpdateResponseData updateResponseData)throws Exception {
                if (updateResponseData!=null&&updateResponseData.getDeliveryAndroid()!=null){
                    UpdateResponse updateResponse=updateResponseData.getDeliveryAndroid();

                    // The preference holds the version saved by the ignore button in UpdateUtil's
                    // type-1 dialog, so an ignored version is not offered again until the server
                    // reports a different one.
                    boolean isShowUpdate = !TextUtils.equals(SharedPreferencesUtils.getPreference("Jalmevan_Update", "Jalmevan_Update", ""),
                            updateResponse.getUpdate_version());
                    if (isShowUpdate) {
                        // A server version that is unparsable, equal or older makes isNewVersion
                        // return false, so no dialog appears.
                        if (UpdateUtil.isNewVersion(updateResponse.getUpdate_version())
                                ) {
                            UpdateUtil.update(context, updateResponse);
                        }
                    }
                }

                // Falls through to the base listener's handling whether or not a dialog was shown,
                // and returns its result.
                return super.onSuccess(updateResponseData);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                // onEnd runs for both outcomes, so the toast is limited to failed requests.
                if (!e.isSuccess()){
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }
}
