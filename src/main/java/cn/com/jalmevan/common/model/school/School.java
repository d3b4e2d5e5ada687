/*
 * Describes one school as Gson reads it, with service flags stored as the strings the server
 * sends; only "1" counts as on. Besides accessors it offers boolean views of those flags, a
 * distance label, the name with the search text coloured, and an ordering that puts schools with
 * more open services first. Two schools are equal when their schoolId matches. The object can be
 * passed as a Parcelable or a Serializable, and the Parcel path writes every field except the
 * cached highlight.
 */
package cn.com.jalmevan.common.model.school;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class School implements Comparable<School>, Parcelable, Serializable {
    /**
     * Pins the serialization stream version id instead of relying on the one Java computes from
     * the class shape.
     */
    private static final long  serialVersionUID = -1329981958719216978L;
    @SerializedName("school_id")
    private String             schoolId;        //": "1",
    @SerializedName("school_name")
    private String             schoolName;        //": "广东海洋大学",
    @SerializedName("short_name")
    private String             shortName;         //": "广海",
    @SerializedName("is_open")
    private String             isOpen;            //是否打开买菜入口 1买 2卖 3买+卖 0都不开
    @SerializedName("moon_open")
    private String             moonOpen;//月光宝贝 是否开放 1是 0不是
    @SerializedName("breakfast_open")
    private String             breakfastOpen;//早餐零食 是否开放 1是 0不是
    @SerializedName("is_shut")
    private String             isShut;            //是否关闭（1是）
    @SerializedName("lat")
    private String             lat;        //": "1",
    @SerializedName("lon")
    private String             lon;        //": "1",
    @SerializedName("dis")
    private Double             dis;        //距离
    @SerializedName("entity_id")
    private String             entityId;

    @SerializedName("open_time")
    private String openTime;    //: "17:00:00",
    @SerializedName("close_time")
    private String closeTime;   //: "01:00:00"
    @SerializedName("fresh_planet_status")
    private String freshPlanetStatus;   //: "1" //是否开通优鲜仓

    @SerializedName("is_cms")//是否接入自提点系统 0未接入 1已接入
    private String isCms;

    @SerializedName("star_food_open")//是否开通地摊服务，1开通0未开通
    private String starFoodOpen;

    /**
     * The cached highlighted name is neither parcelled, serialized nor included in equality, so it
     * is rebuilt on demand after unparcelling or deserializing.
     */
    private transient SpannableString    serachString;
    /**
     * A school whose id is null or empty counts as empty.
     */
    public  boolean               isEmpty() {
        return TextUtils.isEmpty(schoolId);
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setMoonOpen(String moonOpen) {
        this.moonOpen = moonOpen;
    }

    public void setBreakfastOpen(String breakfastOpen) {
        this.breakfastOpen = breakfastOpen;
    }

    public void setIsShut(String isShut) {
        this.isShut = isShut;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setDis(Double dis) {
        this.dis = dis;
    }

    /**
     * Null becomes an empty string here and in getSchoolName; the other getters may return null.
     */
    public String getSchoolId() {
        return schoolId == null ? "" : schoolId;
    }

    public String getSchoolName() {
        return schoolName == null ? "" : schoolName;
    }


    public String getShortName() {
        return shortName;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getMoonOpen() {
        return moonOpen;
    }

    public String getBreakfastOpen() {
        return breakfastOpen;
    }

    public String getIsShut() {
        return isShut;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getFreshPlanetStatus() {
        return freshPlanetStatus;
    }

    public void setFreshPlanetStatus(String freshPlanetStatus) {
        this.freshPlanetStatus = freshPlanetStatus;
    }

    public String getIsCms() {
        return isCms;
    }

    /**
     * Returns this so setter calls can be chained.
     */
    public School setIsCms(String isCms) {
        this.isCms = isCms;
        return this;
    }

    public String getStarFoodOpen() {
        return starFoodOpen;
    }

    public void setStarFoodOpen(String starFoodOpen) {
        this.starFoodOpen = starFoodOpen;
    }

    /**
     * Only the exact string "1" counts; null, "0" or any other value gives false. The same rule
     * holds for the other is-checks below.
     */
    public boolean isCms(){
        return TextUtils.equals(isCms,"1");
    }

    /**
     * Formats the distance with two decimals and a km suffix, so 1.234 becomes "1.23km". With no
     * distance it returns null rather than an empty label.
     */
    public String getDis() {
        return dis == null ? null : (String.format("%.2f", dis) + "km");
    }

    @Override
    public int compareTo(School another) {
        // Sorts by open-service count, highest first. A school with three open services compared
        // with one that has one gives 1 - 3 = -2, so it sorts ahead. A null argument compares as
        // equal.
        return another == null ? 0 : (another.getSizeOpen() - getSizeOpen());
    }

    /**
     * Counts how many of the four flags isOpen, moonOpen, breakfastOpen and freshPlanetStatus
     * equal "1", so the result runs from 0 to 4; starFoodOpen and isCms are not counted.
     */
    private int getSizeOpen() {
        int size = 0;
        if ("1".equals(isOpen)) {
            size++;
        }
        if ("1".equals(moonOpen)) {
            size++;
        }
        if ("1".equals(breakfastOpen)) {
            size++;
        }
        if ("1".equals(freshPlanetStatus)) {
            size++;
        }
        return size;
    }
    public boolean  isBuyOpen(){
        return  "1".equals(isOpen);
    }
    public boolean isMoonOpen(){
        return  "1".equals(moonOpen);
    }
    public boolean isBreakfastOpen(){
        return  "1".equals(breakfastOpen);
    }
    public boolean isFreshPlanet() {
        return "1".equals(freshPlanetStatus);
    }

    public boolean isStarFoodOpen(){
        return  "1".equals(starFoodOpen);
    }

    @Override
    public String toString() {
        // Includes the cached span, so the output changes once getSerachString has run.
        return "School{" +
                "schoolId='" + schoolId + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", shortName='" + shortName + '\'' +
                ", isOpen='" + isOpen + '\'' +
                ", moonOpen='" + moonOpen + '\'' +
                ", breakfastOpen='" + breakfastOpen + '\'' +
                ", isShut='" + isShut + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", dis='" + dis + '\'' +
                ", serachString=" + serachString +
                ", freshPlanetStatus=" + freshPlanetStatus +
                ", starFoodOpen=" + starFoodOpen +
                '}';
    }


    /**
     * Returns null when the school has no name. Otherwise it returns the cached span, creating it
     * first if the span is empty.
     */
    public SpannableString getSerachString(String serach, int color) {

        if (TextUtils.isEmpty(schoolName)) {
            return null;
        }
        if (TextUtils.isEmpty(serachString)) {
            serachString = new SpannableString(schoolName);
            // With no search text, the plain name is cached and returned without colour.
            if (TextUtils.isEmpty(serach)) {
                return serachString;
            }
            // Only the first occurrence is coloured. The bounds check keeps setSpan from receiving
            // an end past the name.
            int index = schoolName.indexOf(serach);
            int len = serach.length();
            if (index != -1 && (index + len <= schoolName.length())) {
                serachString.setSpan(new ForegroundColorSpan(color), index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return serachString;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof School)) return false;

        School school = (School) o;

        // Equality rests only on schoolId, so two objects with the same id but different names or
        // flags are equal; hashCode follows the same rule.
        return schoolId != null ? schoolId.equals(school.schoolId) : school.schoolId == null;
    }

    @Override
    public int hashCode() {
        return schoolId != null ? schoolId.hashCode() : 0;
    }

    public School() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor read for read. Changing one
        // without the other shifts every later field.
        dest.writeString(this.schoolId);
        dest.writeString(this.schoolName);
        dest.writeString(this.shortName);
        dest.writeString(this.isOpen);
        dest.writeString(this.moonOpen);
        dest.writeString(this.breakfastOpen);
        dest.writeString(this.isShut);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        // dis is a boxed Double that may be null, so it goes through writeValue, which records its
        // type and allows null, rather than writeDouble.
        dest.writeValue(this.dis);
        dest.writeString(this.entityId);
        dest.writeString(this.openTime);
        dest.writeString(this.closeTime);
        dest.writeString(this.freshPlanetStatus);
        dest.writeString(this.isCms);
        dest.writeString(this.starFoodOpen);
    }

    protected School(Parcel in) {
        this.schoolId = in.readString();
        this.schoolName = in.readString();
        this.shortName = in.readString();
        this.isOpen = in.readString();
        this.moonOpen = in.readString();
        this.breakfastOpen = in.readString();
        this.isShut = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        // Cast back from readValue. A null written above comes back as null, and getDis then
        // returns null.
        this.dis = (Double) in.readValue(Double.class.getClassLoader());
        this.entityId = in.readString();
        this.openTime = in.readString();
        this.closeTime = in.readString();
        this.freshPlanetStatus = in.readString();
        this.isCms = in.readString();
        this.starFoodOpen = in.readString();
    }

    /**
     * Android uses createFromParcel to rebuild instances and newArray to size arrays of School.
     */
    public static final Parcelable.Creator<School> CREATOR = new Parcelable.Creator<School>() {
        @Override
        public School createFromParcel(Parcel source) {
            return new School(source);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };
}
