/*
 * Lists the orders that match either a scanned code or a phone number typed into a popup, and lets
 * the user act on each order. The arguments decide the mode: a non-empty "key-string" means scan
 * mode and loads at once, otherwise a number popup collects input for loadPhoneData. Both loads
 * refill the list that the adapter shares. The row button then calls loadReceiveOrder or
 * loadReceipt, depending on the "key-boolean" flag, and each of these trims the list. After an
 * action, the popup's input is cleared in phone mode, and in scan mode the screen closes.
 */
package cn.com.jalmevan.distribution;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.adapter.recyclerview.CommonAdapter;
import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.distribution.mode.StarGraborderBean;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.distribution.widget.CstInputNumPopWindow;
import cn.com.jalmevan.distribution.widget.DialogUtil;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.BaseDialogRequestLisenter;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/distribution/receiveOrderList")
public class ReceiveOrderListFragment extends BaseFragment  {

    private RecyclerView recyclerview;
    /**
     * The same list object is handed to the adapter, so every change here only needs
     * notifyDataSetChanged to show.
     */
    private List<StarGraborderBean> starGraborderList = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * The scanned code from the arguments. When it is null or empty the screen runs in phone mode.
     */
    private String result;
    /**
     * Created only in phone mode. The action callbacks use null here to tell that they are in scan
     * mode.
     */
    private CstInputNumPopWindow cstInputNumPopWindow;
    /**
     * Chooses the row button's label and action, and is sent to the server as 1 or 0 by both list
     * queries.
     */
    private boolean isReceiveOrder;


    @Override
    protected int getLayoutId() {
        return R.layout.receive_order_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults, null and false, which means phone
        // mode with the loadReceipt action.
        if(getArguments()!=null){
            result = getArguments().getString("key-string");
            isReceiveOrder = getArguments().getBoolean("key-boolean");
        }
    }

