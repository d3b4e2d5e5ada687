/*
 * Plain holder for seven income and account strings, passed between components as a Parcelable.
 * There are no setters, so values come either from the no-argument constructor, which leaves every
 * field null, or from a Parcel. The Parcel constructor and writeToParcel must stay in the same
 * field order.
 */
package cn.com.jalmevan.wallet.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 钱包收入及收款账户，所有值按文本显示
 */
public class WalletIncomeBean implements Parcelable {

    private String noSendIncome;
    private String thisWeekIncome;
    private String lastWeekIncome;
    private String userName;
    private String accountName;
    private String accountId;
    private String routingNumber;

    public String getNoSendIncome() {
        return noSendIncome;
    }

    public String getThisWeekIncome() {
        return thisWeekIncome;
    }

    public String getLastWeekIncome() {
        return lastWeekIncome;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public WalletIncomeBean() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so reordering either side, or adding a field on one side only, shifts every later
     * value into the wrong field.
     */
    protected WalletIncomeBean(Parcel in) {
        noSendIncome = in.readString();
        thisWeekIncome = in.readString();
        lastWeekIncome = in.readString();
        userName = in.readString();
        accountName = in.readString();
        accountId = in.readString();
        routingNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noSendIncome);
        dest.writeString(thisWeekIncome);
        dest.writeString(lastWeekIncome);
        dest.writeString(userName);
        dest.writeString(accountName);
        dest.writeString(accountId);
        dest.writeString(routingNumber);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the contents.
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR field by name to rebuild instances.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<WalletIncomeBean> CREATOR = new Creator<WalletIncomeBean>() {
        @Override
        public WalletIncomeBean createFromParcel(Parcel source) {
            return new WalletIncomeBean(source);
        }

        @Override
        public WalletIncomeBean[] newArray(int size) {
            return new WalletIncomeBean[size];
        }
    };
}
