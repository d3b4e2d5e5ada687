/*
 * Describes one grab group by id, name and a count, mapped from JSON through Gson.
 */
package cn.com.jalmevan.distribution.mode;

import com.google.gson.annotations.SerializedName;

public class GroupResultBean {
    @SerializedName(value = "snatchGroupId")
    private int snatchGroupId;
    @SerializedName(value = "snatchGroupName")
    private String snatchGroupName;
    @SerializedName(value = "number")
    private  int number;

    /**
     * Sets only the name, so id and number stay 0. Gson bypasses this constructor when parsing,
     * because the class has no no-argument constructor.
     */
    public GroupResultBean(String snatchGroupName) {
        this.snatchGroupName = snatchGroupName;
    }

    public int getSnatchGroupId() {
        return snatchGroupId;
    }

    public void setSnatchGroupId(int snatchGroupId) {
        this.snatchGroupId = snatchGroupId;
    }

    public String getSnatchGroupName() {
        return snatchGroupName;
    }

    public void setSnatchGroupName(String snatchGroupName) {
        this.snatchGroupName = snatchGroupName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
