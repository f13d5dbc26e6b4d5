/*
 * Renders the user's orders as rows, each with a status label, totals, a nested list of its goods,
 * and buttons whose visibility and label depend on the order status. Button taps either open
 * another screen (details, settlement, comments, logistics) or go through initDialog. initDialog
 * asks for confirmation and then posts a cancel or confirm-receipt request. On a successful reply
 * the row is either updated in place or removed, depending on the hosting activity's status
 * filter, and notifyDataSetChanged redraws it. The hosting MyOrderActivity supplies the device id,
 * user credentials, progress dialog and that filter.
 */
package com.alvinor.mtbs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.GoodsListForConmentActivity;
import com.alvinor.mtbs.activity.LogisticsListActivity;
import com.alvinor.mtbs.activity.MyOrderActivity;
import com.alvinor.mtbs.activity.OrderDetailsActivity;
import com.alvinor.mtbs.activity.SettlementActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.bean.MsgOrderInfo;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 订单Adapter
 *
 */
@SuppressLint("InflateParams")
public class MyOrderAdapter extends BaseListAdapter<MsgOrderInfo> {
    private static final String TAG = "MyOrderAdapter";
    /**
     * now_payment and the goods list, adapter and list view fields below are overwritten on each
     * setData call, so they only describe the row bound most recently. The click handlers rely on
     * captured locals instead.
     */
    private TextView now_payment;
    /**
     * Always gives exactly two decimals, e.g. 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
    private List<MsgGoodsListItem> goods_list;
    private GoodsAdapter adapter;
    private MyListView listview;
    /**
     * The hosting activity. It supplies credentials, the progress dialog and the current status
     * filter used by the request callbacks.
     */
    private MyOrderActivity temp;

