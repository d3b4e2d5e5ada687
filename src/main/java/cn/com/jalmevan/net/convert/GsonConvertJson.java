/*
 * Parses JSON into one object of the given class with the shared Constant.gson. Gson parse errors
 * become DataException with the Gson message, and a null body yields null.
 */
package cn.com.jalmevan.net.convert;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.exception.DataException;

import com.google.gson.JsonParseException;

public class GsonConvertJson<T> implements ConvertJson<T> {
    private Class<T> clazz;

    public GsonConvertJson(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convert(String json) throws DataException {
        try {
            return Constant.gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            throw new DataException(e.getMessage());
        }
    }
}
