/*
 * Binds an order-detail layout to one AllOrderDetailBean by joining string-resource labels to the
 * bean's values and writing the results into text views. The constructor maps the inflated views
 * into fields and calls invalidateAll, so a first bind is queued even before any bean arrives.
 * setData stores the bean, marks bit 0x1 and asks for a rebind. executeBindings later reads and
 * clears the dirty bits, then rewrites every bound text in one pass. The dirty mask is guarded by
 * synchronizing on the binding, but mData is written outside that lock. The static inflate and
 * bind methods create instances and reject a root view whose tag does not match this layout.
 */
package cn.com.jalmevan.distribution.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.jalmevan.distribution.BR;
import cn.com.jalmevan.distribution.R;

public class AllorderDetailinfoFragmentBinding extends ViewDataBinding {

	/**
	 * This layout has no included sub-layouts, so null is what mapBindings receives here.
	 */
	private static final IncludedLayouts sIncludes = null;

	/**
	 * Maps view ids to slots 16 to 22 of the bindings array. These views are found by id and carry
	 * no expressions, so the constructor leaves their tags alone.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout, 16);
		sViewsWithIds.put(R.id.imgStart, 17);
		sViewsWithIds.put(R.id.imgEnd, 18);
		sViewsWithIds.put(R.id.pickUp, 19);
		sViewsWithIds.put(R.id.dropOff, 20);
		sViewsWithIds.put(R.id.tvCreateTime, 21);
		sViewsWithIds.put(R.id.listview, 22);
	}

	public final android.widget.TextView dropOff;
	public final android.widget.ImageView imgEnd;
	public final android.widget.ImageView imgStart;
	public final android.widget.LinearLayout layout;
	public final cn.com.jalmevan.widget.forscrollview.ListViewForScrollView listview;
	private final android.widget.ScrollView scrollRoot;
	private final android.widget.TextView deliveryOrderNoView;
	private final android.widget.TextView sourceView;
	private final android.widget.TextView orderNoView;
	private final android.widget.TextView noteView;
	private final android.widget.TextView totalView;
	private final android.widget.TextView statusView;
	private final android.widget.TextView deliveryFeeView;
	private final android.widget.TextView deliveredView;
	public final android.widget.TextView pickUp;
	public final android.widget.TextView tvCreateTime;
	public final android.widget.TextView tvCustomrTel;
	public final android.widget.TextView tvEnd;
	public final android.widget.TextView tvLabel;
	public final android.widget.TextView tvShopName;
	public final android.widget.TextView tvShopTel;
	public final android.widget.TextView tvStart;
	public final android.widget.TextView tvUserName;
	// variables
	private cn.com.jalmevan.distribution.mode.AllOrderDetailBean mData;
	/**
	 * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
	 * any bind. Bit 0x1 means a new bean was set, and bit 0x2 means a full refresh was requested.
	 */
	private long mDirtyFlags = -1L;

