/*
 * Parcelable contract for user records that expose an id, name, real name and avatar.
 */
package cn.com.jalmevan.common.model.user;

import android.os.Parcelable;

public interface IBaseUserInfo extends Parcelable {

    String getUserId();

    String getName();

    String getRealName();

    String getAvatar();
}
