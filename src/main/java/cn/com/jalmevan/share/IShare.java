/*
 * Describes shareable content as a Parcelable, exposing the title, text, URL, image and platform
 * fields a share flow reads, plus a jump into the content.
 */
package cn.com.jalmevan.share;

import android.app.Activity;
import android.os.Parcelable;

public interface IShare extends Parcelable {
    String getShareType();

    String getShareTitle();

    String getShareContent();

    Parcelable getBeSharedUser();

    boolean isMine();

    String getShareId();

    String getShareNum();

    String getShareUrl();

    String getShareImage(boolean hasImagePath);

    String getShareImage();

    String getShareOtherPlamId();

    String getShareOtherPlamContent();

    String getShareEvent();

    void jump(Activity activity, boolean isShare);
}
