package com.alvinor.mtbs.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinor.mtbs.R;

/**
 * 圆形加减按钮的数量选择: 数量在下限 (默认 0) 到上限 (goods_storage) 之间, 改变时通知监听者
 */
public class AmountViewCircle extends LinearLayout implements View.OnClickListener, TextWatcher {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private int amount = 0;
    private int minamount = 0;
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;
    private final EditText etAmount;
    private final TextView btnDecrease;
    private final TextView btnIncrease;

    public AmountViewCircle(Context context) {
        this(context, null);
    }

    public AmountViewCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = new TextView(context);
        btnDecrease.setId(R.id.amount_decrease);
        btnDecrease.setText("-");
        btnDecrease.setGravity(Gravity.CENTER);
        btnDecrease.setBackgroundResource(R.drawable.zy_amount_circle);
        etAmount = new EditText(context);
        etAmount.setId(R.id.amount_edit);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinEms(2);
        etAmount.setBackgroundColor(Color.TRANSPARENT);
        btnIncrease = new TextView(context);
        btnIncrease.setId(R.id.amount_increase);
        btnIncrease.setText("+");
        btnIncrease.setGravity(Gravity.CENTER);
        btnIncrease.setBackgroundResource(R.drawable.zy_amount_circle);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(btnDecrease, new LayoutParams(size, size));
        addView(etAmount);
        addView(btnIncrease, new LayoutParams(size, size));
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.setText(String.valueOf(amount));
        etAmount.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /** 数量上限 */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        if (amount > upper()) {
            setAmount(upper());
        }
    }

    /** 数量下限 */
    public void setMinamount(int minamount) {
        this.minamount = minamount;
        if (amount < minamount) {
            setAmount(minamount);
        }
    }

    public void setAmount(int amount) {
        this.amount = amount;
        showAmount();
        notifyChange();
    }

    public int getCount() {
        return amount;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnDecrease.setEnabled(enabled);
        btnIncrease.setEnabled(enabled);
        etAmount.setEnabled(enabled);
    }

    private int upper() {
        return Math.max(goods_storage, minamount);
    }

    private void showAmount() {
        etAmount.removeTextChangedListener(this);
        etAmount.setText(String.valueOf(amount));
        etAmount.setSelection(etAmount.getText().length());
        etAmount.addTextChangedListener(this);
    }

    private void notifyChange() {
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecrease) {
            if (amount > minamount) {
                setAmount(amount - 1);
            }
        } else if (v == btnIncrease) {
            if (amount < upper()) {
                setAmount(amount + 1);
            }
        }
        etAmount.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
            return;
        }
        int value;
        try {
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            value = amount;
        }
        amount = Math.min(Math.max(value, minamount), upper());
        if (amount != value) {
            showAmount();
        }
        notifyChange();
    }
}
