/*
 * Static helpers that need init(context) first. One downsamples and re-encodes an image into a
 * uniquely named file under the cache's compress folder, another empties that folder, and a third
 * picks a directory for camera photos.
 */
package cn.com.jalmevan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 上传前压缩图片（长边不超过 MAX_SIZE，JPEG 质量 80）到缓存目录；相机拍照的存放目录
 */
public class BitmapFileUtil {

    private static final int MAX_SIZE = 1280;
    private static Context context;

    public static void init(Context context) {
        BitmapFileUtil.context = context;
    }

    private static File getCompressDir() {
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        return dir;
    }

    /** 压缩后的文件；路径无效或解码失败时为 null */
    public static File getCompressBitmapFile(String path) {
        if (path == null || !new File(path).isFile()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the longer side still exceeds 1280. A 4000x3000 image goes 1,
        // 2, 4 and decodes near 1000x750. If the bounds are unreadable, the sizes are -1, the loop
        // is skipped and the full decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // A fresh random name on each call means files pile up until clearCache removes them.
        File file = new File(getCompressDir(), UUID.randomUUID().toString() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void clearCache() {
        // Deletes only the files directly inside the folder.
        File[] files = getCompressDir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** 拍照存放目录，不可用时为 "" */
    public static String getPhotoCamarePath() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), "camera");
        // Falls back from external pictures storage to internal files/camera, and gives "" when
        // the chosen folder neither exists nor can be created.
        return dir.exists() || dir.mkdirs() ? dir.getAbsolutePath() : "";
    }
}
