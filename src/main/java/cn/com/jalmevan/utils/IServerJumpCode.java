/*
 * Holds string codes, grouped by numeric range, for screens to jump to and, from 900000 up,
 * actions to execute. Every member is implicitly public static final and a compile-time constant,
 * so each one can serve as a case label in a String switch. A class that implements the interface
 * can use them without qualification. Every value is distinct, so each code matches exactly one
 * constant even where two names or trailing comments look alike.
 */
package cn.com.jalmevan.utils;

/**
 * The values are strings, not ints, so compare them with equals or a String switch; range checks
 * need parsing first.
 */
public interface IServerJumpCode {
	/**
	 * This is the only negative value; every other code is a positive number.
	 */
	String CODE_UNKONE = "-1";
	/**
	 * The 1001 to 1050 run is not contiguous, since 1029 and 1049 have no constant, so never
	 * derive one code by adding to another.
	 */
	String CODE_1001_BUY = "1001";
	String CODE_1002_SELL = "1002";
	String CODE_1003_JIN = "1003";
	String CODE_1004_CAI = "1004";
	String CODE_1005_BRAND = "1005";
	String CODE_1006_MOONBOX = "1006";
	String CODE_1007_COMMUNITY = "1007";
	String CODE_1008_POINT_MARKET = "1008";
	String CODE_1009_MIAOSHA = "1009";
	String CODE_1010_PRODUCE_DETAIL = "1010";
	String CODE_1011_MARKET_ACTIVITY = "1011"; //校园活动
	String CODE_1012_MY_POINT = "1012";
	String CODE_1013_COUPON = "1013";
	String CODE_1014_JOIN = "1014";
	String CODE_1015_BRAND_SHOP = "1015";
	String CODE_1016_SPECIAL = "1016";
	String CODE_1017_PLAY = "1017";
	String CODE_1018_HGS = "1018";
	String CODE_1019_MARKET = "1019";
	String CODE_1020_BREAKFAST = "1020";
	String CODE_1021_MARKET_LEFT = "1021";
	String CODE_1022_H5 = "1022";
	String CODE_1023_ORDER_DETAIL = "1023";
	String CODE_1024_MOON_ORDER_DETAIL = "1024";
	String CODE_1025_BRAND_ORDER_DETAIL = "1025";
	String CODE_1026_QDC = "1026";
	String CODE_1027_BILL_DETAIL = "1027";
	String CODE_1028_TDG_ORDER_LIST = "1028";
	String CODE_1030_COMMUNITY_POST = "1030";
	String CODE_1031_BRAND_DETAIL = "1031";
	String CODE_1032_CUMMUNITY_CATEGORY = "1032";
	/**
	 * CODE_1033_IM and CODE_1099_IM share a suffix but hold different values, so a handler
	 * matching one does not match the other.
	 */
	String CODE_1033_IM = "1033";
	String CODE_1034_SEC_ORDER = "1034";
	String CODE_1035_BREAKFAST_ORDER = "1035";
	String CODE_1036_SCORE_ORDER = "1036"; //积分订单
	String CODE_1037_TASK_LIST = "1037"; //任务列表
	String CODE_1038_TASK_DETAIL = "1038"; //任务详情
	/**
	 * CODE_1043_WIN_USER and CODE_1048_WIN_USER likewise share a name suffix but are separate
	 * codes.
	 */
	String CODE_1039_HINT_LIST  = "1039"; //去认领
	String CODE_1040_TUTOR_BEGIN_PICK_STUDENT= "1040"; //导师开始抢单
	String CODE_1041_TUTOR_RATE_SCROE= "1041";  //导师 给客饿的评价
	String CODE_1042_TUTOR_COMMENT= "1042"; //导师给客户评价
	String CODE_1043_WIN_USER= "1043"; //恭喜XXX任务赢得
	String CODE_1044_USER_COMMENT= "1044"; //客户给导师评价
	String CODE_1045_STUDENT_COMMENT= "1045"; //学生给导师评价
	String CODE_1046_TUTOR_PICK_STUDENT= "1046"; //导师抢单通知
	String CODE_1047_TUTOR_TASK_DETAIL= "1047"; //报名详情
	String CODE_1048_WIN_USER= "1048"; //通知学生
    String CODE_1050_GIFT_HALL= "1050"; //礼物大厅
	String CODE_1099_IM= "1099"; //IM数据

	/**
	 * In this range and in the 400001 to 400006 range the names carry only the number, so the
	 * trailing comment is the only label.
	 */
	String CODE_300001= "300001"; //IM优惠劵
	String CODE_300002= "300002"; //IM红包

	String CODE_400001= "400001"; //抢单失败
	String CODE_400002= "400002"; //活动取消
	String CODE_400003= "400003"; //有其他导师抢单
	String CODE_400004= "400004"; //有其他导师被抛弃
	String CODE_400005= "400005"; //悬赏已过期
	String CODE_400006= "400006"; //订单已完成


	/**
	 * The 500001 to 500073 range skips 500005, 500010, 500037, 500069 and 500070.
	 */
	String CODE_500001_BBS_FRIENDS = "500001"; //关注好友
	String CODE_500002_BBS_CLUB = "500002"; //他的吧友

