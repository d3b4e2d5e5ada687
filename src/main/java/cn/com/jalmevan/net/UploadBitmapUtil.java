/*
 * Compresses an upload request's images off the main thread and then sends it, with a wait dialog
 * shown throughout. upload shows the dialog, converts the request's paths to files on a worker
 * thread, then hands the request to the network interface on the UI thread. The wrapper listener
 * changes the dialog text when the request starts and dismisses it before forwarding the end.
 * Conversion must finish before doRequest, since the files are read when the body is built.
 */
package cn.com.jalmevan.net;

import android.app.Activity;

import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.widget.dialog.CstWaitDialog;

import java.util.List;

@Deprecated
public class UploadBitmapUtil {

    public static <T> void upload(final RequestParem uploadRequstParem, final RequestListner<T> requestLisenter, final Activity activity) {
        // Not cancelable, so the user can't dismiss it while compressing or uploading.
        final CstWaitDialog cstWaitDialog = new CstWaitDialog(activity);
        cstWaitDialog.setCancelable(false);
        cstWaitDialog.show("正在压缩图片...", true, null);
        final UploadRequestLisenter<T> uploadRequestLisenter = new UploadRequestLisenter<>(requestLisenter);
        uploadRequestLisenter.setCstWaitDialog(cstWaitDialog);

        new Thread("uploadBitmap") {
            @Override
            public void run() {
                super.run();
                uploadRequstParem.convertUrlToFile();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NetInterfaceFactory.getNetInterface().doRequest(uploadRequstParem, uploadRequestLisenter);
                    }
                });
            }
        }.start();


    }

    private static class UploadRequestLisenter<T> extends RequestListner<T> {
        private CstWaitDialog cstWaitDialog;

        public void setCstWaitDialog(CstWaitDialog cstWaitDialog) {
            this.cstWaitDialog = cstWaitDialog;
        }

        private RequestListner<T> requestListner;

        public UploadRequestLisenter(RequestListner<T> requestListner) {
            // Reusing the caller's tag and class makes the network layer tag the request and parse
            // the response as it would for the wrapped listener.
            super(requestListner.getTag(), requestListner.getClazz());
            this.requestListner = requestListner;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (cstWaitDialog != null)
                cstWaitDialog.show("正在上传数据...", true, null);
            requestListner.onStart();
        }

        @Override
        public boolean onSuccess(T t) throws Exception {
            return requestListner.onSuccess(t);
        }

        @Override
        public boolean onSuccess(List<T> ts) throws Exception {
            return requestListner.onSuccess(ts);
        }

        @Override
        public void onEnd(ResultMessage e) {
            super.onEnd(e);
            // The dialog is closed before the caller's onEnd runs.
            if (cstWaitDialog != null)
                cstWaitDialog.delayCancel(0);
            requestListner.onEnd(e);
        }
    }

}
