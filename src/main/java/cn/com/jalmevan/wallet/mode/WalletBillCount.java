/*
 * Holds a wallet's income and withdrawal totals as integer fen, filled by Gson from snake_case
 * JSON keys through the SerializedName mappings. Each Str getter passes its amount to
 * ConvertMoneyUtils.convertString(long), so a todayIncome of 12345 reads as "123.45".
 */
package cn.com.jalmevan.wallet.mode;

import com.google.gson.annotations.SerializedName;

public class WalletBillCount {

    @SerializedName("wallet_id")
    private int walletId;
    @SerializedName("today_income")
    private int todayIncome;
    @SerializedName("total_income")
    private int totalIncome;
    @SerializedName("month_withdraw")
    private int monthWithdraw;
    @SerializedName("total_withdraw")
    private int totalWithdraw;
    /**
     * Has no SerializedName, unlike the other amounts, so under Gson's default naming it is looked
     * up by its field name, or else set through setWeekIncome.
     */
    private int weekIncome;

    public void setWalletId(int walletId) {
        this.walletId = walletId;
    }

    public void setTodayIncome(int todayIncome) {
        this.todayIncome = todayIncome;
    }

    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setMonthWithdraw(int monthWithdraw) {
        this.monthWithdraw = monthWithdraw;
    }

    public void setTotalWithdraw(int totalWithdraw) {
        this.totalWithdraw = totalWithdraw;
    }

    public int getWalletId() {
        return walletId;
    }

    public int getTodayIncome() {
        return todayIncome;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public int getMonthWithdraw() {
        return monthWithdraw;
    }

    public int getTotalWithdraw() {
        return totalWithdraw;
    }

    public int getWeekIncome() {
        return weekIncome;
    }

    public void setWeekIncome(int weekIncome) {
        this.weekIncome = weekIncome;
    }

    /**
     * Amounts are in fen and the text always has two decimals, so 0 gives "0.00".
     */
    public String getTodayIncomeStr(){
        return ConvertMoneyUtils.convertString(todayIncome);
    }

    public String getTotalIncomeStr(){
        return ConvertMoneyUtils.convertString(totalIncome);
    }

    public String getMonthWithdrawStr(){
        return ConvertMoneyUtils.convertString(monthWithdraw);
    }

    public String getWeekIncomeStr(){
        return ConvertMoneyUtils.convertString(weekIncome);
    }

    /**
     * Applies the same fen-to-yuan formatting as the other Str getters, here to totalWithdraw.
     */
    public String getTotalWithdrawSTr(){
        return ConvertMoneyUtils.convertString(totalWithdraw);
    }
}
