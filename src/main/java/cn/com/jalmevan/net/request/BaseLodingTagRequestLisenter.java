/*
 * Drives a view's loading, success, no-data and error screens around a tagged request, keyed on
 * the view's have-success-data flag. onStart shows loading only while that flag is false. onEnd
 * then either shows success and sets the flag, or shows an error and clears it. Once data is held,
 * a failed request changes the screen only when clearDataForNextRequest is set.
 */
package cn.com.jalmevan.net.request;

import cn.com.jalmevan.mvp.IBaseView;
import cn.com.jalmevan.net.ResultMessage;

public class BaseLodingTagRequestLisenter<T> extends BaseTagRequestLisenter<T> {


    private boolean clearDataForNextRequest;//是否删除下次请求的数据


    /**
     * When false, a first success still sets the flag but leaves showing the success screen to the
     * caller.
     */
    private boolean isAutoSuccessShow = true;


    public BaseLodingTagRequestLisenter(IBaseView baseFragment, Class<T> clazz, boolean clearDataForNextRequest, boolean isAutoSuccessShow) {
        super(baseFragment, clazz);
        this.clearDataForNextRequest = clearDataForNextRequest;
        this.isAutoSuccessShow = isAutoSuccessShow;
    }

    public BaseLodingTagRequestLisenter(IBaseView baseFragment, Class<T> clazz) {
        this(baseFragment, clazz, false, true);
    }

    public BaseLodingTagRequestLisenter(IBaseView baseFragment, Class<T> clazz, boolean clearDataForNextRequest) {
        this(baseFragment, clazz, clearDataForNextRequest, true);

    }


    @Override
    public void onStart() {
        super.onStart();
        if (!baseView.isHaveSuccessData()) {
            baseView.showLodingView();
        }


    }


    @Override
    public void onEnd(ResultMessage e) {
        super.onEnd(e);
        if (!baseView.isHaveSuccessData()) {
            if (e.isSuccess()) {

                if (isAutoSuccessShow) {
                    baseView.showSuccessView();
                }

                baseView.setHaveSuccessData(true);
            } else {
                handlerError(e);
            }
        } else if (clearDataForNextRequest && !e.isSuccess()) {
            handlerError(e);
        }
    }


    /**
     * Clearing the flag makes the next onStart show loading again; code -10005, the same value as
     * NetworkConfig.ERROR_NO_DATA, picks the no-data screen.
     */
    private void handlerError(ResultMessage e) {
        baseView.setHaveSuccessData(false);
        switch (e.getErrorCode()) {
            case -10005:
                baseView.showNoDataView();
                break;
            default:
                baseView.showOtherErrorView(e);
                break;
        }
    }


}
