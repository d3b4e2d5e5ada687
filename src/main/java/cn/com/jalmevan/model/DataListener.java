package cn.com.jalmevan.model;

import java.util.List;

/**
 * 分页列表数据
 */
public interface DataListener<K> {
    List<K> getList();

    /** 下一页游标 */
    String getNextNt();

    /** 总数，0 表示未给出 */
    int getTotal();
}
