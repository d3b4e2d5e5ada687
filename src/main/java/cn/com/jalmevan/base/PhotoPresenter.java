/*
 * Drives photo picking, camera capture, optional cropping and upload for an IPhotoContract view.
 * Album picks go through view.getExistPhoto and come back through handlerNewIntent. Camera shots
 * go out with TAKE_PHONE, optionally go through a crop with TAKE_CROP_PIC, and come back through
 * handlerActivityResult. The crop flags, photoPath and targetUri are kept between launching a
 * request and handling its result, so the host must forward both callbacks to this presenter.
 * Uploads go through NewUploadUtil, which reports server results together with the local paths of
 * the last upload.
 */
package cn.com.jalmevan.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.com.jalmevan.utils.BitmapFileUtil;
import cn.com.jalmevan.utils.ImageResult;
import cn.com.jalmevan.utils.NewUploadUtil;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PhotoPresenter implements IPhotoContract.IPresenter {
    /**
     * The host activity must pass results with these request codes to handlerActivityResult.
     */
    static final int TAKE_CROP_PIC = 3501;// 相机剪切
    static final int TAKE_PHONE = 3502;// 相机

    private final IPhotoContract.IView view;
    /**
     * Read once from the view at construction.
     */
    private int max;
    private Activity baseActivity;
    private NewUploadUtil newUploadUtil;

    private Uri targetUri;
    private String photoPath;
    private boolean needCrop;
    private boolean needPhotoCrop;

    /**
     * Holds the local paths of the most recent upload call; each call replaces the list, and
     * completion reports whatever it holds at that moment.
     */
    private List<String> localUploadList = new ArrayList<>();

    public PhotoPresenter(IPhotoContract.IView view) {
        this.view = view;
        this.max = view.getMax();
        baseActivity = view.getBaseActivity();

        newUploadUtil = new NewUploadUtil(baseActivity, new NewUploadUtil.OnUploadListner() {
            @Override
            public void onComplete(List<ImageResult> netUrls, String message) {
                Log.d("luobiao", "" + netUrls);
                view.onUploadComplete(netUrls, localUploadList, message);
            }
        });
    }

    @Override
    public void toPhoto() {
        // Cleared before asking for permission, so a plain album pick is never routed to cropping
        // in handlerNewIntent.
        needPhotoCrop = false;
        RunTimePermissionUtils.onStorage(baseActivity, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                view.getExistPhoto();
            }

            @Override
            public void onPermissionFailure() {
                AlyToast.show("无存储权限");
            }
        });
    }

    @Override
    public void toCamera() {
        toCamera(false);
    }

    @Override
    public void toPhotoWithCrop() {
        needPhotoCrop = true;
        RunTimePermissionUtils.onStorage(baseActivity, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                view.getExistPhoto();
            }

            @Override
            public void onPermissionFailure() {
                AlyToast.show("无存储权限");
            }
        });
    }

    @Override
    public void toCameraWithCrop() {
        toCamera(true);
    }

    private void toCamera(final boolean needCrop) {
        RunTimePermissionUtils.onCamera(baseActivity, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                // Set only once camera permission is granted; handlerActivityResult reads it when
                // the TAKE_PHONE result arrives.
                PhotoPresenter.this.needCrop = needCrop;

                String cachePath = BitmapFileUtil.getPhotoCamarePath();
                if (TextUtils.isEmpty(cachePath)) {
                    AlyToast.show("无可用空间存储相片");
                } else {
                    // A random file name for each capture keeps shots from overwriting one
                    // another; photoPath is kept for the result.
                    String uuid = UUID.randomUUID().toString();
                    File tempFile = new File(cachePath, uuid + ".jpg");
                    photoPath = tempFile.getAbsolutePath();
                    targetUri = Uri.fromFile(tempFile);
                    if (targetUri != null) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定照片接收路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                        //使用竖向显示
                        intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        baseActivity.startActivityForResult(intent, TAKE_PHONE);

                    }
                }
            }

            @Override
            public void onPermissionFailure() {
                AlyToast.show("无存储权限");
                // On denial the crop flag is reset so that a stale value cannot carry over.
                PhotoPresenter.this.needCrop = false;
            }
        });
    }


    @Override
    public void upload(String url) {
        upload(url, true);
    }

    @Override
    public void upload(List<String> urls) {
        upload(urls, true);
    }

    @Override
    public void uploadSilence(String url) {
        upload(url, false);
    }

    @Override
    public void uploadSilence(List<String> urls) {
        upload(urls, false);
    }

    private void upload(String url, boolean isTip) {
        List<String> list = new ArrayList<>();
        list.add(url);
        upload(list, isTip);
    }

    private void upload(List<String> urls, boolean isTip) {
        // The quiet variants pass false, which turns off the wait dialog for this upload.
        newUploadUtil.setIsShowWaitDialog(isTip);
        newUploadUtil.uploadImage(urls);
        localUploadList.clear();
        localUploadList.addAll(urls);
    }

    @Override
    public void handlerActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and leave the stored state as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_CROP_PIC: {
                    List<String> userPortraitPath = new ArrayList<>();
                    // photoPath names the crop output: either the captured file cropped in place,
                    // or the new file from toCropActivity.
                    userPortraitPath.add(photoPath);
                    view.onResultPhoto(userPortraitPath);
                }
                break;
                case TAKE_PHONE: {
                    // A camera crop writes back over the captured file (EXTRA_OUTPUT is
                    // targetUri), so photoPath stays valid for the TAKE_CROP_PIC result.
                    if (needCrop) {
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(targetUri, "image/*");// targetUri是拍照得到的图片Uri
                        intent.putExtra("crop", "true");
                        intent.putExtra("scale", false);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        intent.putExtra("noFaceDetection", true); // no face detection
                        baseActivity.startActivityForResult(intent, TAKE_CROP_PIC);
                    } else {
                        List<String> temp = new ArrayList<>();
                        temp.add(photoPath);
                        view.onResultPhoto(temp);
                    }
                }
                break;
            }
        }
    }

    /**
     * An album crop writes to a new UUID file in the camera directory and repoints photoPath to
     * it, leaving the picked original untouched.
     */
    private void toCropActivity(Uri targetUri) {
        String cachePath = BitmapFileUtil.getPhotoCamarePath();
        String uuid = UUID.randomUUID().toString();
        File tempFile = new File(cachePath, uuid + ".jpg");
        photoPath = tempFile.getAbsolutePath();

        Uri outPutUri = Uri.fromFile(tempFile);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(targetUri, "image/*");// targetUri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("scale", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        baseActivity.startActivityForResult(intent, TAKE_CROP_PIC);
    }


    /**
     * The picked list arrives under "key-list". Cropping happens only in crop-album mode with
     * exactly one path that is an existing file; for example, two paths or a missing file go
     * straight to the view.
     */
    @Override
    public void handlerNewIntent(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("key-list")) {
                List<String> temp = bundle.getStringArrayList("key-list");
                if (temp != null && temp.size() > 0) {
                    if (needPhotoCrop && temp.size() == 1) {
                        String url = temp.get(0);
                        File file = new File(url);
                        if (file.exists() && file.isFile()) {
                            // This local variable shadows the field; the targetUri field keeps its
                            // camera value.
                            Uri targetUri = Uri.fromFile(file);
                            toCropActivity(targetUri);
                        } else {
                            view.onResultPhoto(temp);
                        }
                    } else {
                        view.onResultPhoto(temp);
                    }
                }
            }
        }
    }


    @Override
    public IPhotoContract.IView getPhotoContractView() {
        return view;
    }
}
