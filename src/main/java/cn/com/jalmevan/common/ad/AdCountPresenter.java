/*
 * Sends ad tracking pings. It fills device-identifier placeholders in a tracking URL and issues a
 * request whose response is accepted and otherwise ignored. Each identifier is fetched from
 * AppUtils the first time it is needed and cached on this instance.
 */
package cn.com.jalmevan.common.ad;

import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.AppUtils;
import cn.com.jalmevan.utils.MD5;

public class AdCountPresenter implements IAdCountPresenter {
    @Override
    public String getAndroidId() {
        // The cache is only filled with a non-null value, so a null from AppUtils is fetched again
        // on the next call.
        return androidId == null ? androidId = AppUtils.getAndroidId() : androidId;
    }

    @Override
    public String getMAC() {
        return mac == null ? mac = AppUtils.getNewMac() : mac;
    }

    @Override
    public String getIMEI() {
        return imei == null ? imei = AppUtils.getDeviceId() : imei;
    }

    @Override
    public String getLocalIp() {
        return localIp == null ? localIp = AppUtils.getNetIpAddress() : localIp;
    }

    private String androidId;
    private String mac;
    private String imei;
    private String localIp;

    @Override
    public void doCount(String url) {
        // The placeholders do not overlap, so the order of replacement does not change the result:
        // __ANDROIDID__ becomes the MD5 of the id and __ANDROIDID1__ the raw id, __MAC1__ keeps
        // the colons and __MAC__ drops them ("aa:bb" becomes "aabb"), and __OS__ is always "0".
        RequestParem requestParem = RequestParem.get(
                url.replace("__IP__", getLocalIp())
                        .replace("__OS__", "0")
                        .replace("__IMEI__", getIMEI())
                        .replace("__ANDROIDID__", MD5.md5(getAndroidId()))
                        .replace("__ANDROIDID1__", getAndroidId())
                        .replace("__MAC1__", getMAC())
                        .replace("__MAC__", getMAC().replaceAll(":", ""))
        );
        // onSuccess accepts any body and onEnd only defers to the base class, so the ping's
        // outcome is not used.
        NetInterfaceFactory.getNetInterface().doRequest(requestParem, new RequestListner<Object>("", Object.class) {
            @Override
            public boolean onSuccess(Object s) throws Exception {
                return true;
            }
            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
            }

        });
    }

}
