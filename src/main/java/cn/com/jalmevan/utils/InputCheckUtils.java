/*
 * Validates user input strings (phone numbers, passwords, lengths and identity card numbers) and
 * reports either a boolean or one of three int codes. The rule-based checkValid dispatches on a
 * rule string to either the eleven-digit phone check or checkDataLength.
 */
package cn.com.jalmevan.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class InputCheckUtils {
	public final static String PHONENUM_CHECK = "phone";
	public final static String STRING_NUM = "string|";
	/**
	 * ERR_NO, which is 3 and not zero, means valid, so callers must compare against ERR_NO rather
	 * than test for non-zero.
	 */
	public final static int ERR_NULL = 1;
	public static final int ERR_INVALID = 2;
	public static final int ERR_NO = 3;
	public static final int BIG = 100;

	public static int checkValidPhoneNum(String phone) {
		if (TextUtils.isEmpty(phone)) { // 电话号码为null或者空
			return ERR_NULL;
		} else {
			// Only digits are accepted, 6 to 11 of them, so "12345" and "+86138" both give
			// ERR_INVALID.
			Pattern pattern = Pattern.compile("^[0-9]{6,11}$");
			if (pattern.matcher(phone).matches()) { // 电话号码位数为6-11位且全部都为数字
				return ERR_NO;
			} else {
				return ERR_INVALID; // 电话号码为非法数
			}
		}
	}

	public static int cheValdidChinaPhoneNum(String phone) {
		if (TextUtils.isEmpty(phone)) { // 电话号码为null或者空
			return ERR_NULL;
		} else{
			Pattern pattern = Pattern.compile("^[0-9]{11}$");
			if (pattern.matcher(phone).matches()) {
				return ERR_NO;
			}else{
				return ERR_INVALID;
			}
		}

	}

	public static int checkValidPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			return ERR_NULL;
		} else {
			if (password.length() >= 6 && password.length() <= 18) {
				return ERR_NO;
			} else {
				return ERR_INVALID;
			}
		}
	}

	/**
	 * The rule is either PHONENUM_CHECK or "string|min|max"; a null rule throws at rule.equals,
	 * and any other rule returns false.
	 */
	public static boolean checkValid(String data, String lableName,
			String rule) {

		if (rule.equals(PHONENUM_CHECK)) {

			int state = InputCheckUtils.cheValdidChinaPhoneNum(data);
			if (state == InputCheckUtils.ERR_NULL
					|| state == InputCheckUtils.ERR_INVALID) {
				return false;
			}
			return true;
		} else if (!TextUtils.isEmpty(rule) && rule.startsWith(STRING_NUM)) {// 长度检查
			// "string|2|10" splits into three parts and is checked; "string|5" splits into two,
			// and checkDataLength then returns false.
			String[] nums = rule.split("\\|");
			if (nums != null && nums.length > 1) {
				return checkDataLength(data, lableName, nums);
			}
		}
		return false;
	}

	public static boolean checkDataLength(String data, String lableName,
			String[] nums) {
		boolean flag = true;
		if (nums != null && nums.length == 3) {
			// Both bounds are inclusive and must parse as integers, or Integer.valueOf throws;
			// data must be non-null.
			if (data.length() < Integer.valueOf(nums[1])
					|| data.length() > Integer.valueOf(nums[2])) {
				if (lableName != null) {
					if (Integer.valueOf(nums[1]) == BIG) {

					}
				}
				return false;
			}
			return flag;
		}
		return false;
	}

	public static boolean checkValid(String data, String lableName, int min,
			int max) {
		if(!TextUtils.isEmpty(data)){
			
		}
		return data.length() >= min && data.length() <= max;
	}

	/**
	 * Works like the min-max overload with the upper bound fixed at BIG, which is 100 characters.
	 */
	public static boolean checkValid(String data, String lableName, int min) {
		if(!TextUtils.isEmpty(data)){
			
		}
		return data.length() >= min && data.length() <= BIG;
	}

	public static boolean checkCard(String idCard) {
		if (idCard == null || TextUtils.isEmpty(idCard.trim())) {
			return false;
		}
		// matches needs the whole string to fit one alternative, so surrounding spaces fail even
		// though the emptiness check trims.
		return idCard.matches(CARD);
	}

	/**
	 * 18位身份证或15位 证件号码
	 */
	private static final String CARD = "\\d{18}|\\d{15}|\\d{17}+[xX]{1}";
}
