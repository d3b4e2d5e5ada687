/*
 * Holds one page of items, the total count and the nt cursor returned by getNextNt; all read-only.
 */
package cn.com.jalmevan.model;

import java.util.List;

/**
 * 返回中 "data" 对象：{"list":[...],"total":N,"nt":"..."}
 */
public class BaseListJavaBean<T> {
    private List<T> list;
    private int total;
    private String nt;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public String getNt() {
        return nt;
    }
}
