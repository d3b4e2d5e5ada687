package cn.com.jalmevan.common;

/**
 * Global debug switch, read by JalmevanApp when the main process starts and passed to
 * InitUtils.setDebug.
 */
public class Config {
	/**
	 * 是否是测试模式
	 */
	public static boolean isDebug = false;
}
