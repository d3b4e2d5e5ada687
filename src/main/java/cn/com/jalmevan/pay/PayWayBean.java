/*
 * Gson-mapped payment way from the server that also serves as an IPayWayModel: provider is the pay
 * type, name the display name and icon_url the logo. It can be sent in a Parcel, but only the six
 * constructor fields travel. isRecommend, recommendInfo and isSelect come back as 0, null and
 * false.
 */
package cn.com.jalmevan.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayWayBean implements IPayWayModel, Parcelable {

    /**
     * Only 1 means recommended; any other number, including a missing value read as 0, means not
     * recommended.
     */
    @SerializedName("isRecommend")
    private int isRecommend;

    @SerializedName("recommendInfo")
    private String recommendInfo;


    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("pay_url")
    private String payUrl;

    /**
     * Doubles as the PayType code; the pay fragments build a bean holding just this value for the
     * card check.
     */
    @SerializedName("provider")
    private int provider;

    @SerializedName("name")
    private String name;


    @SerializedName("score")
    private String score;


    @SerializedName("remark")
    private String remark;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Selection state for the picker, set by setSelect and read by isSeclect.
     */
    private boolean isSelect;

    /**
     * Leaves isRecommend at 0 and recommendInfo null, so a bean built here is never recommended.
     */
    public PayWayBean(String remark, String iconUrl, String payUrl, String score, int provider, String name) {
        this.remark = remark;
        this.iconUrl = iconUrl;
        this.payUrl = payUrl;
        this.score = score;
        this.provider = provider;
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getScore() {
        return score;
    }

    public int getProvider() {
        return provider;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getPayType() {
        return provider;
    }

    @Override
    public String getPayName() {
        return name;
    }

    @Override
    public String getPayLogo() {
        return iconUrl;
    }

    @Override
    public String getRecommendInfo() {
        return recommendInfo;
    }

    @Override
    public boolean isRecommend() {
        return isRecommend == 1;
    }

    @Override
    public boolean isSeclect() {
        return isSelect;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor below, since Parcel values are read back
     * by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remark);
        dest.writeString(this.iconUrl);
        dest.writeString(this.payUrl);
        dest.writeString(this.score);
        dest.writeInt(this.provider);
        dest.writeString(this.name);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them.
     */
    protected PayWayBean(Parcel in) {
        this.remark = in.readString();
        this.iconUrl = in.readString();
        this.payUrl = in.readString();
        this.score = in.readString();
        this.provider = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild beans and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PayWayBean> CREATOR = new Parcelable.Creator<PayWayBean>() {
        @Override
        public PayWayBean createFromParcel(Parcel source) {
            return new PayWayBean(source);
        }

        @Override
        public PayWayBean[] newArray(int size) {
            return new PayWayBean[size];
        }
    };
}
