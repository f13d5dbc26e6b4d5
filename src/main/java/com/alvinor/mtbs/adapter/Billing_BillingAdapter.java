/*
 * Shows the line items of a bill, each with a name, a quantity, a delete action and an add-person
 * action. Delete opens a full-width confirmation dialog. Confirming it posts a SellBillDelete
 * request that carries the billing connection and the whole item as JSON. The item is removed from
 * the adapter's list only when the reply has State 1. Add-person opens
 * Billing_ChoicePersonActivity with the resource id and name, the bill number and the line index.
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
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.Billing_ChoicePersonActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.BillingOutSellBillItem;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * 开单 实体适配器列表
 */
@SuppressLint("InflateParams")
public class Billing_BillingAdapter extends BaseListAdapter<BillingOutSellBillItem> {
	private static final String TAG = "Billing_BillingAdapter";
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * The pattern "0" prints no decimal digits and rounds half-even, so 2.0 shows as 2, 2.5 as 2
     * and 3.5 as 4.
     */
    private DecimalFormat df = new DecimalFormat("0");

    public Billing_BillingAdapter(Context context, List<BillingOutSellBillItem> msgList) {
        super(context, msgList);
        mContext = context;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.billing_billing_item, null);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {

        // view starts as null, so a new row is inflated on every call and convertView is ignored.
        View view = null;
        final BillingOutSellBillItem item = list.get(position);
        if (null == view) {
            view = createViewByType(); // 创建视图
        }

        setData(item, view, position);

        return view;
    }

    private void setData(final BillingOutSellBillItem item, View convertView, final int position) {
        //初始化View对象
        TextView xiangmuminchengvalue = ViewHolder.get(convertView, R.id.billing_billing_xiangmuminchengvalue);
        TextView shuliangvalue = ViewHolder.get(convertView, R.id.billing_billing_shuliangvalue);
        TextView delete = ViewHolder.get(convertView, R.id.billing_billing_delete);
        TextView addperson = ViewHolder.get(convertView, R.id.billing_billing_addperson);


        //设置数据
        xiangmuminchengvalue.setText(item.getSellResName());
        shuliangvalue.setText(df.format(item.getQty()) + "");

        //设置监听事件
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //弹出删除对话框
                final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                del_dialog.setContentView(R.layout.prompt);
                if (del_dialog != null) {
                    del_dialog.show();
                }

                // Casting mContext to Activity throws ClassCastException if the adapter was built
                // with a context that is not an Activity.
                WindowManager windowManager = ((Activity) mContext).getWindowManager();

                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
                // Stretches the prompt to the full display width in pixels; the dialog is already
                // showing, so setAttributes resizes the visible window.
                lp.width = display.getWidth(); //设置宽度

                del_dialog.getWindow().setAttributes(lp);

                Window window = del_dialog.getWindow();

                // The buttons are looked up through the dialog's window because the prompt layout
                // is the dialog's content, not part of the row.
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
                        // The dialog closes before the request is sent; the row stays in the list
                        // until the server reports success.
                        del_dialog.cancel();
                        doneJob(item);
                    }

                });
            }
        });

        addperson.setOnClickListener(new View.OnClickListener() {//选择人员
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Billing_ChoicePersonActivity.class);
                // These four extras identify the bill line that the person-choice screen works on.
                intent.putExtra("sellResId", item.getSellResId());
                intent.putExtra("sellResName", item.getSellResName());
                intent.putExtra("sellBillSn", item.getSellBillSn());
                intent.putExtra("itemIndex", item.getItemIndex());
                mContext.startActivity(intent);
            }

        });

    }

    private void doneJob(final BillingOutSellBillItem item) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutSellBill");
        params.put("_Methed", "SellBillDelete");
        params.put("conn",
                GSONUtils.toJson(getBillingUser().getConn()));
        // The whole item is serialized as the object to delete, not only its identifiers.
        params.put("delObj", GSONUtils.toJson(item));

        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result_string dataPackage = GSONUtils.fromJson(data, Result_string.class);
                // On State 1 the commit text is shown and the item is removed from the list;
                // otherwise the server's custom message is shown.
                if (dataPackage.State == 1) {
                    AppToast.toastShortMessage(mContext, mContext.getString(R.string.commit));
                    remove(item);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }

            }

            @Override
            public void onStart() {
                // The inherited dialog, when present, is shown for the length of the request and
                // dismissed in onFinish.
                if (dialog != null)
                    dialog.show();
            }

            @Override
            public void onFinish() {
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // Failures are only logged; the item stays in the list and the user gets no
                // message.
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }
        });
    }
}
