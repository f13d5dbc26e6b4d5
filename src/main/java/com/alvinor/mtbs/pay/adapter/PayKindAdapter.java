/*
 * Renders each payment option as a row with its name, icon and, for most account types, an amount.
 * PayKindWindow supplies the option list and a reference amount. For each row, bindView inflates
 * item_paykind and setData fills it in. The amount is truncated to two decimals, and the row turns
 * gray when MathTool.compare of the amount against the reference amount returns -1.
 */
package com.alvinor.mtbs.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.base.BaseListAdapter;
import com.alvinor.mtbs.bean.MsgSetScanCodePay;
import com.alvinor.mtbs.util.MathTool;

import java.math.BigDecimal;
import java.util.List;

public class PayKindAdapter extends BaseListAdapter<MsgSetScanCodePay> {
    /**
     * Reference amount from the caller; every displayed row's accAmt is compared against it.
     */
    private BigDecimal mBigDecimal;

    public PayKindAdapter(Context context, List<MsgSetScanCodePay> msgList, BigDecimal bg) {
        super(context, msgList);
        this.mBigDecimal = bg;
    }

    private View createViewByType() {
        return mInflater.inflate(R.layout.item_paykind, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MsgSetScanCodePay item = list.get(position);
        if (view == null) {
            view = createViewByType();
        }
        setData(item, view, position);
        return view;
    }

    private void setData(MsgSetScanCodePay item, View view, int posotion) {

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_parent);

        TextView tv_paytitle = (TextView) view.findViewById(R.id.tv_paytitle);
        ImageView item_icon = (ImageView) view.findViewById(R.id.item_icon);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_number);
        tv_paytitle.setText(item.accTypeName);
        ImageLoader.getInstance().displayImage(item.imageUrl, item_icon);
        if (item.accType != 1000 && item.accType != 1001) {//顯示金額
            // This truncates toward zero rather than rounding, so 12.349 shows as (12.34) and
            // -1.239 as (-1.23).
            tv_num.setText("(" + item.accAmt.setScale(2, BigDecimal.ROUND_DOWN).toString() + ")");
            if (MathTool.compare(item.accAmt, this.mBigDecimal) == -1) {
                // bindView inflates a fresh view for every row, so this gray never carries over to
                // another row.
                linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_e8));
            }
        }
    }
}
