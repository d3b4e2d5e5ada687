/*
 * Wraps a list of BannerBean; getList returns it as is, possibly null.
 */
package cn.com.jalmevan.common.model.banner;

import java.util.List;

public class BannerBeanList {
    private List<BannerBean> list;

    public List<BannerBean> getList() {
        return list;
    }
}
