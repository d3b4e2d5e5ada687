/*
 * Carries the new login state and optional school-switch data. The one-argument constructor leaves
 * updateSchoolId null and toSelectSchool false.
 */
package cn.com.jalmevan.eventbus;

/**
 * 登录状态改变（粘性事件）
 */
public class LoginChangeEvent {

    public boolean login;
    /** 登录后切换到的学校，空表示不切换 */
    public String updateSchoolId;
    /** 账号没有学校时为 true，需要选择学校 */
    public boolean toSelectSchool;

    public LoginChangeEvent(boolean login) {
        this.login = login;
    }

    public LoginChangeEvent(boolean login, String updateSchoolId, boolean toSelectSchool) {
        this.login = login;
        this.updateSchoolId = updateSchoolId;
        this.toSelectSchool = toSelectSchool;
    }
}