	public AllorderDetailinfoFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// There are 23 slots. Slots 0 to 15 are views found through their layout tags, and slots
		// 16 to 22 come from sViewsWithIds, so every index cast below must stay in step with the
		// layout file.
		final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
		this.dropOff = (android.widget.TextView) bindings[20];
		this.imgEnd = (android.widget.ImageView) bindings[18];
		this.imgStart = (android.widget.ImageView) bindings[17];
		this.layout = (android.widget.LinearLayout) bindings[16];
		this.listview = (cn.com.jalmevan.widget.forscrollview.ListViewForScrollView) bindings[22];
		this.scrollRoot = (android.widget.ScrollView) bindings[0];
		// Each tagged view has its tag cleared once it is mapped; the id-only views skip this
		// step, and the root gets its tag from setRootTag below.
		this.scrollRoot.setTag(null);
		this.deliveryOrderNoView = (android.widget.TextView) bindings[1];
		this.deliveryOrderNoView.setTag(null);
		this.sourceView = (android.widget.TextView) bindings[10];
		this.sourceView.setTag(null);
		this.orderNoView = (android.widget.TextView) bindings[11];
		this.orderNoView.setTag(null);
		this.noteView = (android.widget.TextView) bindings[12];
		this.noteView.setTag(null);
		this.totalView = (android.widget.TextView) bindings[14];
		this.totalView.setTag(null);
		this.statusView = (android.widget.TextView) bindings[15];
		this.statusView.setTag(null);
		this.deliveryFeeView = (android.widget.TextView) bindings[2];
		this.deliveryFeeView.setTag(null);
		this.deliveredView = (android.widget.TextView) bindings[3];
		this.deliveredView.setTag(null);
		this.pickUp = (android.widget.TextView) bindings[19];
		this.tvCreateTime = (android.widget.TextView) bindings[21];
		this.tvCustomrTel = (android.widget.TextView) bindings[8];
		this.tvCustomrTel.setTag(null);
		this.tvEnd = (android.widget.TextView) bindings[9];
		this.tvEnd.setTag(null);
		this.tvLabel = (android.widget.TextView) bindings[13];
		this.tvLabel.setTag(null);
		this.tvShopName = (android.widget.TextView) bindings[4];
		this.tvShopName.setTag(null);
		this.tvShopTel = (android.widget.TextView) bindings[5];
		this.tvShopTel.setTag(null);
		this.tvStart = (android.widget.TextView) bindings[6];
		this.tvStart.setTag(null);
		this.tvUserName = (android.widget.TextView) bindings[7];
		this.tvUserName.setTag(null);
		setRootTag(root);
		// Queues the first bind, so the label views are written even if setData is never called.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// This is an assignment, not an OR, so a pending 0x1 bit is replaced. That has no
			// effect on output, because either bit triggers the same full rewrite in
			// executeBindings.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Returns true from construction until the first executeBindings clears the mask, and
			// again after each setData or invalidateAll.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only the data variable id is accepted; any other id returns false and changes nothing. A
		// value of the wrong type makes the cast throw ClassCastException.
		switch (variableId) {
		case BR.data:
			setData((cn.com.jalmevan.distribution.mode.AllOrderDetailBean) variable);
			return true;
		default:
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * The bean is stored before the lock. Bit 0x1 is then ORed in under the lock, so a pending 0x2
	 * bit is kept, and the rebind request does the actual text update later.
	 */
	public void setData(cn.com.jalmevan.distribution.mode.AllOrderDetailBean Data) {
		this.mData = Data;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.data);
		super.requestRebind();
	}

