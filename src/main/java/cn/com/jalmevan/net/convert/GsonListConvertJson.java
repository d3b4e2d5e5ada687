/*
 * Parses a JSON array into a List of the given element class, and turns malformed JSON into
 * DataException.
 */
package cn.com.jalmevan.net.convert;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.exception.DataException;
import cn.com.jalmevan.net.exception.NoDataException;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 数组转列表；空列表按无数据处理
 */
public class GsonListConvertJson<T> implements ConvertJson<List<T>> {
    private Class<T> clazz;

    public GsonListConvertJson(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public List<T> convert(String json) throws DataException {
        List<T> list;
        try {
            // The parameterized type makes Gson build real clazz elements; with a raw List type it
            // would fill the list with generic maps.
            list = Constant.gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            throw new DataException(e.getMessage());
        }
        // Input such as "[]" or "null" throws NoDataException here. Because that is a
        // DataException, catch it first to tell "no data" apart from bad data.
        if (list == null || list.isEmpty()) {
            throw new NoDataException();
        }
        return list;
    }
}
