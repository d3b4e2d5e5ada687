package cn.com.jalmevan.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传结果的一项：{"url": "..."}
 */
public class ImageResult {

    private String url;

    public static List<String> toListString(List<ImageResult> list) {
        List<String> result = new ArrayList<>();
        if (list != null) {
            for (ImageResult r : list) {
                result.add(r.url);
            }
        }
        return result;
    }
}
