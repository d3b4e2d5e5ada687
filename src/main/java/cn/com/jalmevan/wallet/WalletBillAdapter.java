/*
 * Turns a list of WalletBillDetail records into RecyclerView rows, inflating the bill-detail
 * layout for each new holder. The base adapter gets holders from getViewHolder and fills them
 * through setItem, which passes the record to the holder's bindData. Each holder finds its four
 * text views lazily: a getter reuses its cached view and calls findViewById again only when
 * isNeedNew reports that the cached field needs a fresh lookup.
 */
package cn.com.jalmevan.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.base.OldBaseRecyclerViewAdapter;
import cn.com.jalmevan.base.OldBaseRecyclerViewHolder;
import cn.com.jalmevan.wallet.mode.WalletBillDetail;

import java.util.List;

public class WalletBillAdapter extends OldBaseRecyclerViewAdapter<WalletBillAdapter.BillViewHolder,WalletBillDetail>{

    private LayoutInflater mInflater;


    /**
     * The inflater is built once from the context and reused for every holder.
     */
    public WalletBillAdapter(Context mContext, List<WalletBillDetail> mDataList) {
        super(mContext, mDataList);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected BillViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's root layout params resolve against
        // the list while leaving attachment to the RecyclerView.
        return new BillViewHolder(mInflater.inflate(R.layout.wallet_item_bill_detail,parent,false));
    }

    @Override
    protected void setItem(BillViewHolder holder, int position, WalletBillDetail data) {
        // A null holder or record skips binding, so the row keeps whatever it showed before.
        if(holder!=null && data!=null){
            holder.bindData(data);
        }
    }

    class BillViewHolder extends OldBaseRecyclerViewHolder<WalletBillDetail>{

        TextView tvIncomeTitle;
        TextView tvOrderId;
        TextView tvOrderTime;
        TextView tvAmountChange;

        public BillViewHolder(View itemView) {
            super(itemView);
        }

        public TextView getTvIncomeTitle() {
            if(isNeedNew(tvIncomeTitle)){
                tvIncomeTitle = findViewById(R.id.tvIncomeTitle);
            }
            return tvIncomeTitle;
        }

        public TextView getTvOrderId() {
            if(isNeedNew(tvOrderId)){
                tvOrderId = findViewById(R.id.tvOrderId);
            }
            return tvOrderId;
        }

        public TextView getTvOrderTime() {
            if(isNeedNew(tvOrderTime)){
                tvOrderTime = findViewById(R.id.tvOrderTime);
            }
            return tvOrderTime;
        }

        public TextView getTvAmountChange() {
            if(isNeedNew(tvAmountChange)){
                tvAmountChange = findViewById(R.id.tvAmountChange);
            }
            return tvAmountChange;
        }

        /**
         * Selection is set on every bind, to true or false, so a recycled holder does not carry a
         * selected amount over to a row whose flow is not 1.
         */
        public void bindData(WalletBillDetail data){
            getTvIncomeTitle().setText(data.getSubject());
            getTvOrderId().setText(data.getOrderId());
            getTvOrderTime().setText(data.getCreateTimeStr());
            getTvAmountChange().setText(data.getAmountChange());
            //flow 为 1 时金额显示选中样式
            getTvAmountChange().setSelected(data.getFlow()==1);
        }
    }

}
