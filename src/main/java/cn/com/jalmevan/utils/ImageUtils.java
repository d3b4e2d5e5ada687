package cn.com.jalmevan.utils;

import android.util.Base64;

import java.io.FileOutputStream;

public class ImageUtils {

    /** 把 Base64 图片数据写成文件，成功为 true */
    public static boolean generateImage(String imgStr, String filePath) {
        if (imgStr == null) return false;
        FileOutputStream out = null;
        try {
            byte[] bytes = Base64.decode(imgStr, Base64.DEFAULT);
            out = new FileOutputStream(filePath);
            out.write(bytes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
