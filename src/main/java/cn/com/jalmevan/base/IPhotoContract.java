/*
 * Contract between a photo-picking view and its presenter. The presenter opens the gallery or the
 * camera, with or without cropping, and uploads paths, with or without silence. It forwards
 * activity results and new intents, and reports back through onResultPhoto and onUploadComplete.
 */
package cn.com.jalmevan.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.jalmevan.utils.ImageResult;

import java.util.List;

/**
 * 选图/拍照/上传的契约
 */
public interface IPhotoContract {

    interface IView {
        int getMax();

        Activity getBaseActivity();

        void onUploadComplete(List<ImageResult> netUrls, List<String> localPaths, String message);

        void getExistPhoto();

        void onResultPhoto(List<String> paths);
    }

    interface IPresenter {
        void toPhoto();

        void toCamera();

        void toPhotoWithCrop();

        void toCameraWithCrop();

        void upload(String url);

        void upload(List<String> urls);

        void uploadSilence(String url);

        void uploadSilence(List<String> urls);

        /**
         * Takes the arguments of the host activity's onActivityResult.
         */
        void handlerActivityResult(int requestCode, int resultCode, Intent data);

        void handlerNewIntent(Bundle bundle);

        IView getPhotoContractView();
    }
}
