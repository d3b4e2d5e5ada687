package cn.com.jalmevan.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /** assets 中文件的文本；读不到时为 "" */
    public static String readAssets(Context context, String fileName) {
        try {
            return readTextInputStream(context.getAssets().open(fileName));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static String readTextFile(File file) throws IOException {
        return readTextInputStream(new FileInputStream(file));
    }

    public static String readTextInputStream(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
