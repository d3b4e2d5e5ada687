/*
 * Shop data mapped by Gson, with snake_case JSON keys bound to fields through @SerializedName. The
 * class is Serializable so a shop can travel inside a Bundle or Intent. OpenSettingBean entries
 * hold opening time ranges as start and end strings, and PrinterBean holds printer details. Most
 * fields are written through setters; only pushId and printer have getters.
 */
package cn.com.jalmevan.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 外卖店铺信息
 */
public class TakeoutShopBean implements Serializable {
    /**
     * A fixed serialVersionUID lets data serialized before a compatible field change still be
     * read.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("push_id")
    private String pushId;
    @SerializedName("shop_name")
    private String shopName;
    private String announcement;
    private String introduction;
    @SerializedName("service_tel")
    private String serviceTel;
    private String pic;
    @SerializedName("is_open")
    private int isOpen;
    @SerializedName("open_setting")
    private List<OpenSettingBean> openSetting;
    private PrinterBean printer;

    public String getPushId() {
        return pushId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setOpenSetting(List<OpenSettingBean> openSetting) {
        this.openSetting = openSetting;
    }

    public PrinterBean getPrinter() {
        return printer;
    }

    /**
     * 营业时段
     */
    public static class OpenSettingBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Times stay strings exactly as received; no format is checked here.
         */
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
    }

    /**
     * 打印机
     */
    public static class PrinterBean implements Serializable {
        /**
         * Each nested bean has its own serialVersionUID, since each class is versioned separately
         * in Java serialization.
         */
        private static final long serialVersionUID = 1L;
        @SerializedName("contact_number")
        private String contactNumber;
        private String sn;
        @SerializedName("brand_id")
        private int brandId;
        @SerializedName("machine_no")
        private String machineNo;
        @SerializedName("machine_key")
        private String machineKey;

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setMachineNo(String machineNo) {
            this.machineNo = machineNo;
        }

        public void setMachineKey(String machineKey) {
            this.machineKey = machineKey;
        }
    }
}
