/*
 * Binds a count layout to one OrderCountBean, writing only the bean's total price and income into
 * two text views. The remaining mapped text views are public fields and are never written here.
 * The constructor maps 13 slots and calls invalidateAll. setData stores the bean and sets bit 0x1.
 * executeBindings snapshots and clears the mask under the lock before writing both texts. The
 * static inflate and bind methods build instances and reject views not tagged for this layout.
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

public class StarordercountFragmentBinding extends ViewDataBinding {

	private static final IncludedLayouts sIncludes = null;

	/**
	 * Ten id-only views fill slots 3 to 12; slots 0 to 2 are the tagged root, tvPrice and
	 * incomeView.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tvDate, 3);
		sViewsWithIds.put(R.id.tvCount, 4);
		sViewsWithIds.put(R.id.tvTakingNum, 5);
		sViewsWithIds.put(R.id.tvDeliverNum, 6);
		sViewsWithIds.put(R.id.tvServiceNum, 7);
		sViewsWithIds.put(R.id.tvConveyNum, 8);
		sViewsWithIds.put(R.id.tvTotalPrice, 9);
		sViewsWithIds.put(R.id.tvIncome, 10);
		sViewsWithIds.put(R.id.tvPrevious, 11);
		sViewsWithIds.put(R.id.tvNext, 12);
	}

	public final android.widget.TextView tvConveyNum;
	public final android.widget.TextView tvCount;
	public final android.widget.TextView tvDate;
	public final android.widget.TextView tvDeliverNum;
	public final android.widget.TextView tvIncome;
	public final android.widget.TextView tvNext;
	public final android.widget.TextView tvPrevious;
	public final android.widget.TextView tvPrice;
	public final android.widget.TextView tvServiceNum;
	public final android.widget.TextView tvTakingNum;
	public final android.widget.TextView tvTotalPrice;
	private final android.widget.RelativeLayout rootLayout;
	private final android.widget.TextView incomeView;
	// variables
	private cn.com.jalmevan.distribution.mode.OrderCountBean mData;
	/**
	 * The all-ones start value is replaced by 0x2 in the constructor; 0x1 marks a newly set bean.
	 */
	private long mDirtyFlags = -1L;

	public StarordercountFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// The indexes cast below must match the 13 slots: tagged views at 0 to 2 have their tags
		// cleared, and id views at 3 to 12 keep theirs.
		final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
		this.rootLayout = (android.widget.RelativeLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.incomeView = (android.widget.TextView) bindings[2];
		this.incomeView.setTag(null);
		this.tvConveyNum = (android.widget.TextView) bindings[8];
		this.tvCount = (android.widget.TextView) bindings[4];
		this.tvDate = (android.widget.TextView) bindings[3];
		this.tvDeliverNum = (android.widget.TextView) bindings[6];
		this.tvIncome = (android.widget.TextView) bindings[10];
		this.tvNext = (android.widget.TextView) bindings[12];
		this.tvPrevious = (android.widget.TextView) bindings[11];
		this.tvPrice = (android.widget.TextView) bindings[1];
		this.tvPrice.setTag(null);
		this.tvServiceNum = (android.widget.TextView) bindings[7];
		this.tvTakingNum = (android.widget.TextView) bindings[5];
		this.tvTotalPrice = (android.widget.TextView) bindings[9];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces rather than ORs the mask; either bit leads to the same rewrite of both
			// texts.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only the data variable id is handled; other ids return false, and a bean of the wrong
		// type makes the cast throw ClassCastException.
		switch (variableId) {
		case BR.data:
			setData((cn.com.jalmevan.distribution.mode.OrderCountBean) variable);
			return true;
		default:
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * The bean is stored outside the lock, while bit 0x1 is ORed under it so a pending invalidate
	 * bit survives.
	 */
	public void setData(cn.com.jalmevan.distribution.mode.OrderCountBean Data) {
		this.mData = Data;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.data);
		super.requestRebind();
	}

	public cn.com.jalmevan.distribution.mode.OrderCountBean getData() {
		return mData;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Clearing under the lock means a setData during the view writes triggers another pass.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String dataOrderTotalPrice = null;
		cn.com.jalmevan.distribution.mode.OrderCountBean data = mData;
		java.lang.String dataIncome = null;

		// With a null bean, both strings stay null and both views receive null; otherwise both
		// getters are reread on every pass.
		if ((dirtyFlags & 0x3L) != 0) {

			if (data != null) {
				// read data.orderTotalPrice
				dataOrderTotalPrice = data.getOrderTotalPrice();
				// read data.income
				dataIncome = data.getIncome();
			}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			android.databinding.adapters.TextViewBindingAdapter.setText(this.incomeView, dataIncome);
			// The total price goes to tvPrice at slot 1, not to tvTotalPrice, which this class
			// never writes.
			android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, dataOrderTotalPrice);
		}
	}

	public static StarordercountFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static StarordercountFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot, DataBindingComponent bindingComponent) {

		return DataBindingUtil.<StarordercountFragmentBinding>inflate(inflater, R.layout.starordercount_fragment, root,
				attachToRoot, bindingComponent);
	}

	public static StarordercountFragmentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	public static StarordercountFragmentBinding inflate(LayoutInflater inflater,
			DataBindingComponent bindingComponent) {
		final View view = inflater.inflate(R.layout.starordercount_fragment, null, false);
		return bind(view, bindingComponent);

	}

	public static StarordercountFragmentBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static StarordercountFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
		// Any view not tagged for this layout throws RuntimeException before the constructor casts
		// its slots.
		if (!"layout/starordercount_fragment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new StarordercountFragmentBinding(bindingComponent, view);

	}

}
