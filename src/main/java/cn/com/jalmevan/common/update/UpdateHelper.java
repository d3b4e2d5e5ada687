/*
 * Fetches the update descriptor from the server and, when it reports a newer Android build, asks
 * the user whether to update. loadUpdate sends a GET through the inherited request helper. The
 * success callback hands the android part to UpdateUtil, which stores it and then compares
 * versions before showing the dialog.
 */
package cn.com.jalmevan.common.update;

import android.content.Context;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.BaseHelper;
import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;

public class UpdateHelper extends BaseHelper{
    public UpdateHelper(BaseFragment baseFragment)
    {
        super(baseFragment) ;
    }
    /**
     * context is later passed to AlertDialog.Builder, so it needs to be an Activity context that
     * can show a dialog.
     */
    public void loadUpdate(final Context context)
    {
        RequestParem requestParem = JavaRequestParem.get(BaseUrlAddress.getTakeoutUpdate());
        request(requestParem, new RequestListner<UpdateResponseData>("updateTag",UpdateResponseData.class){
            @Override
            public boolean onSuccess(UpdateResponseData result) throws Exception {
                if(result!=null && result.getAndroid()!=null){
                    final UpdateResponse updateResponse=result.getAndroid();
                    // Stored before the version check, so the latest descriptor is kept even when
                    // no update is offered.
                    UpdateUtil.save(context,updateResponse);

                    if(UpdateUtil.isNewVersion(updateResponse.getUpdate_version())){
                        UpdateUtil.update(context,updateResponse);
                    }
                }
                return super.onSuccess(result);
            }

            @Override
            public void onEnd(ResultMessage resultMessage) {
                super.onEnd(resultMessage);
            }
        }) ;
    }
}
