/*
 * Holds one takeout user's account record. Gson fills the fields from the JSON keys named in the
 * SerializedName annotations, and the object can be passed between Android components as either a
 * Parcelable or a Serializable. The accessors are plain get and set pairs with no defaults, so any
 * key missing from the JSON stays null.
 */
package cn.com.jalmevan.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TakeoutUserBean implements Serializable, Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("account")
    private String account;
    @SerializedName("shop_id")
    private String shopId;//商家ID
    @SerializedName("true_name")
    private String trueName;//姓名
    @SerializedName("commercial_id")
    private String commercialId;//商业街ID
    @SerializedName("mp")
    private String mp;//手机号
    @SerializedName("is_delete")
    private String isDelete;//是否删除 0未删除 1已删除
    @SerializedName("account_id")
    private String accountId;
    @SerializedName("token")
    private String token;//token

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCommercialId() {
        return commercialId;
    }

    public void setCommercialId(String commercialId) {
        this.commercialId = commercialId;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine strings are written in a fixed order that the Parcel constructor reads back one
        // for one. Adding, removing or reordering a field means changing both in step; otherwise
        // every later field shifts into the wrong slot.
        dest.writeString(this.id);
        dest.writeString(this.account);
        dest.writeString(this.shopId);
        dest.writeString(this.trueName);
        dest.writeString(this.commercialId);
        dest.writeString(this.mp);
        dest.writeString(this.isDelete);
        dest.writeString(this.accountId);
        dest.writeString(this.token);
    }

    /**
     * Reads the same nine strings in writeToParcel's order; null strings written there come back
     * as null.
     */
    protected TakeoutUserBean(Parcel in) {
        this.id = in.readString();
        this.account = in.readString();
        this.shopId = in.readString();
        this.trueName = in.readString();
        this.commercialId = in.readString();
        this.mp = in.readString();
        this.isDelete = in.readString();
        this.accountId = in.readString();
        this.token = in.readString();
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild each instance
     * and newArray to size arrays of this type.
     */
    public static final Creator<TakeoutUserBean> CREATOR = new Creator<TakeoutUserBean>() {
        @Override
        public TakeoutUserBean createFromParcel(Parcel source) {
            return new TakeoutUserBean(source);
        }

        @Override
        public TakeoutUserBean[] newArray(int size) {
            return new TakeoutUserBean[size];
        }
    };
}
