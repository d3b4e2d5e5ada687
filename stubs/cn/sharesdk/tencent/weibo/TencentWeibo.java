// Stand-in for ShareSDK's TencentWeibo platform: only its NAME.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";
}
