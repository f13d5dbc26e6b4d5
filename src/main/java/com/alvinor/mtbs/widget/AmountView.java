package com.alvinor.mtbs.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvinor.mtbs.R;

/**
 * 数量选择: 减号、数量、加号; 数量在 1 到库存(goods_storage)之间, 改变时通知监听者
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private int amount = 1;
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;
    private final EditText etAmount;
    private final Button btnDecrease;
    private final Button btnIncrease;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = new Button(context);
        btnDecrease.setId(R.id.amount_decrease);
        btnDecrease.setText("-");
        etAmount = new EditText(context);
        etAmount.setId(R.id.amount_edit);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinEms(3);
        btnIncrease = new Button(context);
        btnIncrease.setId(R.id.amount_increase);
        btnIncrease.setText("+");
        addView(btnDecrease);
        addView(etAmount);
        addView(btnIncrease);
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

    public void setAmount(int amount) {
        this.amount = amount;
        showAmount();
        notifyChange();
    }

    public int getCount() {
        return amount;
    }

    private int upper() {
        return Math.max(goods_storage, 1);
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
            if (amount > 1) {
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
        amount = Math.min(Math.max(value, 1), upper());
        if (amount != value) {
            showAmount();
        }
        notifyChange();
    }
}
