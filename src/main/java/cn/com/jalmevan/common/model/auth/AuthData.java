/*
 * Groups four per-service Auth entries, which Gson reads from the JSON keys named in the
 * annotations, and turns them into null-safe yes-or-no checks where a missing entry counts as not
 * granted. The whole object can travel between Android components as a Parcelable, with each Auth
 * entry written as a nested Parcelable.
 */
package cn.com.jalmevan.common.model.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuthData implements Parcelable {
    @SerializedName("breakfast_boy")
    private Auth breakfast;
    @SerializedName("cloud")
    private Auth cloud;
    @SerializedName("earth_god")
    private Auth earth;
    @SerializedName("lunch_boy")
    private Auth lunchBoy;

    public boolean isBreakfast() {
        return breakfast != null && breakfast.isAuth();
    }

    public boolean isLunchBoy() {
        return lunchBoy != null && lunchBoy.isAuth();
    }

    /**
     * True when either the breakfast entry or the lunchBoy entry reports the manager flag; for
     * example, a null breakfast and a lunchBoy with the flag set gives true.
     */
    public boolean isBfManager() {
        return (breakfast != null && breakfast.isBfManager()) || (lunchBoy != null && lunchBoy.isBfManager());
    }

    public boolean isCloud() {
        return cloud != null && cloud.isAuth();
    }

    public boolean isEarthGod() {
        return earth != null && earth.isAuth();
    }

    public Auth getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(Auth breakfast) {
        this.breakfast = breakfast;
    }

    public Auth getCloud() {
        return cloud;
    }

    public void setCloud(Auth cloud) {
        this.cloud = cloud;
    }

    public Auth getEarth() {
        return earth;
    }

    public void setEarth(Auth earth) {
        this.earth = earth;
    }

    public Auth getLunchBoy() {
        return lunchBoy;
    }

    public void setLunchBoy(Auth lunchBoy) {
        this.lunchBoy = lunchBoy;
    }

    public AuthData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order breakfast, cloud, earth, lunchBoy must match the Parcel constructor. A null
        // entry is written as a null marker and read back as null.
        dest.writeParcelable(this.breakfast, flags);
        dest.writeParcelable(this.cloud, flags);
        dest.writeParcelable(this.earth, flags);
        dest.writeParcelable(this.lunchBoy, flags);
    }

    protected AuthData(Parcel in) {
        // Uses Auth's own class loader so the nested objects can be resolved when unparcelling.
        this.breakfast = in.readParcelable(Auth.class.getClassLoader());
        this.cloud = in.readParcelable(Auth.class.getClassLoader());
        this.earth = in.readParcelable(Auth.class.getClassLoader());
        this.lunchBoy = in.readParcelable(Auth.class.getClassLoader());
    }

    public static final Creator<AuthData> CREATOR = new Creator<AuthData>() {
        @Override
        public AuthData createFromParcel(Parcel source) {
            return new AuthData(source);
        }

        @Override
        public AuthData[] newArray(int size) {
            return new AuthData[size];
        }
    };
}
