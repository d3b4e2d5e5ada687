/*
 * Compresses and uploads images, handing results back on the UI thread. Each public entry point
 * checks its input on the calling thread and moves the heavy work to a new background thread. That
 * thread then uses the activity's UI thread to update the wait dialog and start an asynchronous
 * upload through OkHttpUtils. The JSON reply is parsed with Gson into ImageResultListData, and its
 * data list is copied into uploadResults before the listener runs. A static variant uploads one
 * path synchronously and returns its first result.
 */
package cn.com.jalmevan.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.func.INetUploadFile;
import cn.com.jalmevan.net.func.NetCallBack;
import cn.com.jalmevan.net.okhttp.OkHttpUtils;
import cn.com.jalmevan.widget.dialog.CstWaitDialog;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Compresses and uploads images, then reports each batch through OnUploadListner.onComplete with a
 * list and a message. One instance reuses uploadResults across calls, so every path clears it
 * before it reports.
 */
public class NewUploadUtil {

    private Activity activity;
    private CstWaitDialog cstWaitDialog;
    private Gson gson = new Gson();
    private String requestTag = UUID.randomUUID().toString();
    private OnUploadListner simpleOnUploadListner;
    private List<ImageResult> uploadResults = new ArrayList<>();
    /**
     * Only a default, because every constructor overwrites it.
     */
    private boolean isShowWaitDialog = true;

    /**
     * init runs first so the dialog exists before any upload can show it.
     */
    public NewUploadUtil(Activity activity, OnUploadListner simpleOnUploadListner, boolean isShowWaitDialog) {
        init(activity);
        this.simpleOnUploadListner = simpleOnUploadListner;
        this.isShowWaitDialog = isShowWaitDialog;
    }

    public NewUploadUtil(Activity activity, OnUploadListner simpleOnUploadListner) {
        this(activity, simpleOnUploadListner, true);
    }

    public void setIsShowWaitDialog(boolean isShowWaitDialog) {
        this.isShowWaitDialog = isShowWaitDialog;
    }

    private void init(Activity activity) {
        this.activity = activity;

        cstWaitDialog = new CstWaitDialog(activity);
        // Not cancelable, so the user cannot dismiss it while compression or upload is running.
        cstWaitDialog.setCancelable(false);

    }

    public void uploadImage(List<String> paths) {
        // Empty or null input only shows a toast and never calls the listener.
        uploadResults.clear();
        if (paths == null || paths.size() == 0) {
            AlyToast.show("无图片可上传");
            return;
        }

        if (isShowWaitDialog) {
            // Shown on the calling thread before compression starts, so this method is expected to
            // be called from the UI thread.
            cstWaitDialog.show("正在压缩图片...", true, null);
        }
        compress(paths);
    }

    private void compress(final List<String> paths) {

        final List<File> files = new ArrayList<>();

        // Paths whose compression returns null are dropped. For example, three paths with one
        // failure upload two files, and if all fail, uploadFiles reports the compression-failure
        // message.
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (String path : paths) {
                    File file = BitmapFileUtil.getCompressBitmapFile(path);
                    if (file != null) {
                        files.add(file);
                    }
                }
                uploadFiles(files);
            }
        }.start();


    }

    public void uploadImageFile(final List<File> files) {
        uploadResults.clear();
        if (files == null || files.size() == 0) {
            AlyToast.show("无图片可上传");
            return;
        }
        // The thread does no work of its own; uploadFiles still posts back to the UI thread. No
        // compression text is shown on this path.
        new Thread() {
            @Override
            public void run() {
                super.run();
                uploadFiles(files);

            }
        }.start();

    }

    private void uploadFiles(final List<File> files) {
        // Posted to the UI thread because the dialog and the listener are touched here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In practice only the compress path reaches this branch, because uploadImageFile
                // returns early on empty input.
                if (files == null || files.size() == 0) {
                    if (cstWaitDialog != null && isShowWaitDialog) {
                        cstWaitDialog.cancel();
                    }
                    uploadResults.clear();
                    simpleOnUploadListner.onComplete(uploadResults, "压缩图片失败");

                } else {
                    if (isShowWaitDialog) {
                        cstWaitDialog.show("正在上传图片...", true, null);
                    }
                    uploadFilesRequset(files);
                }
            }
        });
    }

    public interface OnUploadListner {
        void onComplete(List<ImageResult> imgPath, String msg);
    }


    private void uploadFilesRequset(List<File> files) {

        // Without a network the listener is called first, then the dialog closes and the
        // compressed files are discarded.
        if (!NetworkUtils.isNetwork()) {
            uploadResults.clear();
            simpleOnUploadListner.onComplete(uploadResults, "无网络");
            if(isShowWaitDialog) {
                AlyToast.showWarningToast("无网络");
                cstWaitDialog.cancel();
            }
            BitmapFileUtil.clearCache();
            return;
        }

        // Every file goes under the form field "file", with no request tag.
        OkHttpUtils.getInstance().uploadFiles(BaseUrlAddress.getUploadImgUrl(), "file", files, new NetCallBack() {
            @Override
            public void onSuccess(String responseString) {
                // The cache is cleared before parsing, so compressed files are gone even when
                // parsing fails.
                BitmapFileUtil.clearCache();
                if (isShowWaitDialog && cstWaitDialog != null) {
                    cstWaitDialog.cancel();
                }
                try {

                    LogUtils.d("上传图片:" + responseString);

                    ImageResultListData imageResultData = gson.fromJson(responseString, ImageResultListData.class);

                    if (imageResultData != null && imageResultData.getData() != null) {
                        uploadResults.clear();
                        uploadResults.addAll(imageResultData.getData());
                        simpleOnUploadListner.onComplete(uploadResults, "上传成功");
                    } else
                        simpleOnUploadListner.onComplete(null, "上传失败");
                    // The toast depends on the list size, so a reply with an empty data list shows
                    // the failure message.
                    if (isShowWaitDialog)
                        AlyToast.show((uploadResults.size() > 0) ? "上传成功" : "上传失败");

                } catch (Exception e) {
                    // A parse exception reports failure without any toast.
                    uploadResults.clear();
                    e.printStackTrace();
                    simpleOnUploadListner.onComplete(uploadResults, "上传失败");
                }


            }

            @Override
            public void onError(String responseString, Exception e) {
                // Unlike the success path, this one leaves the compressed-file cache in place.
                if (isShowWaitDialog && cstWaitDialog != null) {
                    cstWaitDialog.cancel();
                }
                uploadResults.clear();
                simpleOnUploadListner.onComplete(uploadResults, "上传失败");
            }
        }, null);
    }

    /**
     * Blocks until the response arrives, so it must be called off the UI thread. It returns null
     * if there is no network, the response is empty, or the data list is missing or empty.
     */
    public static ImageResult syncUploadImages(String path, Context context, String requestTag) {
        File file = BitmapFileUtil.getCompressBitmapFile(path);
        ImageResult imageResult = null;
        if (NetworkUtils.isNetwork()) {
            INetUploadFile instance = OkHttpUtils.getInstance();
            String response = instance.uploadFilesSync(BaseUrlAddress.getUploadImgUrl(), "file", file, requestTag);
            if (!TextUtils.isEmpty(response)) {
                ImageResultListData imageResultData = Constant.gson.fromJson(response, ImageResultListData.class);
                if (imageResultData != null && imageResultData.getData() != null && !imageResultData.getData().isEmpty()) {
                    imageResult = imageResultData.getData().get(0);
                }
            }
        }
        return imageResult;
    }

}