	public cn.com.jalmevan.distribution.mode.AllOrderDetailBean getData() {
		return mData;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Takes a snapshot and clears the mask under the lock. A setData that arrives while views
		// are being written sets a fresh bit and causes another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String dataCustomerName = null;
		java.lang.String dataCustomerTel = null;
		java.lang.String deliveredViewAndroidStringDeliveredDataDeliveryDate = null;
		java.lang.String deliveredViewAndroidStringDeliveredDataDeliveryDateDataDeliveryTime = null;
		java.lang.String dataOrderCode = null;
		java.lang.String totalViewAndroidStringTotal3AndroidStringMoney2DataOrderAmount = null;
		java.lang.String sourceViewAndroidStringSourceDataSysName = null;
		java.lang.String dataPickUpPlace = null;
		java.lang.String deliveryFeeViewAndroidStringMoney2DataDeliveryFee = null;
		java.lang.String dataDeliveryTime = null;
		java.lang.String dataOrderAmount = null;
		java.lang.String totalViewAndroidStringTotal3 = null;
		java.lang.String dataCode = null;
		int dataOrderShortNum = 0;
		java.lang.String noteViewAndroidStringNoteDataOrderComment = null;
		java.lang.String noteViewAndroidStringNote = null;
		java.lang.String tvLabelAndroidStringIdentificationCodeInteger0DataOrderShortNum = null;
		java.lang.String dataCustomerAddress = null;
		java.lang.String dataOrderStatusName = null;
		java.lang.String deliveryOrderNoViewAndroidStringDeliveryOrdeStringDataCode = null;
		java.lang.String orderNoViewAndroidStringOrderOrderNoDataOrderCode = null;
		java.lang.String dataShopTel = null;
		java.lang.String dataDeliveryDate = null;
		java.lang.String dataShopName = null;
		cn.com.jalmevan.distribution.mode.AllOrderDetailBean data = mData;
		java.lang.String deliveredViewAndroidStringDelivered = null;
		java.lang.String dataSysName = null;
		java.lang.String dataOrderComment = null;
		java.lang.String tvLabelAndroidStringIdentificationCode = null;
		java.lang.String orderNoViewAndroidStringOrderOrderNo = null;
		java.lang.String dataDeliveryFee = null;
		java.lang.String deliveryOrderNoViewAndroidStringDeliveryOrdeString = null;
		java.lang.String deliveryFeeViewAndroidStringMoney2 = null;
		java.lang.String totalViewAndroidStringTotal3AndroidStringMoney2 = null;

		// Both bits lead to the same work: the bean is reread and every string is rebuilt, whether
		// only the bean changed or everything was invalidated.
		if ((dirtyFlags & 0x3L) != 0) {

			// With a null bean, every String stays null and dataOrderShortNum stays 0.
			// StringBuilder appends a null String as the text "null", so the order-number view
			// ends in "null" and the identification-code view ends in 0.
			if (data != null) {
				// read data.customerName
				dataCustomerName = data.getCustomerName();
				// read data.customerTel
				dataCustomerTel = data.getCustomerTel();
				// read data.orderCode
				dataOrderCode = data.getOrderCode();
				// read data.pickUpPlace
				dataPickUpPlace = data.getPickUpPlace();
				// read data.deliveryTime
				dataDeliveryTime = data.getDeliveryTime();
				// read data.orderAmount
				dataOrderAmount = data.getOrderAmount();
				// read data.code
				dataCode = data.getCode();
				// read data.orderShortNum
				dataOrderShortNum = data.getOrderShortNum();
				// read data.customerAddress
				dataCustomerAddress = data.getCustomerAddress();
				// read data.orderStatusName
				dataOrderStatusName = data.getOrderStatusName();
				// read data.shopTel
				dataShopTel = data.getShopTel();
				// read data.deliveryDate
				dataDeliveryDate = data.getDeliveryDate();
				// read data.shopName
				dataShopName = data.getShopName();
				// read data.deliveryFee
				dataDeliveryFee = data.getDeliveryFee();
				// read data.sysName
				dataSysName = data.getSysName();
				// read data.orderComment
				dataOrderComment = data.getOrderComment();
			}
			// Label strings are fetched from each view's Resources on every pass rather than
			// cached in fields.
			totalViewAndroidStringTotal3 = totalView.getResources().getString(R.string.total3);
			totalViewAndroidStringTotal3AndroidStringMoney2 = totalView.getResources().getString(R.string.money2);
			deliveryOrderNoViewAndroidStringDeliveryOrdeString = deliveryOrderNoView.getResources()
					.getString(R.string.delivery_order_no);
			deliveredViewAndroidStringDelivered = deliveredView.getResources().getString(R.string.delivered);
			deliveryFeeViewAndroidStringMoney2 = deliveryFeeView.getResources().getString(R.string.money2);
			tvLabelAndroidStringIdentificationCode = tvLabel.getResources().getString(R.string.identification_code);
			noteViewAndroidStringNote = noteView.getResources().getString(R.string.note);
			orderNoViewAndroidStringOrderOrderNo = orderNoView.getResources().getString(R.string.order_no);

			// Despite its name, this holds only the money2 string followed by the order amount.
			// For example, money2 "X" and amount "12.5" give "X12.5".
			totalViewAndroidStringTotal3AndroidStringMoney2DataOrderAmount = new java.lang.StringBuilder()
					.append(totalViewAndroidStringTotal3AndroidStringMoney2).append(dataOrderAmount).toString();
			deliveryOrderNoViewAndroidStringDeliveryOrdeStringDataCode = new java.lang.StringBuilder()
					.append(deliveryOrderNoViewAndroidStringDeliveryOrdeString).append("\uff1a").append(dataCode)
					.toString();
			// Reuses the variable that held the total3 label. It becomes total3, then the escaped
			// separator literal, then the money2-plus-amount text built just above, so this must
			// run after that line.
			totalViewAndroidStringTotal3 = new java.lang.StringBuilder().append(totalViewAndroidStringTotal3)
					.append("\uff1a").append(totalViewAndroidStringTotal3AndroidStringMoney2DataOrderAmount)
					.toString();
			// Built in two steps: here the delivered label, the separator and the delivery date;
			// below, a space and the delivery time are appended, giving delivered + separator +
			// date + " " + time.
			deliveredViewAndroidStringDeliveredDataDeliveryDate = new java.lang.StringBuilder()
					.append(deliveredViewAndroidStringDelivered).append("\uff1a").append(dataDeliveryDate)
					.toString();
			deliveryFeeViewAndroidStringMoney2DataDeliveryFee = new java.lang.StringBuilder()
					.append(deliveryFeeViewAndroidStringMoney2).append(dataDeliveryFee).toString();
			// Unlike the other lines, this prefix is a fixed escaped literal rather than a
			// resource string, followed directly by the bean's sysName.
			sourceViewAndroidStringSourceDataSysName = new java.lang.StringBuilder()
					.append("\u6765\u6e90\uff1a\u793a\u4f8b\u5e73\u53f0-").append(dataSysName).toString();
			// The int short number is appended in decimal; a value of 7 yields the
			// identification-code label, the separator and "7".
			tvLabelAndroidStringIdentificationCodeInteger0DataOrderShortNum = new java.lang.StringBuilder()
					.append(tvLabelAndroidStringIdentificationCode).append("\uff1a").append(dataOrderShortNum)
					.toString();
			noteViewAndroidStringNoteDataOrderComment = new java.lang.StringBuilder().append(noteViewAndroidStringNote)
					.append("\uff1a").append(dataOrderComment).toString();
			orderNoViewAndroidStringOrderOrderNoDataOrderCode = new java.lang.StringBuilder()
					.append(orderNoViewAndroidStringOrderOrderNo).append("\uff1a").append(dataOrderCode).toString();
			deliveredViewAndroidStringDeliveredDataDeliveryDateDataDeliveryTime = new java.lang.StringBuilder()
					.append(deliveredViewAndroidStringDeliveredDataDeliveryDate).append(" ").append(dataDeliveryTime)
					.toString();
		}
		// Uses the same mask test as the first block. Every string written here was computed there
		// under the identical condition, so the two tests must change together.
		if ((dirtyFlags & 0x3L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryOrderNoView,
					deliveryOrderNoViewAndroidStringDeliveryOrdeStringDataCode);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.sourceView,
					sourceViewAndroidStringSourceDataSysName);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNoView,
					orderNoViewAndroidStringOrderOrderNoDataOrderCode);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.noteView,
					noteViewAndroidStringNoteDataOrderComment);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.totalView,
					totalViewAndroidStringTotal3);
			// The status, phone, address, shop and name views receive the raw bean values with no
			// label, and receive null when the bean is null.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, dataOrderStatusName);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.deliveryFeeView,
					deliveryFeeViewAndroidStringMoney2DataDeliveryFee);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.deliveredView,
					deliveredViewAndroidStringDeliveredDataDeliveryDateDataDeliveryTime);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomrTel, dataCustomerTel);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEnd, dataCustomerAddress);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel,
					tvLabelAndroidStringIdentificationCodeInteger0DataOrderShortNum);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopName, dataShopName);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopTel, dataShopTel);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStart, dataPickUpPlace);
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, dataCustomerName);
		}
	}

	/**
	 * Overload that uses the default binding component.
	 */
	public static AllorderDetailinfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static AllorderDetailinfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, DataBindingComponent bindingComponent) {

		// Inflates the layout inside the given parent through DataBindingUtil, which returns the
		// binding for this layout id.
		return DataBindingUtil.<AllorderDetailinfoFragmentBinding>inflate(inflater, R.layout.allorder_detailinfo_fragment, root,
				attachToRoot, bindingComponent);
	}

	public static AllorderDetailinfoFragmentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static AllorderDetailinfoFragmentBinding inflate(LayoutInflater inflater,
			DataBindingComponent bindingComponent) {
		// Inflates with no parent and attachToRoot false, so no container layout params are
		// applied; bind then checks the tag and wraps the view.
		final View view = inflater.inflate(R.layout.allorder_detailinfo_fragment, null, false);
		return bind(view, bindingComponent);

	}

	public static AllorderDetailinfoFragmentBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static AllorderDetailinfoFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		// The tag must name this layout exactly; any other view throws RuntimeException before the
		// constructor casts slots to view types.
		if (!"layout/allorder_detailinfo_fragment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new AllorderDetailinfoFragmentBinding(bindingComponent, view);

	}

}
