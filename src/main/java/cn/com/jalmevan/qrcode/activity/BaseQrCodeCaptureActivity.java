package cn.com.jalmevan.qrcode.activity;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.comlibs.R;
import cn.com.jalmevan.base.BaseActivity;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码基类：相机预览帧交给 zxing 解码，解出的文字交给 onHandlerResult。
 * One frame is decoded at a time on a background thread; after a result no more frames are asked
 * for until the screen resumes again.
 */
public abstract class BaseQrCodeCaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {
    protected CstTopBanner cstTopBanner;
    protected CameraManager cameraManager;
    /**
     * Area of the preview frame that is decoded (the whole frame).
     */
    protected Rect mCropRect = new Rect();
    private SurfaceView surfaceView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; it decides whether onResume can open
     * the camera at once.
     */
    private boolean hasSurface;
    /**
     * Called only from decode tasks, and decode resets it after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        cstTopBanner = getCstTopBanner();
        surfaceView = (SurfaceView) findViewById(R.id.qrcode_preview);
        cameraManager = new CameraManager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.qrcode_activity_capture;
    }

    @Override
    protected Fragment getFragment() {
        return null;
    }

    public abstract void onHandlerResult(String result, Result rawResult, Bundle bundle);

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is created on each resume because onPause quits the previous one, and a
        // quit HandlerThread cannot be restarted.
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            // Until the surface exists, opening the camera waits for surfaceCreated.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Closing the camera first stops new frames, and any results still in flight are dropped
        // by the isOpen check in onPreviewFrame.
        cameraManager.close();
        decodeThread.quit();
        // While the surface exists, the callback stays registered so that surfaceDestroyed can
        // still clear hasSurface.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void initCamera(final SurfaceHolder holder) {
        // The camera opens only after the camera permission is granted; if it is refused, nothing
        // opens and no frame is requested.
        RunTimePermissionUtils.onCamera(this, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                if (cameraManager.open(holder)) {
                    Camera.Size size = cameraManager.previewSize;
                    // The crop is set from the real preview size before the first frame is
                    // requested, because onPreviewFrame copies it for decoding.
                    mCropRect.set(0, 0, size.width, size.height);
                    cameraManager.requestFrame(BaseQrCodeCaptureActivity.this);
                }
            }

            @Override
            public void onPermissionFailure() {
            }
        });
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Crop and size are captured now, so the decode task works with the values that match this
        // frame even if the camera is closed or reopened in the meantime.
        final Rect crop = new Rect(mCropRect);
        final int width = cameraManager.previewSize.width;
        final int height = cameraManager.previewSize.height;
        // If onPause has already quit the decode thread, the post is refused and the frame is
        // dropped.
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result rawResult = decode(data, width, height, crop);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The camera may have closed during decoding; in that case the result is
                        // discarded and no frame is requested.
                        if (!cameraManager.isOpen()) {
                            return;
                        }
                        if (rawResult != null) {
                            // onHandlerResult receives the decoded text, the raw zxing Result and
                            // an empty Bundle.
                            onHandlerResult(rawResult.getText(), rawResult, new Bundle());
                        } else {
                            cameraManager.requestFrame(BaseQrCodeCaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private Result decode(byte[] data, int width, int height, Rect crop) {
        // Reads the luminance plane of the frame inside crop, and the false flag leaves the image
        // unmirrored. For example, a 1280x720 frame with the full-frame crop passes the whole
        // 1280x720 area.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                crop.left, crop.top, crop.width(), crop.height(), false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A frame with no readable code is not an error here; null tells the caller to ask for
            // another frame.
            return null;
        } finally {
            // reset clears the state that the sub-readers keep between decodeWithState calls, and
            // finally makes it run on hits and misses alike.
            reader.reset();
        }
    }

    /**
     * 相机：打开预览、请求单帧、闪光灯开关
     */
    public static class CameraManager {
        private Camera camera;
        private Camera.Size previewSize;

        boolean open(SurfaceHolder holder) {
            if (camera != null) {
                return true;
            }
            // Camera.open() takes the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            try {
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                // On failure the camera is released, so a later open can try again.
                close();
                return false;
            }
            // Rotates only the on-screen preview by 90 degrees; the frame bytes passed to
            // onPreviewFrame stay unrotated.
            camera.setDisplayOrientation(90);
            previewSize = camera.getParameters().getPreviewSize();
            camera.startPreview();
            return true;
        }

        boolean isOpen() {
            return camera != null;
        }

        void requestFrame(Camera.PreviewCallback callback) {
            if (camera != null) {
                // One-shot: the camera delivers a single frame and then drops the callback, which
                // is what keeps decoding to one frame at a time.
                camera.setOneShotPreviewCallback(callback);
            }
        }

        void close() {
            if (camera != null) {
                // Clears any pending frame callback before stopping, so no frame arrives on a
                // released camera.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        /**
         * 打开/关闭闪光灯
         */
        public void flashHandler() {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Toggles the flash: torch becomes off, and any other mode, null included, becomes
            // torch.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())
                    ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }
}
