package cn.com.jalmevan.base;

import cn.com.jalmevan.net.ResultMessage;

/**
 * How a page shows the states of a network request.
 */
public interface IBaseNetView {
    void showNetSuccess();

    void showDelayNetSuccess(String msg);

    void showNetError(ResultMessage resultMessage);

    /**
     * noLodingType 1: full loading layer, 2: wait dialog over the content.
     */
    void showNetLoading(int noLodingType, String loadingTip);
}