	String CODE_500003_BBS_CHANNEL = "500003"; //本地频道
	String CODE_500004_BBS_ALL_CHANNEL = "500004"; //全部频道
	String CODE_500006_BBS_CHANNEL_MAIN = "500006"; //频道详情

	String CODE_500007_BBS_POST_DETAIL = "500007"; //帖子详情
	String CODE_500008_BBS_VIDEO_POST_DETAIL = "500008"; //视频帖子详情

	String CODE_500009_BBS_ACTIVITY_DETAIL = "500009"; //活动详情

	String CODE_500011="500011";  //我发布的
	String CODE_500012="500012";  //我回复的
	String CODE_500013="500013";  //我的吧
	String CODE_500014="500014";  //我的进行中活动
	String CODE_500015="500015";  //我的已结束活动
	String CODE_500016="500016";  //我的消息

	String CODE_500017="500017";
	String CODE_500018="500018";
	String CODE_500019="500019";
	String CODE_500020="500020";
	String CODE_500021="500021";

	/**
	 * 500022 and 500063 carry the same trailing comment, as do 500032 and 500033, and 500060 and
	 * 500061, yet each pair holds two distinct values.
	 */
	String CODE_500022="500022";    //发帖界面
	String CODE_500023="500023";    //消息

	String CODE_500024="500024";   //手绘表白墙
	String CODE_500025="500025";   //官方吐槽工作室
	String CODE_500026="500026";   //官方工作室
	String CODE_500027="500027";   //BBS签到活动
	String CODE_500028="500028";   //抽奖活动

	String CODE_500029="500029";   //活动主页
	String CODE_500030="500030";   //BBS活动列表
	String CODE_500031="500031";   //BBS邀请好友


	String CODE_500032="500032";   //电子报纸
	String CODE_500033="500033";   //电子报纸
	String CODE_500034="500034";   //H5页面
	String CODE_500035="500035";   //  我的阴影圈
    String CODE_500036="500036";   //  视频主页

	String CODE_500038="500038";   //  用户主页  是别人
	String CODE_500039="500039";   //   开通圈子
	String CODE_500040="500040";


	String CODE_500041="500041";   //   处理给他赠送礼物
	String CODE_500042="500042";   //   视频连接

	String CODE_500043="500043";   //   视频连接  需要密码

	String CODE_500044="500044";  //  打开礼物大厅

	String CODE_500045="500045";  //  打开大王卡

	String CODE_500046="500046";   //   打开免流量卡

	String CODE_500047="500047";     //评论 点赞  礼物

	String CODE_500048="500048";   //明令禁止

	String CODE_500049="500049";   //分享帖子到其他圈子

	String CODE_500050="500050";  //它的圈子

	String CODE_500051="500051";   //看过我的留言

	String CODE_500052="500052";   //看过它的留言的人

	String CODE_500053="500053";   // 热门动态

	String CODE_500054="500054";   // 同学录

	String CODE_500055="500055";   // 手绘
	String CODE_500056="500056";   // 手绘详情
	String CODE_500057="500057";   // 发手绘

	String CODE_500058="500058";   // 至少添加掌中点转换成购物车

	String CODE_500059="500059";   // 我的  手绘

	String CODE_500060="500060";   // 回复留言

	String CODE_500061="500061";   // 回复留言

	String CODE_500062="500062";   // 送的礼物

	String CODE_500063="500063";   // 发帖界面
	String CODE_500064="500064";   //    点击话题
	String CODE_500065="500065";   //  编辑页面
	String CODE_500066="500066";   //  宿舍数据
    String CODE_500067="500067";   //  宿舍数据帖子
	String CODE_500068="500068";   //  网购

	String CODE_500071="500071";
	String CODE_500072="500072";
	String CODE_500073="500073";



    /**
     * 8888 is not part of the 8001 to 8007 run below.
     */
    String CODE_8888 = "8888";

    /**
     * 8001 through 8007 form a contiguous run with no gaps.
     */
    String CODE_ADDRESS_MANAGER = "8001";
    String CODE_TDM = "8002";
    String CODE_WALLET = "8003";
    String CODE_ZCTZ = "8004";
    String CODE_KFZX = "8005"; //客服中心
    String CODE_SETTING = "8006"; //系统设置
    String CODE_LUNCH = "8007"; //起床闹钟

    /**************  弹框事件 ****************/
    String EXECUTE_900000_PAY = "900000";
    /**
     * This group uses the EXECUTE_ prefix and runs from 900000 through 900012 with no gaps.
     */
    String EXECUTE_900001_SHARE = "900001";
    String EXECUTE_900002_USERINFO = "900002";
    String EXECUTE_900003_VERSION = "900003";
    String EXECUTE_900004_FINISH = "900004";
    String EXECUTE_900005_CALL = "900005";
    String EXECUTE_900006_BACK= "900006";
    String EXECUTE_900007_GENERATE_TOKEN= "900007";
    String EXECUTE_900008_DEVICE_MSG= "900008";
    String EXECUTE_900009_USER_GIFT_INFO= "900009";
    String EXECUTE_900010_SENT_GIFT= "900010";

    String EXECUTE_900011_DISPLAY_SHOP_CART= "900011";  //展示购物车

    String EXECUTE_900012_ACTION_SHOP_CART= "900012";  //弹出购物车



}
