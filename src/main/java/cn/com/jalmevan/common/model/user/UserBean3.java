/*
 * Holds one user's profile, with JSON keys mapped for Gson, and carries it between Android
 * components as a Parcelable or Serializable. Most fields have plain getters and setters. The
 * context map feeds derived getters for the im token, login and visit times, avatar album id, club
 * score, role and reason, each falling back to null, 0 or an empty string. Level and type become
 * flags, a drawable id and a recommendation label. Identity in equals and hashCode rests on the
 * user id alone, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package cn.com.jalmevan.common.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.jalmevan.commom.R;
import cn.com.jalmevan.utils.NumberUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息实体类
 */
public class UserBean3 implements IBaseUserInfo, Parcelable, Serializable {

    public static final int FOLLOW_NO = 0;
    public static final int FOLLOW_TO = 1;
    public static final int FOLLOW_FROM = 2;
    public static final int FOLLOW_EACH = 3;

    /**
     * Keys looked up in the context map by getImToken, getLoggedTime and getVisitTime.
     */
    public static final String KEY_IM_TOKEN = "im_token";
    public static final String KEY_LOGGED_TIME = "logged_time";
    public static final String KEY_VISIT_TIME = "visit_time";

    public static final String KEY_PUBLIC_ALBUM_ID = "publish_album_id";
    /**
     * Key read from the context map by getAvatarAlubmId.
     */
    public static final String KEY_AVATAR_ALBUM_ID = "avatar_album_id";
    public static final String KEY_BG_IMG = "bg_image";
    /**
     * 成就
     */
    @SerializedName("achievement")
    private String achievement;
    /**
     * 用户id
     */
    @SerializedName("user_id")
    private String userId;

    /**
     * 用户名称
     */
    private String name;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 性别
     */
    @SerializedName("gender")
    private int gender;

    /**
     * 学校id
     */
    @SerializedName("entity_id")
    private String entityId;

    /**
     * 学校名称
     */
    @SerializedName("entity_name")
    private String entityName;

    /**
     * 院校名称
     */
    @SerializedName("sub_entity_name")
    private String subEntityName;

    private String certified;

    public int getType() {
        return type;
    }

    /**
     * type 推荐显示标签：
     * 1 通讯录好友
     * 2 校园红人
     * 3 同校好友
     * 4 附近的人
     */
    private int type;
    /**
     * Labels returned by getRecommendType for type values 1 to 4 in this order.
     */
    public static final String TYPE_CONTRACT_FRIENDS = "通讯录好友";
    public static final String TYPE_SCHOOL_STAR = "校园红人";
    public static final String TYPE_SCHOOL_FRIENDS = "同校好友";
    public static final String TYPE_NEARBY_FRIENDS = "附近的人";


    public void setType(int type) {
        this.type = type;
    }
    /**
     * Maps type to a label, for example type 3 gives TYPE_SCHOOL_FRIENDS. Any other value,
     * including the default 0, falls through the switch and returns an empty string, never null.
     */
    public String getRecommendType() {
        String tip = "";
        switch (type) {
            case 1:
                tip = TYPE_CONTRACT_FRIENDS;
                break;
            case 2:
                tip = TYPE_SCHOOL_STAR;
                break;
            case 3:
                tip = TYPE_SCHOOL_FRIENDS;
                break;
            case 4:
                tip = TYPE_NEARBY_FRIENDS;
                break;
        }
        return tip;
    }

    /**
     * 关注状态
     */
    private int relation;


    /**
     * Extra string values read by several getters. While it is null, every one of those getters
     * returns its default. It is declared as HashMap so that writeToParcel can pass it to
     * writeSerializable.
     */
    private HashMap<String, String> context;

    /**
     * 用户标签级别: 0 - 普通用户  1 - 校园明星  2 - 校园红人
     */
    private int level;

    public List<String> getAvatarList() {
        return avatarList;
    }