    @Override
    public void initToolBar() {

        // The title follows the same empty-result test that initView uses to choose the mode.
        if(TextUtils.isEmpty(result)){
            setCenter("手机号查询订单");
        }else {
            setCenter("扫码查询订单");
        }
        topBanner.setCentreTextColor(Color.WHITE);
        setLeft(R.drawable.star_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
        topBanner.setBgColor(Color.parseColor("#4F94EF"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        removeDivider();
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter has to exist before any load starts, because the request callbacks call
        // notifyDataSetChanged on it.
        setData();
        if(!TextUtils.isEmpty(result)){
            loadScanData();
        }else {
            cstInputNumPopWindow = new CstInputNumPopWindow(mActivity);
            // Posted so the popup is anchored to cacheView only after that view has been laid out.
            cacheView.post(new Runnable() {

                @Override
                public void run() {
                    cstInputNumPopWindow.setOnCompleteListener(new CstInputNumPopWindow.OnCompleteListener() {
                        @Override
                        public void onInputCompelete(String result) {
                            loadPhoneData(result);
                        }
                    })
                            .showPopupMenu(cacheView);
                }
            });
        }
    }

    /**
     * Replaces the whole list with the orders found for the entered number.
     */
    private void loadPhoneData(String result) {
        RequestParem requestParem = RequestParamUtils.getTransportList(result,isReceiveOrder?1:0);
        IonNetInterface.get().doRequest(requestParem, new RequestListner<StarGraborderBean>(StarGraborderBean.class){
            @Override
            public boolean onSuccess(List<StarGraborderBean> beanList) throws Exception {
                starGraborderList.clear();
                starGraborderList.addAll(beanList);
                commonAdapter.notifyDataSetChanged();
                return super.onSuccess(beanList);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                // On failure the message is shown, the old results are cleared and the popup input
                // is reset, so the user can type a new number.
                if(!e.isSuccess()){
                    AlyToast.show(e.getMessage());
                    starGraborderList.clear();
                    commonAdapter.notifyDataSetChanged();
                    cstInputNumPopWindow.clear();
                }
            }
        });
    }

    private void loadScanData() {
        RequestParem requestParem = RequestParamUtils.getScanList(result,isReceiveOrder?1:0);
        IonNetInterface.get().doRequest(requestParem, new RequestListner<StarGraborderBean>(StarGraborderBean.class){
            @Override
            public boolean onSuccess(List<StarGraborderBean> beanList) throws Exception {
                starGraborderList.clear();
                starGraborderList.addAll(beanList);
                commonAdapter.notifyDataSetChanged();
                return super.onSuccess(beanList);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                // In scan mode a failed lookup leaves nothing to show, so the screen closes after
                // the message.
                if(!e.isSuccess()){
                   AlyToast.show(e.getMessage());
                    finishAll();
                }
            }
        });
    }

    /**
     * Unlike loadReceiveOrder, success empties the whole list rather than removing only this
     * order.
     */
    private void loadReceipt(final StarGraborderBean bean) {
        RequestParem requestParem = RequestParamUtils.getReceiptOrder(bean.getCode());
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class){
            @Override
            public boolean onSuccess(String s) throws Exception {
                starGraborderList.clear();
                commonAdapter.notifyDataSetChanged();
                // In phone mode the input is reset for the next number. In scan mode the screen
                // closes.
                if(cstInputNumPopWindow!=null){
                    cstInputNumPopWindow.clear();
                }else if(!TextUtils.isEmpty(result)){
                    finishAll();
                }
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                // The server code -666 gets a dialog with the message, and both buttons only close
                // it. Any other result code shows the message as a toast.
                if(e.getErrorCode()==-666){
                    DialogUtil.showAppHintDialog(mActivity,"确定","",
                            e.getMessage(),"",new DialogUtil.OnDialogCallBackListener(){

                                @Override
                                public void clickSure(Object data) {

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }else {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the one-code list together with the order's shop id. Success removes only this bean
     * from the list.
     */
    private void loadReceiveOrder(List<String> transportCodeList, final StarGraborderBean bean) {

        RequestParem requestParem = RequestParamUtils.collectOrder(transportCodeList,bean.getShopId());
        IonNetInterface.get().doRequest(requestParem, new BaseDialogRequestLisenter<String>(this,String.class){
            @Override
            public boolean onSuccess(String s) throws Exception {
                starGraborderList.remove(bean);
                commonAdapter.notifyDataSetChanged();
                if(cstInputNumPopWindow!=null){
                    cstInputNumPopWindow.clear();
                }else if(!TextUtils.isEmpty(result)){
                    finishAll();
                }
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                // The server message is shown for any outcome.
                AlyToast.show(e.getMessage());
            }
        });
    }

    private void setData() {
        commonAdapter = new CommonAdapter<StarGraborderBean>(mActivity, R.layout.item_luma_receive_order, starGraborderList) {
            @Override
            public void convert(ViewHolder holder, final StarGraborderBean bean) {
                holder.setText(R.id.tvShortOrderId,"#"+bean.getOrderShortNum());
                holder.setText(R.id.tvCusInfo,"客户："+bean.getCustomerName()+"  "+bean.getCustomerTel());
                // Collect mode labels the button for collecting and sends the order to
                // loadReceiveOrder. Otherwise it goes to loadReceipt.
                holder.setText(R.id.tvReceiveOrder,isReceiveOrder?"收单":"取单开送");
                holder.setOnClickListener(R.id.tvReceiveOrder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list = new ArrayList<String>();
                        list.add(bean.getCode());
                        if(isReceiveOrder){
                            loadReceiveOrder(list,bean);
                        }else {
                            loadReceipt(bean);
                        }

                    }
                });
                // Each item is written as title（¥price x number） and joined with ", ". For
                // example, A at 5 times 2 and B at 3 times 1 gives "A（¥5x2）, B（¥3x1）". A null
                // goods list leaves the content empty.
                String goods = "";
                if(bean.getOrderGoods()!=null){
                    for (int i = 0;i<bean.getOrderGoods().size();i++){
                        StarGraborderBean.OrderGoodsEntity orderGoodsEntity = bean.getOrderGoods().get(i);
                        goods =goods+orderGoodsEntity.getTitle()+"（"
                        +"¥"+orderGoodsEntity.getSalePrice()+"x"+orderGoodsEntity.getNumber()+
                                "）";
                        if(i<bean.getOrderGoods().size()-1){
                            goods=goods+", ";
                        }
                    }
                }
                holder.setText(R.id.tvGoodsInfo,"内容："+goods)   ;
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup exists only in phone mode, so it is dismissed only when it was created.
        if(cstInputNumPopWindow!=null){
            cstInputNumPopWindow.dismiss();
        }
    }
}
