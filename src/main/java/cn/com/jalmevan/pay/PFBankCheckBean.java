package cn.com.jalmevan.pay;

/**
 * 浦发卡绑定状态（Gson）
 */
public class PFBankCheckBean {
}
