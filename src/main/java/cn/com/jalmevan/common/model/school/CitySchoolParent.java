/*
 * Holds the opening and preparing district groups and merges them into one display list.
 */
package cn.com.jalmevan.common.model.school;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CitySchoolParent {
    @SerializedName("opening")
    private List<SchoolEntity> opening;
    @SerializedName("prepare")
    private List<SchoolEntity> prepare;

    private List<SchoolEntity> allSchool;

    public void setOpening(List<SchoolEntity> opening) {
        this.opening = opening;
    }

    public void setPrepare(List<SchoolEntity> prepare) {
        this.prepare = prepare;
    }

    public List<SchoolEntity> getOpening() {
        return opening;
    }

    public List<SchoolEntity> getPrepare() {
        return prepare;
    }

    //【顶部——已开放学校——  底部 筹备中即将开放学校】
    public List<SchoolEntity> getAllSchool() {
        // The merged list is built once and cached. For example, opening [A, B] and prepare [C]
        // give [A, B, title row, C], while an empty or null prepare list adds no title row. Setter
        // calls made later do not change the cached list.
        if (allSchool != null) {
            return allSchool;
        }
        allSchool = new ArrayList<>();
        if (opening != null && !opening.isEmpty()) {
            allSchool.addAll(opening);
        }
        if (prepare != null && !prepare.isEmpty()) {
            allSchool.add(new SchoolEntity("——筹备中，即将开放学校——"));
            allSchool.addAll(prepare);
        }

        return allSchool;
    }
}
