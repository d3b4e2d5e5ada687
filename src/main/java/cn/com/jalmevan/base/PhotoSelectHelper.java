/*
 * Helps an activity pick, shoot and upload photos. A PicSelectDialog offers album or camera. The
 * album opens the selectPhotos route with the view's current list and max, and its result comes
 * back through onNewIntent. The camera shot, optionally cropped, comes back through
 * onActivityResult, and the new path is appended to the view's temp list. The host must forward
 * both callbacks. Uploads go through NewUploadUtil, and the last server result is kept for
 * getUploadResult.
 */
package cn.com.jalmevan.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.com.jalmevan.utils.BitmapFileUtil;
import cn.com.jalmevan.utils.ImageResult;
import cn.com.jalmevan.utils.NewUploadUtil;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 选图、拍照与上传的 Activity 辅助类
 */
public class PhotoSelectHelper {
    static final int TAKE_CROP_PIC = 3501;// 相机剪切
    static final int TAKE_PHONE = 3502;// 相机

    private Activity context;
    private IPhotoSelelctView photoSelelctView;
    private boolean crop;
    /**
     * Defaults to 9 and is sent to the picker as "key-int".
     */
    private int max = 9;
    private Uri targetUri;
    private String photoPath;
    private PicSelectDialog picSelectDialog;
    /**
     * The upload helper receives this value at construction only.
     */
    private boolean isShowWaitDialog = true;
    private NewUploadUtil newUploadUtil;
    private List<ImageResult> uploadResult;

    public List<ImageResult> getUploadResult() {
        return uploadResult;
    }

    public PhotoSelectHelper(final Activity context, final IPhotoSelelctView photoSelelctView, boolean isShowWaitDialog) {
        newUploadUtil = new NewUploadUtil(context, new NewUploadUtil.OnUploadListner() {
            @Override
            public void onComplete(List<ImageResult> netUrls, String message) {
                // Each completion overwrites the stored result. A null or empty result shows a
                // warning toast with the message, but the view is still notified.
                uploadResult=netUrls;
                if (netUrls == null || netUrls.isEmpty()) {
                    AlyToast.showWarningToast(message);
                }
                photoSelelctView.onUploadComplete(ImageResult.toListString(netUrls));
            }
        }, isShowWaitDialog);
        this.context = context;
        this.photoSelelctView = photoSelelctView;
        this.isShowWaitDialog = isShowWaitDialog;
    }

    public PhotoSelectHelper(final Activity context, final IPhotoSelelctView photoSelelctView) {
        this(context, photoSelelctView, true);
    }

    public PhotoSelectHelper setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public PhotoSelectHelper setMax(int max) {
        this.max = max;
        return this;
    }

    public void selectPhoto() {
        // The dialog is built on first use and reused after that.
        if (picSelectDialog == null) {
            initDialog();
        }

        picSelectDialog.show();
    }

    public void upload(List<String> list) {
        newUploadUtil.uploadImage(list);
    }

    public void upload(String url) {

        List<String> list = new ArrayList<>();
        list.add(url);
        newUploadUtil.uploadImage(list);
    }

    public void onNewIntent(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("key-list")) {
                List<String> temp = bundle.getStringArrayList("key-list");
                if (temp != null && temp.size() > 0) {
                    // The picker's list is passed on as it is, with no merge, unlike the camera
                    // path below.
                    photoSelelctView.onResultPhoto(temp);
                }
            }
        }
    }

    private void initDialog() {
        picSelectDialog = new PicSelectDialog(context, new PicSelectDialog.OnClickItemListener() {
            @Override
            public void onChoiceAlbum() {
                toPhoto();
                picSelectDialog.dismiss();
            }

            @Override
            public void onChoiceTakePhoto() {
                toCamera();
                picSelectDialog.dismiss();
            }
        });
    }

    public void toPhoto() {

        RunTimePermissionUtils.onStorage(context, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {

                List<String> list = photoSelelctView.getTempList();
                // The picker receives the current temp list, the host activity's class and max.
                // The cast needs getTempList to return an ArrayList or null, since any other List
                // type throws ClassCastException.
                ARouter.getInstance().build("/comlibs/selectPhotos")
                        .withSerializable("key-list", (ArrayList<String>) list)
                        .withSerializable("key-other", context.getClass())
                        .withInt("key-int", max)
                        .navigation(context);

            }

            @Override
            public void onPermissionFailure() {
                AlyToast.show("无存储权限,请前往权限设置中打开俺来也所需权限");
            }
        });
    }

    public void toCamera() {
        RunTimePermissionUtils.onCamera(context, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                String cachePath = BitmapFileUtil.getPhotoCamarePath();
                if (TextUtils.isEmpty(cachePath)) {
                    AlyToast.show("无可用空间存储相片");
                } else {
                    // A random file name for each capture keeps shots from overwriting one
                    // another.
                    File tempFile = new File(cachePath, UUID.randomUUID().toString() + ".jpg");
                    photoPath = tempFile.getAbsolutePath();
                    targetUri = Uri.fromFile(tempFile);
                    if (targetUri != null) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定照片接收路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                        context.startActivityForResult(intent, TAKE_PHONE);
                    }
                }
            }

            @Override
            public void onPermissionFailure() {
                AlyToast.show("无存储权限");
            }
        });
    }

    /**
     * Only RESULT_OK is handled. The new path is appended to a copy of the view's temp list, so
     * [a, b] becomes [a, b, photo].
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_CROP_PIC: {
                    List<String> userPortraitPath = new ArrayList<>();
                    if(photoSelelctView.getTempList()!=null){
                        userPortraitPath.addAll(photoSelelctView.getTempList());
                    }
                    userPortraitPath.add(photoPath);
                    photoSelelctView.onResultPhoto(userPortraitPath);
                }
                break;
                case TAKE_PHONE: {
                    // The crop flag is read when the result arrives, not when the capture is
                    // launched. The crop writes back over the captured file, so photoPath still
                    // points to the output.
                    if (crop) {
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(targetUri, "image/*");// targetUri是拍照得到的图片Uri
                        intent.putExtra("crop", "true");
                        intent.putExtra("scale", false);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        intent.putExtra("noFaceDetection", true); // no face detection
                        context.startActivityForResult(intent, TAKE_CROP_PIC);
                    } else {
                        List<String> temp = new ArrayList<>();
                        if(photoSelelctView.getTempList()!=null){
                            temp.addAll(photoSelelctView.getTempList());
                        }
                        temp.add(photoPath);
                        photoSelelctView.onResultPhoto(temp);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
