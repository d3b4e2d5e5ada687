package cn.com.jalmevan.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import cn.com.jalmevan.env.Constant;

/**
 * 对象与字符串互转：Java 序列化 + Base64，或 JSON
 */
public class SerializeUtils {

    public static String obj2Str(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        oos.close();
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    public static Object str2Obj(String str) throws IOException {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            return ois.readObject();
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            throw new IOException(e);
        } finally {
            if (ois != null) ois.close();
        }
    }

    public static String obj2StrJson(Object obj) throws IOException {
        return Constant.gson.toJson(obj);
    }

    public static <T> T str2ObjJson(String str, Class<T> clazz) {
        return Constant.gson.fromJson(str, clazz);
    }
}
