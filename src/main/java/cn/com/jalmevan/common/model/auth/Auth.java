/*
 * Permission record for one role, parsed from JSON through @SerializedName and passed between
 * components as a Parcelable.
 */
package cn.com.jalmevan.common.model.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 一种角色的权限
 */
public class Auth implements Parcelable {
    @SerializedName("is_auth")
    private boolean auth;
    @SerializedName("is_bf_manager")
    private boolean bfManager;
    @SerializedName("role_tag")
    private String roleTag;

    public boolean isAuth() {
        return auth;
    }

    public boolean isBfManager() {
        return bfManager;
    }

    public String getRoleTag() {
        return roleTag;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, and changing one order without
     * the other mixes up the values. Each boolean travels as one byte, with nonzero meaning true.
     */
    protected Auth(Parcel in) {
        auth = in.readByte() != 0;
        bfManager = in.readByte() != 0;
        roleTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (auth ? 1 : 0));
        dest.writeByte((byte) (bfManager ? 1 : 0));
        dest.writeString(roleTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism needs CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Auth> CREATOR = new Creator<Auth>() {
        @Override
        public Auth createFromParcel(Parcel in) {
            return new Auth(in);
        }

        @Override
        public Auth[] newArray(int size) {
            return new Auth[size];
        }
    };
}
