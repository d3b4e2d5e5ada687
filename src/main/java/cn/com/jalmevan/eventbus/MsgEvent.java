/*
 * Carries one message for an event bus: a free-form msg and, for cart badge updates, a type, two
 * levels of cart key (category and id) and a count. The is* methods match type against the four
 * TYPE_ constants, so a subscriber can tell which kind of cart the count belongs to.
 */
package cn.com.jalmevan.eventbus;

/**
 * 购物车数量改变 被订阅者
 */

public class MsgEvent {

    /**
     * The is* checks compare type by exact string equality, so publishers should pass these
     * constants rather than retyped text.
     */
    public static final String TYPE_BRAND = "brand";
    public static final String TYPE_SUPPER_MARKET = "supper_market";
    public static final String TYPE_MOOMBOX = "moombox";
    public static final String TYPE_BREAKFAST = "breakfrast";

    public String type;//分类
    public String msg;//自定义额外参数
    // 购物车小红点
    public String category;//第一层购物车
    public String id;//第二层购物车
    public int count;//购物车数量

    /**
     * Leaves type null and count 0, so every is* check returns false for such an event.
     */
    public MsgEvent(String msg) {
        this.msg = msg;
    }

    public MsgEvent(String type, String msg, String category, String id, int count) {
        this.type = type;
        this.msg = msg;
        this.category = category;
        this.id = id;
        this.count = count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isBrand() {
        return TYPE_BRAND.equals(type);
    }

    public boolean isMarket() {
        return TYPE_SUPPER_MARKET.equals(type);
    }

    public boolean isMoomBox() {
        return TYPE_MOOMBOX.equals(type);
    }

    public boolean isBreakFast() {
        return TYPE_BREAKFAST.equals(type);
    }

    @Override
    public String toString() {
        return "MsgEvent{" +
                "msg='" + msg + '\'' +
                ", category='" + category + '\'' +
                ", id='" + id + '\'' +
                ", count=" + count +
                ", type='" + type + '\'' +
                '}';
    }
}
