/*
 * Names used for SharedPreferences access by the classes that implement this interface.
 * PREFERENCE_NAME names the main preference file and USERBEAN3_NAME names a separate one. The
 * other strings name keys, and UserInfoSettingUtils reads and writes USER_INFO, SCHOOL_INFO,
 * WALLET_TK and PUSH_DEVICE_TOKEN in the main file.
 */
package cn.com.jalmevan.common.utils;

public interface BasePreferenceParam {

    final static String PREFERENCE_NAME = "u_settings_300";
    final static String USER_INFO = "user_info";
    final static String PUSH_DEVICE_TOKEN = "push_device_token";
    final static String SCHOOL_INFO = "school_info";
    final static String EARTH_ID = "earth_id";
    /**
     * UserInfoSettingUtils declares its own static uid and schoolId fields, which hide these two
     * constants inside that class.
     */
    final static String uid = "";
    final static String schoolId = "";
    final static String EARTH_IS_WORK = "earth_is_work";
    final static String IM_TOKEN = "im_token";
    final static String IM_DEVICE_ID = "im_device_id";
    final static String IM_NEWFIEND_FLAG = "im_new_friend_flag_count";
    final static String IM_PUSH_SWITCH_ALL = "im_push_switch_all";
    final static String IM_PUSH_SWITCH_DELIEVE = "im_push_switch_deliver";
    final static String IM_PUSH_SWITCH_BRAND = "im_push_switch_brand";
    final static String IM_PUSH_SWITCH_SHEQU = "im_push_switch_shequ";

    final static String WALLET_TK = "wallet_tk";
    final static String USERBEAN3_NAME = "userbean3_name";
    /**
     * Key under which the serialized UserBean3 is kept inside the USERBEAN3_NAME file.
     */
    final static String USERBENA3_INFO = "userbean3_info";
    final static String CHAT_SETTING = "chat_setting";
    final static String BUILD_ID = "build_id";
    final static String BUILD_NAME = "floor_name";
    final static String SEARCH_HISTORY = "search_history";
    final static String LOCATION_INFO = "location_info";

}
