/*
 * Represents the logged-in user, read from JSON and also storable through Java serialization. Each
 * SerializedName accepts both the snake_case key and its camelCase alternate, so either response
 * shape fills the same field, and Gson writes the primary name. Avatar and login token have
 * setters, so they can change after login.
 */
package cn.com.jalmevan.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored objects readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName(value = "uid", alternate = {"userId"})
    private String uid;
    private String nickname;
    private String avatar;
    @SerializedName(value = "login_token", alternate = {"loginToken"})
    private String loginToken;
    @SerializedName(value = "school_id", alternate = {"schoolId"})
    private String schoolId;
    @SerializedName(value = "school_name", alternate = {"schoolName"})
    private String schoolName;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
