package cn.com.jalmevan.utils;

import java.util.List;

/**
 * 图片上传的响应：{"data": [ImageResult...]}
 */
public class ImageResultListData {

    private List<ImageResult> data;

    public List<ImageResult> getData() {
        return data;
    }
}
