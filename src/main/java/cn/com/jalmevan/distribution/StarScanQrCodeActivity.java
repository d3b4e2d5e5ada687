/*
 * Scans a QR code with the camera and forwards the decoded text to the receive-order list. The
 * boolean extra read at creation is passed along with each result, and a text view in the layout
 * toggles the flashlight.
 */
package cn.com.jalmevan.distribution;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.qrcode.activity.BaseQrCodeCaptureActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.Result;

@Route(path = "/distribution/starScanQrCode")
public class StarScanQrCodeActivity extends BaseQrCodeCaptureActivity {
    /**
     * Flips on every flashlight tap and selects the label for that tap; it starts as false.
     */
    private boolean needClose;

    boolean isReceiveOrder;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        cstTopBanner.setLeft(R.drawable.star_icon_back, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cstTopBanner.setCentreTextColor(Color.WHITE);
        cstTopBanner.setBgColor(Color.parseColor("#4F94EF"));
        final TextView tv = (TextView) findViewById(R.id.tvOpenLight);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flashHandler is called on every tap, and the label is chosen from needClose
                // alone, not from the camera's state.
                cameraManager.flashHandler();
                if (needClose) {
                    needClose = false;
                    tv.setText("关闭手电筒");
                } else {
                    needClose = true;
                    tv.setText("打开手电筒");
                }
            }
        });
        // When the extra is absent this defaults to false.
        isReceiveOrder = getIntent().getBooleanExtra("key-boolean", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_qrcode_activity_capture;
    }

    @Override
    public void onHandlerResult(String result, Result rawResult, Bundle bundle) {
            // Every decoded result goes to the list screen with the raw text and the flag from the
            // launching intent.
            JumpUtils.toReceiveOrderListActivity(this, result,isReceiveOrder);
    }
}
