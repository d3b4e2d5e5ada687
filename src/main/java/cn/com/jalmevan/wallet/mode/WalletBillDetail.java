/*
 * Represents one wallet transaction parsed by Gson from snake_case JSON, with the amount in
 * integer fen and numeric codes for type, status and flow direction. Two extra fields hold display
 * text: the signed amount, built lazily from flow and amount, and the creation time string, which
 * only its setter fills.
 */
package cn.com.jalmevan.wallet.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WalletBillDetail {

    @SerializedName("subject")
    private String subject;
    @SerializedName("remark")
    private String remark;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("to_type")
    private int toType;
    @SerializedName("status")
    private int status;
    @SerializedName("amount")
    private int amount;
    @SerializedName("trans_type")
    private int transType;
    @SerializedName("buss_type")
    private int bussType;
    @SerializedName("flow")
    private int flow;
    /**
     * getCreateTimeStr returns null until setCreateTimeStr is called; nothing here derives that
     * text from this value.
     */
    @SerializedName("create_time")
    private long createTime;

    /**
     * Cache for getAmountChange; null or empty means it has not been built yet.
     */
    private String amountChange;

    private String createTimeStr;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setBussType(int bussType) {
        this.bussType = bussType;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSubject() {
        return subject;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getToType() {
        return toType;
    }

    public int getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }

    public int getTransType() {
        return transType;
    }

    public int getBussType() {
        return bussType;
    }

    public int getFlow() {
        return flow;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Builds the text on first call: flow 1 gives a plus sign and any other flow a minus, so
     * amount 250 with flow 1 yields "+2.50" and with flow 2 "-2.50". Later changes to amount or
     * flow do not refresh the cached text.
     */
    public String getAmountChange() {
        if(TextUtils.isEmpty(amountChange)){
            amountChange = (flow == 1 ? "+" : "-") + ConvertMoneyUtils.convertString(amount);
        }
        return amountChange;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