    /**
     * Unlike several other setters here, this one returns this so that calls can be chained.
     */
    public UserBean3 setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
        return this;
    }

    /**
     * Gson fills this list from the avatar_list JSON array.
     */
    @SerializedName("avatar_list")
    private List<String> avatarList;
    /**
     * 单身状态
     */
    @SerializedName("single_status")
    private String singleStatus;
    /**
     * 账户位置
     */
    @SerializedName("living_province")
    private String livingProvince;
    @SerializedName("living_city")
    private String livingCity;
    @SerializedName("living_area")
    private String livingArea;
    /**
     * 账户星座
     */
    @SerializedName("constellation")
    private String constellation;
    @SerializedName("enounce")
    private String enounce;

    public String getSingleStatus() {
        return singleStatus;
    }

    /**
     * Returns this for chaining, as do the other location, constellation and enounce setters
     * below.
     */
    public UserBean3 setSingleStatus(String singleStatus) {
        this.singleStatus = singleStatus;
        return this;
    }

    public String getLivingProvince() {
        return livingProvince;
    }

    public UserBean3 setLivingProvince(String livingProvince) {
        this.livingProvince = livingProvince;
        return this;
    }

    public String getLivingCity() {
        return livingCity;
    }

    public UserBean3 setLivingCity(String livingCity) {
        this.livingCity = livingCity;
        return this;
    }

    public String getLivingArea() {
        return livingArea;
    }

    public UserBean3 setLivingArea(String livingArea) {
        this.livingArea = livingArea;
        return this;
    }

    public String getConstellation() {
        return constellation;
    }

    public UserBean3 setConstellation(String constellation) {
        this.constellation = constellation;
        return this;
    }

    public String getEnounce() {
        return enounce;
    }

    public UserBean3 setEnounce(String enounce) {
        this.enounce = enounce;
        return this;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @return 是否校园明星
     */
    public boolean isStar() {
        // Levels 1 and 2 are distinct values, so isStar and isRed are never both true.
        return this.level == 1;
    }

    /**
     * @return 是否校园红人
     */
    public boolean isRed() {
        return this.level == 2;
    }

    /**
     * Builds a drawable field name from the level and reads its resource id by reflection. For
     * example, level 2 looks up user_level_2_other. The field is static, so the R.drawable
     * instance passed to getInt is ignored. If the field is missing or any other exception is
     * thrown, 0 is returned.
     */
    public int getUserTagOtherImage() {
        int res = 0;
        try {
            Field mField = R.drawable.class.getField("user_level_" + level + "_other");
            res = mField.getInt(new R.drawable());
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 获取用户im token
     *
     * @return
     */
    public String getImToken() {
        String result = null;
        // Returns null when the context map is null or lacks the key.
        if (null != this.context) result = context.get(KEY_IM_TOKEN);

        return result;
    }


    /**
     * 获取最近登陆时间
     *
     * @return
     */
    public String getLoggedTime() {
        String result = null;
        if (null != this.context) result = context.get(KEY_LOGGED_TIME);

        return result;
    }

    /**
     * 获取头像相册id
     *
     * @return
     */
    public String getAvatarAlubmId() {
        String result = null;
        if (null != this.context) result = context.get(KEY_AVATAR_ALBUM_ID);
        return result;
    }

    /**
     * 获取最近访问时间
     *
     * @return
     */
    public long getVisitTime() {
        // Returns 0 unless the context holds a value that NumberUtils.isInt accepts. For example,
        // "1500" gives 1500L, and a non-numeric string gives 0.
        long result = 0L;
        if (null != this.context) {
            String temp = context.get(KEY_VISIT_TIME);
            if (null != temp && NumberUtils.isInt(temp)) result = Long.valueOf(temp);

        }
        return result;
    }


    /**
     * Needed for plain construction because a Parcel constructor is also declared. Gson uses this
     * constructor when it is present.
     */
    public UserBean3() {
    }

    @Override
    public String getUserId() {
        return userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRealName() {
        // Never returns null; a missing name becomes an empty string, unlike getName.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getSubEntityName() {
        return subEntityName;
    }

    public void setSubEntityName(String subEntityName) {
        this.subEntityName = subEntityName;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    /**
     * Returns the stored map itself, so changes made through it change this bean's context.
     */
    public Map<String, String> getContext() {
        return context;
    }

    public boolean isCertified() {
        return "1".equals(certified);
    }

    public void setContext(HashMap<String, String> context) {
        this.context = context;
    }

    /**
     * Sets only the avatar and the name. Its userId stays null, so equals treats it as equal to
     * any other bean whose id is null.
     */
    public static UserBean3 getTestBean() {
        UserBean3 user = new UserBean3();
        user.setAvatar("http://pic7.nipic.com/20100609/3143623_160738840818_2.jpg");
        user.setName("测试用户");
        return user;
    }

    /**
     * Rebuilds beans through the protected Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<UserBean3> CREATOR = new Creator<UserBean3>() {
        @Override
        public UserBean3 createFromParcel(Parcel in) {
            return new UserBean3(in);
        }

        @Override
        public UserBean3[] newArray(int size) {
            return new UserBean3[size];
        }
    };


    public boolean isCstSelect() {
        return cstSelect;
    }

    public void setCstSelect(boolean cstSelect) {
        this.cstSelect = cstSelect;
    }

    /**
     * Carried through parcels as a single byte (1 or 0).
     */
    private boolean cstSelect;

    /**
     * 获取俱乐部的贡献度分数
     */
    public String getClubContrbScore() {
        String score = "";
        // Returns an empty string when the key is absent. If the key is present but maps to null,
        // null is returned.
        if (null != this.context && context.containsKey("contrb_score")) {
            score = context.get("contrb_score");
        }

        return score;
    }

    /**
     * 获取角色
     */
    public int getRole() {
        int role = 0;
        // The role stays 0 when the context or key is missing, or when NumberUtils.isInt rejects
        // the value.
        if (null != this.context && context.containsKey("role")) {
            String roleTemp = context.get("role");
            if (NumberUtils.isInt(roleTemp)) role = Integer.parseInt(roleTemp);
        }

        return role;
    }

    public String getReason() {
        String resaon = "";
        // Never null: a missing, null or empty reason all yield an empty string.
        if (null != this.context && context.containsKey("reason")) {
            resaon = context.get("reason");
            if (TextUtils.isEmpty(resaon))
                resaon = "";
        }

        return resaon;
    }

    @Override
    public boolean equals(Object o) {
        // Two beans are equal exactly when their user ids are equal. Two null ids also count as
        // equal, which matches hashCode returning 0 for a null id.
        if (this == o) return true;
        if (!(o instanceof UserBean3)) return false;

        UserBean3 userBean = (UserBean3) o;

        return userId != null ? userId.equals(userBean.userId) : userBean.userId == null;
    }

    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        // Adding, removing or reordering a field on only one side shifts every value read after
        // it.
        dest.writeString(this.achievement);
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.gender);
        dest.writeString(this.entityId);
        dest.writeString(this.entityName);
        dest.writeString(this.subEntityName);
        dest.writeString(this.certified);
        dest.writeInt(this.relation);
        // The context map is written with Java serialization and read back with an unchecked cast
        // to HashMap.
        dest.writeSerializable(this.context);
        dest.writeInt(this.level);
        dest.writeInt(this.type);
        dest.writeStringList(this.avatarList);
        dest.writeString(this.singleStatus);
        dest.writeString(this.livingProvince);
        dest.writeString(this.livingCity);
        dest.writeString(this.livingArea);
        dest.writeString(this.constellation);
        dest.writeString(this.enounce);
        // A boolean is written as a byte, and the reader treats any nonzero byte as true.
        dest.writeByte(this.cstSelect ? (byte) 1 : (byte) 0);
    }

    protected UserBean3(Parcel in) {
        this.achievement = in.readString();
        this.userId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.gender = in.readInt();
        this.entityId = in.readString();
        this.entityName = in.readString();
        this.subEntityName = in.readString();
        this.certified = in.readString();
        this.relation = in.readInt();
        // Relies on writeToParcel having written a HashMap, or null, at this position.
        this.context = (HashMap<String, String>) in.readSerializable();
        this.level = in.readInt();
        this.type = in.readInt();
        this.avatarList = in.createStringArrayList();
        this.singleStatus = in.readString();
        this.livingProvince = in.readString();
        this.livingCity = in.readString();
        this.livingArea = in.readString();
        this.constellation = in.readString();
        this.enounce = in.readString();
        this.cstSelect = in.readByte() != 0;
    }

    /**
     * A fixed serial version keeps previously serialized beans readable. Changing it makes Java
     * deserialization of older data fail.
     */
    private static final long serialVersionUID = 2175540603237802151L;
}
