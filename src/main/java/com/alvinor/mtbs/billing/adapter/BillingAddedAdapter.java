/*
 * Adapter for the items already added to a sell bill; each row shows the item's name, count and
 * amount. A tap opens BillingStaffActivity for that item, keyed by its bill number and index. A
 * long press asks for confirmation, then removes the item on the server and drops the row only
 * after a successful reply. Items that must be paid in cash show a switch, and every change to it
 * is saved to the server at once. setPhone must be called before rows are used, because both
 * server calls send that phone number.
 */
package com.alvinor.mtbs.billing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.adapter.base.ViewHolder;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.BillingStaffActivity;
import com.alvinor.mtbs.billing.bean.OutSellBillItem;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;

import java.util.List;

import org.apache.http.Header;

public class BillingAddedAdapter extends BaseListAdapter<OutSellBillItem> {
    private Context mContext;
    /**
     * Same list object passed to the super constructor; RemoveSellRes removes from it directly.
     */
    private List<OutSellBillItem> mList;
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BillingAddedAdapter(Context context, List<OutSellBillItem> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.item_billingadded, null);
    }

    @Override
    public View bindView(final int position, View convertView, final ViewGroup parent) {
        View view = null;
        // The condition is always true, so every call inflates a new row view and convertView is
        // never reused.
        if (0 == 0) {
            view = createViewByType();
        }
        setData(mList.get(position), view, position);
        return view;
    }

    void setData(final OutSellBillItem item, View view, final int position) {
        TextView project = ViewHolder.get(view, R.id.project);
        TextView resumenumber = ViewHolder.get(view, R.id.resumenumber);
        TextView xiaofei = ViewHolder.get(view, R.id.xiaofei);
        LinearLayout mParent = ViewHolder.get(view, R.id.parent);
        final SwitchButton sb_if_use_cards = ViewHolder.get(view, R.id.sb_if_use_cards);
        final TextView tv_more = ViewHolder.get(view, R.id.tv_more);
        final TextView tv_if_use_cards = ViewHolder.get(view, R.id.tv_if_ues_cards);
        View v_line = ViewHolder.get(view, R.id.v_line);
        RelativeLayout rl_if_use_cards = ViewHolder.get(view, R.id.rl_if_use_cards);
        project.setText(item.getSellResName());
        // Quantity is shown with no decimals and amount with two, e.g. Qty 2.00 shows 2 and Amt
        // 15.5 shows 15.50.
        resumenumber.setText("消费次数: " + item.getQty().setScale(0));
        xiaofei.setText("消费金额: " + item.getAmt().setScale(2));
        // The store-card row and its divider appear only for items with MustCash set.
        if (item.getMustCash()) {
            v_line.setVisibility(View.VISIBLE);
            rl_if_use_cards.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
            rl_if_use_cards.setVisibility(View.GONE);
        }
        // The checked state is set before the change listener is attached, so showing the saved
        // value does not post a save request.
        sb_if_use_cards.setChecked(mList.get(position).getAllowStoreCard());
        mParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BillingStaffActivity.class);
                // These extra keys are the ones BillingStaffActivity reads in onCreate.
                intent.putExtra("sn", item.getSellBillSn());
                intent.putExtra("itemIndex", item.getItemIndex());
                mContext.startActivity(intent);
            }
        });
        mParent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogViewUtils.showNoneView(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogViewUtils.dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when this row was bound; after a removal
                        // notifyDataSetChanged rebinds all rows with fresh positions.
                        RemoveSellRes(phone, item.getSellBillSn(), item.getItemIndex(), position);
                        DialogViewUtils.dialog.dismiss();
                    }
                }, "取消", "确认", "是否确认删除");
                // Returning true consumes the long press so the row's click listener does not also
                // fire.
                return true;
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more link hides itself and reveals the switch with its label.
                tv_more.setVisibility(View.INVISIBLE);
                tv_if_use_cards.setVisibility(View.VISIBLE);
                sb_if_use_cards.setVisibility(View.VISIBLE);
            }
        });
        sb_if_use_cards.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Every toggle, on or off, is sent to the server immediately with the new value.
                if (isChecked) {
                    SaveIsAllowStoreCardStatus(phone, item.getSellBillSn(), item.getItemIndex(), true);
                } else {
                    SaveIsAllowStoreCardStatus(phone, item.getSellBillSn(), item.getItemIndex(), false);
                }
            }
        });
    }

    /**
     * 是否删除服务
     */
    void RemoveSellRes(String phone, String sn, int itemIndex, final int position) {
        mloading("加载中。。");
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutKdV3");
        params.put("_Methed", "RemoveSellRes");
        params.put("phoneNum", GSONUtils.toJson(phone));
        params.put("sn", GSONUtils.toJson(sn));
        params.put("itemIndex", GSONUtils.toJson(itemIndex));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mcancleLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                mcancleLoading();
                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils.fromJson(s, token);
                // Only State 1 removes the row; any other state keeps it and shows the server
                // message.
                if (dataPackage.State == 1) {
                    mList.remove(position);
                    notifyDataSetChanged();
                } else {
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

    /**
     * Posts the new allow-store-card value for one bill item, identified by bill number and item
     * index.
     */
    void SaveIsAllowStoreCardStatus(String phone, String sn, int itemIndex, Boolean selectValue) {
        mloading("加载中。。");
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutKdV3");
        params.put("_Methed", "SaveIsAllowStoreCardStatus");
        params.put("phoneNum", GSONUtils.toJson(phone));
        params.put("sn", GSONUtils.toJson(sn));
        params.put("itemIndex", GSONUtils.toJson(itemIndex));
        params.put("selectValue", GSONUtils.toJson(selectValue));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mcancleLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                mcancleLoading();
                TypeToken<Message<String>> token = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils.fromJson(s, token);
                // A rejected save only shows the server message; the switch position is not
                // changed back here.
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
