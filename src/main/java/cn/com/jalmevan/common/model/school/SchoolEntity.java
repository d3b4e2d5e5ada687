/*
 * Groups the schools of one district as Gson reads them, and doubles as a list row whose kind is
 * cstType, one of the OpenType codes. The String constructor makes a title row that carries only
 * heading text, which is how CitySchoolParent builds its separator.
 */
package cn.com.jalmevan.common.model.school;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SchoolEntity implements OpenType{
    @SerializedName("district_id")
    private String  districtId;    //": "1",
    @SerializedName("district_name")
    private String  districtName; //": "霞山",
    /**
     * Read from JSON on its own; nothing here keeps it equal to the size of childList.
     */
    @SerializedName("child_num")
    private int     childNum;     //": 3,
    @SerializedName("child_list")
    private List<School> childList;
    /**
     * Has no annotation, so Gson matches it by field name. When unset it stays 0, which is NORMAL.
     */
    private int     cstType;

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public void setChildList(List<School> childList) {
        this.childList = childList;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getChildNum() {
        return childNum;
    }

    /**
     * An unset list yields a new empty list that is not stored.
     */
    public List<School> getChildList() {
        return childList == null ? new ArrayList<>() : childList;
    }

    public int getCstType() {
        return cstType;
    }

    public void setCstType(int cstType) {
        this.cstType = cstType;
    }

    public SchoolEntity(){
        super();
    }
    public SchoolEntity(String title){
        super();
        this.districtName = title;
        this.cstType = TITLE;
    }


    @Override
    public String toString() {
        return "SchoolEntity{" +
                "districtId='" + districtId + '\'' +
                ", districtName='" + districtName + '\'' +
                ", childNum=" + childNum +
                ", childList=" + childList +
                ", cstType=" + cstType +
                '}';
    }
}
