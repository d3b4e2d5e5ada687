/*
 * Models one order offered for grabbing or delivery. Gson parses it from the keys named in
 * @SerializedName, and Android passes it between components as a Parcelable. Unannotated fields
 * such as customer details, coordinates, display strings and the show-more flag are matched by
 * field name when present, or else set by callers. writeToParcel and the Parcel constructor must
 * visit the same fields in the same order with the same types, and the nested goods list goes
 * through its own CREATOR. The object is mutable and checks none of its values.
 */
package cn.com.jalmevan.distribution.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StarGraborderBean implements Parcelable {
    @SerializedName("code")
    private String code;//订单编号
    /**
     * A separate JSON key from code; both are stored and parcelled independently, and nothing here
     * keeps them equal.
     */
    @SerializedName("orderCode")
    private String orderCode;//订单编号
    /**
     * orderCreateTime and createTime come from different keys; neither is computed from the other.
     */
    @SerializedName("orderCreateTime")
    private long  orderCreateTime;//下单时间
    @SerializedName("orderShortNum")
    private int orderShortNum;//订单短号
    @SerializedName("sysCode")
    private int sysCode;
    @SerializedName("orderComment")
    private String orderComment;
    @SerializedName("orderContent")
    private String orderContent;
    @SerializedName("deliveryTime")
    private String deliveryTime;//配送时间
    @SerializedName("orderAmount")
    private String orderAmount;
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("orderIsBook")
    private int orderIsBook;
    @SerializedName("shopId")
    private int shopId;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("shopTel")
    private String shopTel;
    @SerializedName("pickUpPlace")
    private String pickUpPlace;
    @SerializedName("deliveryUserId")
    private String deliveryUserId;
    @SerializedName("deliveryUserName")
    private String deliveryUserName;
    @SerializedName("deliveryUserTel")
    private String deliveryUserTel;
    @SerializedName("deliveryFee")
    private String deliveryFee;//配送费
    @SerializedName("status")
    private int status;
    @SerializedName("orderGoods")
    private List<OrderGoodsEntity> orderGoods;//商品
    @SerializedName("createTime")
    private long createTime;//下单时间
    /**
     * A snapshot taken at parse time; nothing in this class counts it down, and it reads 0 when
     * the key is absent.
     */
    @SerializedName(value = "elapsedTime")
    private long elapsedTime;//剩余时间

    private String sysName;
    private String customerTel;
    private String customerName;
    private String customerAddress;

    /**
     * Not written by writeToParcel, so it is null after a parcel round trip and has to be rebuilt.
     */
    private String orderCreateTimeStr;// 下单时间的缓存
    private String deliveryId;
    /**
     * Stored as an int so it can be parcelled with writeInt; isArchive() turns it into a boolean.
     */
    private int isArchive;
    /**
     * A display string kept apart from deliveryFee; neither is derived from the other here.
     */
    private String showDeliveryFee;
    /**
     * Boxed Doubles, so a missing coordinate stays null instead of 0.0; they are parcelled with
     * writeValue, which records the null.
     */
    private Double shopLonDou;
    private Double shopLatDou;
    private Double addressLonDou;
    private Double addressLatDou;
    /**
     * A UI expand state, parcelled as one byte.
     */
    private boolean isShowMore;
    private String deliveryDate;

    public String getOrderCreateTimeStr() {
        return orderCreateTimeStr;
    }

    public void setOrderCreateTimeStr(String orderCreateTimeStr) {
        this.orderCreateTimeStr = orderCreateTimeStr;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getShowDeliveryFee() {
        return showDeliveryFee;
    }

    public void setShowDeliveryFee(String showDeliveryFee) {
        this.showDeliveryFee = showDeliveryFee;
    }

    /**
     * Only the stored value 1 counts as archived; 0, 2 or any other int returns false.
     */
    public boolean isArchive() {
        return isArchive == 1;
    }

    /**
     * Takes the raw int, so the caller chooses the code; isArchive() reports true only for 1.
     */
    public void setIsArchive(int isArchive) {
        this.isArchive = isArchive;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public int getOrderShortNum() {
        return orderShortNum;
    }

    public void setOrderShortNum(int orderShortNum) {
        this.orderShortNum = orderShortNum;
    }

    public int getSysCode() {
        return sysCode;
    }

    public void setSysCode(int sysCode) {
        this.sysCode = sysCode;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public String getOrderContent() {
        return orderContent;
    }

    public void setOrderContent(String orderContent) {
        this.orderContent = orderContent;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderIsBook() {
        return orderIsBook;
    }

    public void setOrderIsBook(int orderIsBook) {
        this.orderIsBook = orderIsBook;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getPickUpPlace() {
        return pickUpPlace;
    }

    public void setPickUpPlace(String pickUpPlace) {
        this.pickUpPlace = pickUpPlace;
    }

    public String getDeliveryUserId() {
        return deliveryUserId;
    }

    public void setDeliveryUserId(String deliveryUserId) {
        this.deliveryUserId = deliveryUserId;
    }

    public String getDeliveryUserName() {
        return deliveryUserName;
    }

    public void setDeliveryUserName(String deliveryUserName) {
        this.deliveryUserName = deliveryUserName;
    }

    public String getDeliveryUserTel() {
        return deliveryUserTel;
    }

    public void setDeliveryUserTel(String deliveryUserTel) {
        this.deliveryUserTel = deliveryUserTel;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * Returns the field itself, not a copy, so a caller's edits change this order; it is null when
     * the JSON had no orderGoods.
     */
    public List<OrderGoodsEntity> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<OrderGoodsEntity> orderGoods) {
        this.orderGoods = orderGoods;
    }

    /**
     * One ordered item with title, quantity and price text. It writes its three fields in the same
     * order the Parcel constructor reads them, which lets the outer bean parcel a whole list of
     * items.
     */
    public static class OrderGoodsEntity  implements Parcelable {
        @SerializedName("title")
        private String title;
        @SerializedName("number")
        private int number;
        @SerializedName("salePrice")
        private String salePrice;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order title, number, salePrice must match the Parcel constructor below, or the
         * fields are read back shifted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeInt(this.number);
            dest.writeString(this.salePrice);
        }

        /**
         * A no-argument constructor, which Gson calls before filling the fields and which callers
         * use to build items by hand.
         */
        public OrderGoodsEntity() {
        }

        protected OrderGoodsEntity(Parcel in) {
            this.title = in.readString();
            this.number = in.readInt();
            this.salePrice = in.readString();
        }

        /**
         * Parcelable requires this static field; the outer class hands it to createTypedArrayList
         * to rebuild orderGoods.
         */
        public static final Creator<OrderGoodsEntity> CREATOR = new Creator<OrderGoodsEntity>() {
            @Override
            public OrderGoodsEntity createFromParcel(Parcel source) {
                return new OrderGoodsEntity(source);
            }

            @Override
            public OrderGoodsEntity[] newArray(int size) {
                return new OrderGoodsEntity[size];
            }
        };
    }

    public Double getShopLonDou() {
        return shopLonDou;
    }

    public void setShopLonDou(Double shopLonDou) {
        this.shopLonDou = shopLonDou;
    }

    public Double getShopLatDou() {
        return shopLatDou;
    }

    public void setShopLatDou(Double shopLatDou) {
        this.shopLatDou = shopLatDou;
    }

    public Double getAddressLonDou() {
        return addressLonDou;
    }

    public void setAddressLonDou(Double addressLonDou) {
        this.addressLonDou = addressLonDou;
    }

    public Double getAddressLatDou() {
        return addressLatDou;
    }

    public void setAddressLatDou(Double addressLatDou) {
        this.addressLatDou = addressLatDou;
    }

    /**
     * Gson uses this no-argument constructor, so every field it does not find in the JSON keeps
     * its Java default.
     */
    public StarGraborderBean() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in one fixed order, which the Parcel constructor must mirror exactly. For
     * example, deliveryDate comes between deliveryTime and orderAmount, and customerAddress comes
     * before orderGoods. If a writeInt were inserted before orderStatus without a matching
     * readInt, orderStatus would receive the new value and every later field would be read one
     * slot off. orderCreateTimeStr is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.orderCode);
        dest.writeLong(this.orderCreateTime);
        dest.writeInt(this.orderShortNum);
        dest.writeInt(this.sysCode);
        dest.writeString(this.sysName);
        dest.writeString(this.orderComment);
        dest.writeString(this.orderContent);
        dest.writeString(this.deliveryTime);
        dest.writeString(this.deliveryDate);
        dest.writeString(this.orderAmount);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.orderIsBook);
        dest.writeInt(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopTel);
        dest.writeString(this.pickUpPlace);
        dest.writeString(this.deliveryUserId);
        dest.writeString(this.deliveryUserName);
        dest.writeString(this.deliveryUserTel);
        dest.writeString(this.deliveryFee);
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeLong(this.elapsedTime);
        dest.writeString(this.customerAddress);
        // writeTypedList writes the length first and writes a marker for a null list, which
        // createTypedArrayList reads back as null.
        dest.writeTypedList(this.orderGoods);
        dest.writeString(this.customerTel);
        dest.writeString(this.customerName);
        dest.writeString(this.deliveryId);
        dest.writeInt(this.isArchive);
        dest.writeString(this.showDeliveryFee);
        // writeValue tags each value with its type, so null coordinates survive the round trip.
        dest.writeValue(this.shopLonDou);
        dest.writeValue(this.shopLatDou);
        dest.writeValue(this.addressLonDou);
        dest.writeValue(this.addressLatDou);
        // The boolean is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isShowMore ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly writeToParcel's order and types; CREATOR is its entry point.
     */
    protected StarGraborderBean(Parcel in) {
        this.code = in.readString();
        this.orderCode = in.readString();
        this.orderCreateTime = in.readLong();
        this.orderShortNum = in.readInt();
        this.sysCode = in.readInt();
        this.sysName = in.readString();
        this.orderComment = in.readString();
        this.orderContent = in.readString();
        this.deliveryTime = in.readString();
        this.deliveryDate = in.readString();
        this.orderAmount = in.readString();
        this.orderStatus = in.readInt();
        this.orderIsBook = in.readInt();
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.shopTel = in.readString();
        this.pickUpPlace = in.readString();
        this.deliveryUserId = in.readString();
        this.deliveryUserName = in.readString();
        this.deliveryUserTel = in.readString();
        this.deliveryFee = in.readString();
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.elapsedTime = in.readLong();
        this.customerAddress = in.readString();
        // Rebuilds the goods through the nested CREATOR; a list written as null comes back as
        // null.
        this.orderGoods = in.createTypedArrayList(OrderGoodsEntity.CREATOR);
        this.customerTel = in.readString();
        this.customerName = in.readString();
        this.deliveryId = in.readString();
        this.isArchive = in.readInt();
        this.showDeliveryFee = in.readString();
        // The cast is needed because readValue returns Object; the class loader lets it resolve
        // the stored type.
        this.shopLonDou = (Double) in.readValue(Double.class.getClassLoader());
        this.shopLatDou = (Double) in.readValue(Double.class.getClassLoader());
        this.addressLonDou = (Double) in.readValue(Double.class.getClassLoader());
        this.addressLatDou = (Double) in.readValue(Double.class.getClassLoader());
        this.isShowMore = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild the bean from a Parcel, for example
     * when the bean travels in an Intent extra; newArray supports arrays of beans.
     */
    public static final Creator<StarGraborderBean> CREATOR = new Creator<StarGraborderBean>() {
        @Override
        public StarGraborderBean createFromParcel(Parcel source) {
            return new StarGraborderBean(source);
        }

        @Override
        public StarGraborderBean[] newArray(int size) {
            return new StarGraborderBean[size];
        }
    };
}
