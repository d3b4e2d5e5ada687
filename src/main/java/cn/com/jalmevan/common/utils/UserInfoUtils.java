/*
 * Keeps the logged-in user and shop as serialized strings under two keys of one preferences file,
 * and copies a few of their fields into static Constant fields. Saves go through setUserBean and
 * setShopInfoBean, which serialize with SerializeUtils.obj2Str. Reads deserialize the stored
 * string and give null when nothing is stored or an IOException is caught. Each update method
 * loads the stored shop, changes some fields and saves the whole object back, so it does nothing
 * when no shop is stored. getLoginToken fills Constant.loginToken lazily from the stored user.
 */
package cn.com.jalmevan.common.utils;

import android.text.TextUtils;

import cn.com.jalmevan.common.model.TakeoutShopBean;
import cn.com.jalmevan.common.model.TakeoutUserBean;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.utils.SerializeUtils;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.util.List;

public class UserInfoUtils
{

    /**
     * Key for the serialized user. It sits beside SHOP_INFO inside the PREFERENCE_NAME file, so
     * both are written and cleared together.
     */
    protected static final String USER_INFO = "user_info_takeout";
    protected static final String SHOP_INFO = "shop_info_takeout";
    protected static final String PREFERENCE_NAME = "u_settings_300";

    /**
     * Returns the static token when it is non-empty. When it is null or "", the stored user is
     * deserialized and its token is copied into Constant.loginToken, so later calls skip the read.
     * With no stored user or an empty token, the old Constant.loginToken (null or "") comes back
     * unchanged.
     */
    public static String getLoginToken()
    {
        if (TextUtils.isEmpty(Constant.loginToken))
        {
            TakeoutUserBean takeoutUserBean = UserInfoUtils.getUserBean();
            if (takeoutUserBean == null || TextUtils.isEmpty(takeoutUserBean.getToken()))
            {
                return Constant.loginToken;
            }
            else
            {
                Constant.loginToken = takeoutUserBean.getToken();
                return Constant.loginToken;
            }
        }
        return Constant.loginToken;
    }

    public static void setUserBean(TakeoutUserBean takeoutUserBean)
    {

        if (takeoutUserBean != null)
        {
            // A null bean is ignored entirely. userName is set before the write and loginToken
            // after it, and both are set even when serialization throws, because the IOException
            // is only printed.
            Constant.userName = takeoutUserBean.getTrueName();
            try
            {
                SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, USER_INFO, SerializeUtils.obj2Str(takeoutUserBean));
                LogUtils.i("set userbean success");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            Constant.loginToken = takeoutUserBean.getToken();
        }
    }

    public static void setShopInfoBean(TakeoutShopBean shopBean)
    {
        if (shopBean != null)
        {
            try
            {
                // Every update method below ends here, so each successful update also sets
                // Constant.isLogin to true. The flag is set even if the write failed.
                SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, SHOP_INFO, SerializeUtils.obj2Str(shopBean));
                LogUtils.i("set SHOP_INFO success");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            Constant.isLogin = true;
        }
    }

    public static TakeoutUserBean getUserBean()
    {
        TakeoutUserBean takeoutUserBean = null;
        String json = SharedPreferencesUtils.getPreference(PREFERENCE_NAME, USER_INFO, null);
        if (json != null)
        {
            try
            {
                // The cast relies on the stored string having been written by setUserBean for this
                // key.
                takeoutUserBean = (TakeoutUserBean) SerializeUtils.str2Obj(json);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return takeoutUserBean;
    }

    public static TakeoutShopBean getShopBean()
    {
        TakeoutShopBean shopBean = null;
        String json = SharedPreferencesUtils.getPreference(PREFERENCE_NAME, SHOP_INFO, null);
        if (json != null)
        {
            try
            {
                shopBean = (TakeoutShopBean) SerializeUtils.str2Obj(json);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return shopBean;
    }

    public static void clearUserAndShopInfo()
    {
        // Writes empty strings instead of removing the keys. Constant.loginToken, userName and
        // isLogin keep their values.
        SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, USER_INFO, "");
        SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, SHOP_INFO, "");
    }


    /**
     * @param contact 打印机号码
     * @param sn      打印机sn
     */
    public static void updateShopInfo(String contact, String sn)
    {
        // Changes only the contact number and sn. Brand, machine key and machine number stay as
        // stored. Nothing is saved unless both the shop and its printer are present, and a missing
        // printer is never created.
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null && takeoutShopBean.getPrinter() != null)
        {
            takeoutShopBean.getPrinter().setContactNumber(contact);
            takeoutShopBean.getPrinter().setSn(sn);
            setShopInfoBean(takeoutShopBean);
        }
    }

    /**
     * 更新打印机
     */
    public static void updatePrinter(int brandId, String contactNumber, String sn, String machineNo, String machineKey)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null && takeoutShopBean.getPrinter() != null)
        {
            // Sets the same five printer fields as the five-argument updateShopInfo below, under
            // the same rule that a stored shop with a printer must already exist.
            takeoutShopBean.getPrinter().setBrandId(brandId);
            takeoutShopBean.getPrinter().setContactNumber(contactNumber);
            takeoutShopBean.getPrinter().setSn(sn);
            takeoutShopBean.getPrinter().setMachineKey(machineKey);
            takeoutShopBean.getPrinter().setMachineNo(machineNo);
            setShopInfoBean(takeoutShopBean);
        }
    }


    public static void updateShopInfo(int brandId, String contact, String sn, String machineNo, String machineKey)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null && takeoutShopBean.getPrinter() != null)
        {
            takeoutShopBean.getPrinter().setBrandId(brandId);
            takeoutShopBean.getPrinter().setContactNumber(contact);
            takeoutShopBean.getPrinter().setSn(sn);
            takeoutShopBean.getPrinter().setMachineKey(machineKey);
            takeoutShopBean.getPrinter().setMachineNo(machineNo);
            setShopInfoBean(takeoutShopBean);
        }
    }

    /**
     * Replaces the whole open-setting list instead of merging with it, and passes a null list
     * through as given.
     */
    public static void updateShopTime(List<TakeoutShopBean.OpenSettingBean> wholeTime)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null)
        {
            takeoutShopBean.setOpenSetting(wholeTime);
            setShopInfoBean(takeoutShopBean);
        }
    }


    public static void updateShopName(String shopName)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null)
        {
            takeoutShopBean.setShopName(shopName);
            setShopInfoBean(takeoutShopBean);
        }
    }

    public static void updateShopContent(String content)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null)
        {
            takeoutShopBean.setAnnouncement(content);
            setShopInfoBean(takeoutShopBean);
        }
    }

    public static void updateShopIntroduction(String introduction)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null)
        {
            takeoutShopBean.setIntroduction(introduction);
            setShopInfoBean(takeoutShopBean);
        }
    }

    public static void updateShopTel(String tel)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null)
        {
            takeoutShopBean.setServiceTel(tel);
            setShopInfoBean(takeoutShopBean);
        }
    }


    public static void updateShopOpen(int isOpen)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null)
        {
            // The int is stored exactly as passed; no range is checked here.
            takeoutShopBean.setIsOpen(isOpen);
            setShopInfoBean(takeoutShopBean);
        }
    }

    public static void updateShopPhoto(String photoUrl)
    {
        TakeoutShopBean takeoutShopBean = getShopBean();
        if (takeoutShopBean != null)
        {
            takeoutShopBean.setPic(photoUrl);
            setShopInfoBean(takeoutShopBean);
        }
    }

}