    public MyOrderAdapter(Context context, List<MsgOrderInfo> msgList, int orderStatus) {
        super(context, msgList);
        // Throws ClassCastException unless the context is a MyOrderActivity. The orderStatus
        // argument is not stored, and the filter is read later from temp.orderStatus.
        this.temp = (MyOrderActivity) context;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.my_order_item, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final MsgOrderInfo item = list.get(position);
        // view starts as null, so every bind inflates a new row. That is why the switch below only
        // ever sets buttons to VISIBLE and relies on the layout for the hidden default.
        if (null == view) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    /**
     * 设置数据
     */
    private void setData(final MsgOrderInfo item, View convertView, int position) {
        listview = (MyListView) ViewHolder.get(convertView, R.id.order_item_listview);
        TextView order_id = (TextView) ViewHolder.get(convertView, R.id.order_id);
        TextView order_goods_num = (TextView) ViewHolder.get(convertView, R.id.order_goods_num);
        TextView order_money = (TextView) ViewHolder.get(convertView, R.id.order_money);
        final TextView order_status = (TextView) ViewHolder.get(convertView, R.id.order_status);
        final TextView order_cancel = (TextView) ViewHolder.get(convertView, R.id.order_cancel);
        now_payment = (TextView) ViewHolder.get(convertView, R.id.now_payment);
        TextView see_order = (TextView) ViewHolder.get(convertView, R.id.see_order);
        TextView view_logistics = (TextView) ViewHolder.get(convertView, R.id.view_logistics);
        TextView return_goods = (TextView) ViewHolder.get(convertView, R.id.return_goods);
        // Every case below, including default, replaces this value before it is shown.
        String status_text = mContext.getString(R.string.error);

        // -1 shows the cancelled text, 0 the waiting-for-payment text with cancel and pay buttons,
        // 1 the waiting-for-receipt text with sign, logistics and return buttons, and 4 the signed
        // text with logistics and a comment button. Any other value shows the unknown text and no
        // action buttons.
        switch (item.status) {
            case -1:
                order_status.setTextColor(temp.getResources().getColor(R.color.gray_88));
                status_text = mContext.getString(R.string.text_canceled);
                break;
            case 0:
                order_status.setTextColor(temp.getResources().getColor(R.color.red_f7));
                order_cancel.setVisibility(View.VISIBLE);
                now_payment.setVisibility(View.VISIBLE);
                status_text = mContext.getString(R.string.text_waitpay);
                break;
            //待收货
            case 1:
                order_status.setTextColor(temp.getResources().getColor(R.color.bule_57));
                now_payment.setVisibility(View.VISIBLE);
                view_logistics.setVisibility(View.VISIBLE);
                return_goods.setVisibility(View.VISIBLE);
                // One button, now_payment, is relabelled per status, so it acts as pay, sign or
                // comment. Its click handler picks the action from item.status again.
                now_payment.setText(mContext.getString(R.string.text_sign_rightnow));
                status_text = mContext.getString(R.string.text_waitsign);
                break;
            case 4:
                order_status.setTextColor(temp.getResources().getColor(R.color.gray_88));
                status_text = mContext.getString(R.string.text_signed);
                view_logistics.setVisibility(View.VISIBLE);
                now_payment.setVisibility(View.VISIBLE);
                // IsCommentComplete only chooses the label, viewing versus writing a comment.
                if (item.IsCommentComplete) {
                    now_payment.setText(mContext.getString(R.string.see_comment));
                } else {
                    now_payment.setText(mContext.getString(R.string.comment_rightnow));
                }
                break;
            default:
                status_text = mContext.getString(R.string.text_notknow);
                break;
        }
        order_status.setText(status_text);
        // Appending "" makes the value a String. Passing an int to setText would instead be read
        // as a string resource id.
        order_id.setText(item.Id + "");
        order_goods_num.setText(item.GoodsTotal + "" + temp.getResources().getString(R.string.how_goods));
        order_money.setText(df.format(item.moneyTotal));

        // Each row gets its own goods list and GoodsAdapter, filled from item.Items.
        goods_list = new ArrayList<>();
        adapter = new GoodsAdapter(mContext, goods_list);
        // With pauseOnScroll false and pauseOnFling true, the listener set below pauses image
        // loading only during a fling, not during a slow drag.
        listview.setAdapter(adapter);
        //滑动的时候停止加载图片
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                false, true));
        adapter.addAll(item.Items);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
            }
        });

        /**
         * 查看订单详情
         */
        see_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, OrderDetailsActivity.class);
                intent.putExtra("orderId", item.Id);
                temp.startActivity(intent);
            }
        });
        /**
         * 按订单状态去结算、确认收货或评论
         */
        now_payment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This branch order must match the labels set in the switch above. Status 1
                // asks for confirmation in a dialog before confirming receipt.
                if (item.status == CharConst.ORDER_TYPE_PAYMENT) {//待付款
                    // ordertype is sent as a String by appending "", while orderId keeps its own
                    // type.
                    Intent intent = new Intent(mContext, SettlementActivity.class);
                    intent.putExtra("ordertype", item.orderType + "");
                    intent.putExtra("orderId", item.Id);
                    temp.startActivity(intent);

                } else if (item.status == CharConst.ORDER_TYPE_SENDING) {//确认收货
                    // Type 2 in initDialog leads to orderConfirm, with this row's status view so
                    // the reply can update the row in place.
                    initDialog(item, order_status, 2);

                } else if (item.status == CharConst.ORDER_TYPE_RECEIPT) {//评论
                    Intent it = new Intent(mContext, GoodsListForConmentActivity.class);
                    it.putExtra("orderId", item.Id);
                    temp.startActivity(it);
                }
            }
        });
        /**
         * 取消订单
         */
        order_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 1 leads to orderCancel, but only after the user confirms in the dialog.
                initDialog(item, order_status, 1);
            }
        });
        /**
         * 跳到查看物流
         */
        view_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LogisticsListActivity.class);
                intent.putExtra("orderId", item.Id);
                mContext.startActivity(intent);
            }
        });
        /**
         * 退货
         */
        return_goods.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppToast.toastShortMessage(mContext, "");
            }
        });
    }

    /**
     * 确认收货
     */
    private void orderConfirm(final MsgOrderInfo item) {
        // Same confirm-receipt request as the two-argument overload, but on success the order is
        // always removed from the list, whatever the activity's filter.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderConfirmHarvest");
        // Every value is JSON-encoded first, so strings go out quoted and numbers as JSON numbers.
        params.put("deviceid", GSONUtils.toJson(temp.getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(temp.getUser_2().verify));
        params.put("userId", GSONUtils.toJson(temp.getUser_2().userId));
        params.put("orderId", GSONUtils.toJson(item.Id));
        HttpUtil.post("https://service.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "https://service.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data,
                        Result.class);
                // State 1 means the call was handled, and Body then says whether the change
                // happened. A false Body leaves the list untouched and shows nothing. Any other
                // State shows the server's CustomMessage.
                if (dataPackage.State == 1) {
                    if (dataPackage.Body) {
                        list.remove(item);
                        notifyDataSetChanged();
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The activity's shared progress dialog is shown for the request and dismissed in
                // onFinish, which runs after both success and failure. A null dialog is simply
                // skipped.
                if (null != temp.dialog) {
                    temp.dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (null != temp.dialog) {
                    temp.dialog.dismiss();
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void orderCancel(final MsgOrderInfo item, final TextView order_status) {
        // Same request shape as the confirm call, with the cancel method and an added CancelReason
        // value.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderCancel");
        params.put("deviceid", GSONUtils.toJson(temp.getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(temp.getUser_2().verify));
        params.put("userId", GSONUtils.toJson(temp.getUser_2().userId));
        params.put("orderId", GSONUtils.toJson(item.Id));
        params.put("CancelReason", GSONUtils.toJson(""));
        HttpUtil.post("https://service.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "https://service.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data,
                        Result.class);
                if (dataPackage.State == 1) {
                    if (dataPackage.Body) {
                        // When the activity lists every status, the order stays in the list and
                        // is updated in place to cancelled (-1). Otherwise it leaves the list.
                        if (temp.orderStatus == CharConst.ORDER_TYPE_ALL) {
                            order_status.setText(mContext.getString(R.string.text_canceled));
                            order_status.setTextColor(temp.getResources().getColor(R.color.gray_88));
                            // The status must change before notifyDataSetChanged, because the
                            // rebind redraws the whole row from item.status. Without it the
                            // rebuild would bring back the old label and buttons.
                            item.status = CharConst.ORDER_TYPE_CANCEL;
                            notifyDataSetChanged();
                        } else {
                            // Under a specific status filter the cancelled order no longer belongs
                            // to the list, so it is dropped and the list shrinks by one.
                            list.remove(item);
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (null != temp.dialog) {
                    temp.dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (null != temp.dialog) {
                    temp.dialog.dismiss();
                }
            }
        });
    }

    /**
     * 确认收货
     */
    private void orderConfirm(final MsgOrderInfo item, final TextView order_status) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderConfirmHarvest");
        params.put("deviceid", GSONUtils.toJson(temp.getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(temp.getUser_2().verify));
        params.put("userId", GSONUtils.toJson(temp.getUser_2().userId));
        params.put("orderId", GSONUtils.toJson(item.Id));
        HttpUtil.post("https://service.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "https://service.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data,
                        Result.class);
                if (dataPackage.State == 1) {
                    if (dataPackage.Body) {
                        // Mirrors orderCancel: under the all-orders filter the row stays and its
                        // status becomes ORDER_TYPE_RECEIPT. Otherwise it leaves the filtered
                        // list.
                        if (temp.orderStatus == CharConst.ORDER_TYPE_ALL) {
                            order_status.setText(mContext.getString(R.string.text_signed));
                            order_status.setTextColor(temp.getResources().getColor(R.color.gray_88));
                            // The rebind triggered next reads item.status, so this assignment is
                            // what switches the row to its signed appearance and comment button.
                            item.status = CharConst.ORDER_TYPE_RECEIPT;
                            notifyDataSetChanged();
                        } else {
                            list.remove(item);
                            notifyDataSetChanged();
                        }
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (null != temp.dialog) {
                    temp.dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (null != temp.dialog) {
                    temp.dialog.dismiss();
                }
            }
        });
    }

    /**
     * 弹出提示框,取消订单(type 1)或者确认收货(type 2)
     */
    private void initDialog(final MsgOrderInfo item, final TextView order_status, int type) {
        // A new dialog is built on each call. Nothing keeps it after it closes, so repeated taps
        // create separate dialogs.
        final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
        del_dialog.setContentView(R.layout.prompt);
        // Casts mContext to Activity to read the screen size. This holds because the constructor
        // already required a MyOrderActivity.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
        // Stretches the dialog to the full width of the default display.
        lp.width = display.getWidth(); //设置宽度
        del_dialog.getWindow().setAttributes(lp);
        Window window = del_dialog.getWindow();
        TextView prompt_title = (TextView) window.findViewById(R.id.prompt_title);

        // Only types 1 and 2 set a title. For any other type the layout's text stays, and the
        // confirm button then only closes the dialog.
        if (type == 1) {
            prompt_title.setText(mContext.getString(R.string.sure_cancel_order));
        } else if (type == 2) {
            prompt_title.setText(mContext.getString(R.string.sure_sign));
        }
        del_dialog.show();
        Button cancel = (Button) window.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                del_dialog.cancel();
            }
        });
        Button confirm = (Button) window.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The prompt closes before the request starts, so the activity's progress dialog
                // shown in onStart is the only one on screen.
                del_dialog.cancel();
                if (type == 1) {
                    orderCancel(item, order_status);
                } else if (type == 2) {
                    orderConfirm(item, order_status);
                }
            }
        });
    }
}
