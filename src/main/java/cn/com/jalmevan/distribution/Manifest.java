/*
 * Declares one custom permission name as a string constant.
 */
package cn.com.jalmevan.distribution;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "cn.com.jalmevan.xiaocan.permission.MIPUSH_RECEIVE";
    }
}
