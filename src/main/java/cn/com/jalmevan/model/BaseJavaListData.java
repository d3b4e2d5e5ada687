/*
 * Adapts the parsed data object to DataListener. When data is null, getList and getNextNt return
 * null and getTotal returns 0, which the interface reads as no total given.
 */
package cn.com.jalmevan.model;

import java.util.List;

/**
 * 整个返回 {"flag":..,"message":..,"data":{...}} 的列表页数据；子类给定泛型供 Gson 解析
 */
public class BaseJavaListData<D extends BaseListJavaBean<K>, K> implements DataListener<K> {
    private D data;

    @Override
    public List<K> getList() {
        return data == null ? null : data.getList();
    }

    @Override
    public String getNextNt() {
        return data == null ? null : data.getNt();
    }

    @Override
    public int getTotal() {
        return data == null ? 0 : data.getTotal();
    }
}
