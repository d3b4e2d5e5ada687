/*
 * Holds the opening and preparing City lists. The getters never return null: when a list is unset
 * they hand back a new empty list that is not stored.
 */
package cn.com.jalmevan.common.model.school;

import java.util.ArrayList;
import java.util.List;

public class CityParent {
    private List<City> opening;
    private List<City> prepare;

    public List<City> getOpening() {
        return opening == null ? new ArrayList<>() : opening;
    }

    public void setOpening(List<City> opening) {
        this.opening = opening;
    }

    public List<City> getPrepare() {
        return prepare == null ? new ArrayList<>() : prepare;
    }

    public void setPrepare(List<City> prepare) {
        this.prepare = prepare;
    }
}
