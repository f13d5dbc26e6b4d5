/*
 * Adapter for the list of sell bills; each row shows the bill number and, through ItemAdapter, a
 * nested list of the bill's items. Row buttons open other screens for the bill or delete it on the
 * server. The sn given to setSn marks the one bill that cannot be deleted from this list. phonenum
 * from setPhonenum is sent with every delete, so both setters should run before rows are shown.
 */
package com.alvinor.mtbs.billing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.capturebomb.CaptureBombActivity;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.BillingCreateActivity;
import com.alvinor.mtbs.billing.BillingOrderActivity;
import com.alvinor.mtbs.billing.bean.OutSellBill;
import com.alvinor.mtbs.billing.bean.OutSellBillItem;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.widget.WrapContentHeightListView;

import java.util.List;

import org.apache.http.Header;

/**
 * Description:
 * 水单列表
 */

public class BillingListAdapter extends BaseListAdapter<OutSellBill> {
    private List<OutSellBill> mList;
    /**
     * sn identifies the current bill, which the delete button refuses to remove.
     */
    private String phonenum,sn;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public BillingListAdapter(Context context, List<OutSellBill> list) {
        super(context, list);
        mList = list;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.item_billinglist, null);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // Always true, so each row is inflated anew.
        if (0 == 0) {
            view = createViewByType();
        }
        setData(mList.get(position), view, position);
        return view;
    }

    void setData(final OutSellBill item, View view, final int position) {
        WrapContentHeightListView listView = ViewHolder.get(view, R.id.listview);
        TextView tvOrder = ViewHolder.get(view, R.id.tv_order);
        TextView delete = ViewHolder.get(view, R.id.delete);
        TextView settlement = ViewHolder.get(view, R.id.settlement);
        TextView zhuandan = ViewHolder.get(view, R.id.zhuandan);
        tvOrder.setText("水单号:" + item.getSn());
        // A new ItemAdapter is built on every bind, over the bill's own details list.
        ItemAdapter mIadapter = new ItemAdapter(mContext, item.getDetails());
        listView.setAdapter(mIadapter);
        zhuandan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CaptureBombActivity.class);
                // The transfer and create screens receive the bill under the key Sn, while the
                // settlement screen below uses sn; each receiver must read its own spelling.
                intent.putExtra("Sn", item.getSn());
                mContext.startActivity(intent);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is refused only when the row's bill equals the current sn: with sn B2,
                // rows B1 and B3 can be deleted but B2 shows a toast.
                if (!item.getSn().equals(sn)) {
                    deletebill(phonenum, item.getSn());
                    // The row leaves mList right after deletebill queues its request; the response
                    // handler never puts it back.
                    mList.remove(position);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext,"当前水单无法删除",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BillingCreateActivity.class);
                intent.putExtra("Sn", item.getSn());
                mContext.startActivity(intent);
            }
        });
        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BillingOrderActivity.class);
                intent.putExtra("sn", item.getSn());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 显示当前商品
     */
    class ItemAdapter extends BaseListAdapter<OutSellBillItem> {
        private List<OutSellBillItem> mIList;

        public ItemAdapter(Context context, List<OutSellBillItem> list) {
            super(context, list);
            mIList = list;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (0 == 0) {
                view = createViewByType();
            }
            setData(mIList.get(position), view, position);
            return view;
        }

        private View createViewByType() {
            return mInflater.inflate(R.layout.itemitem_billinglist, null);
        }

        void setData(final OutSellBillItem item, View view, int position) {
            TextView projectname = ViewHolder.get(view, R.id.project);
            TextView resumenumber = ViewHolder.get(view, R.id.resumenumber);
            TextView price = ViewHolder.get(view, R.id.xiaofei);
            LinearLayout layout = ViewHolder.get(view, R.id.rl_parent);
            projectname.setText(item.getSellResName());
            // Whole-number count and two-decimal amount, e.g. Amt 8 shows 8.00.
            resumenumber.setText("消费次数: " + item.getQty().setScale(0));
            price.setText("消费金额: " + item.getAmt().setScale(2));
        }
    }

    /**
     * DeleteSellBill
     */
    void deletebill(String phoneNum, String sn) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutKdV3");
        params.put("_Methed", "DeleteSellBill");
        params.put("phoneNum", GSONUtils.toJson(phoneNum));
        params.put("sn", GSONUtils.toJson(sn));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(mContext, "水单删除失败,请刷新后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.State != 1) {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
