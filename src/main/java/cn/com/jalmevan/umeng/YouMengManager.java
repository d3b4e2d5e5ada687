/*
 * Configures Umeng analytics once at startup: debug logging follows the flag, the scenario type is
 * normal, and automatic activity duration tracking is turned off.
 */
package cn.com.jalmevan.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计初始化；页面统计由 BaseFragment 的 onPageStart/onPageEnd 完成
 */
public class YouMengManager {
    public static void init(Context context, boolean debug) {
        MobclickAgent.setDebugMode(debug);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
    }
}
