/*
 * Defines the network layer. start and stop bound its use. doRequest hands results to a listener,
 * optionally through a ConvertJson, and cancel drops requests by tag. doSyncRequest returns the
 * response as a String.
 */
package cn.com.jalmevan.net;

import android.content.Context;

import cn.com.jalmevan.net.convert.ConvertJson;
import cn.com.jalmevan.net.request.RequestListner;

public interface NetInterface {
    void start(Context context);

    void stop();

    <T> void doRequest(RequestParem requestParem, RequestListner<T> requestListner);

    <T> void doRequest(RequestParem requestParem, RequestListner<T> requestListner, ConvertJson<T> convertJson);

    void cancel(Object tag);

    String doSyncRequest(String tag, RequestParem requestParem);
}
