/*
 * Holds a delivery person's name, avatar, phone and two int switches, all read through getters;
 * values other than 1 in status or openVoice get no meaning here.
 */
package cn.com.jalmevan.distribution.mode;

/**
 * 配送员信息（deliveryman/status）
 */
public class DeliverInfoBean {
    private String deliveryName;
    private String image;//头像
    private String deliveryTel;
    private int status;//1 上线
    private int openVoice;//1 打开语音提醒

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getImage() {
        return image;
    }

    public String getDeliveryTel() {
        return deliveryTel;
    }

    public int getStatus() {
        return status;
    }

    public int getOpenVoice() {
        return openVoice;
    }
}
