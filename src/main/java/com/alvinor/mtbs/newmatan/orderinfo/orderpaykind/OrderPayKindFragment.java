package com.alvinor.mtbs.newmatan.orderinfo.orderpaykind;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.alvinor.mtbs.R;

/**
 * 选择支付方式, shown in the screen's bottom sheet: a tap on a way tells the screen (when it is an
 * {@link OnPayKindChosen}) and closes the sheet.
 */
public class OrderPayKindFragment extends BottomSheetFragment {

    public static final int PAYKIND_BALANCE = 1;
    public static final int PAYKIND_WECHAT = 2;

    /**
     * The screen that wants to know the chosen way.
     */
    public interface OnPayKindChosen {
        void onPayKindChosen(int payKind, String name);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nm_frg_paykind, container, false);
        choice(view, R.id.tv_balance, PAYKIND_BALANCE, "余额支付");
        choice(view, R.id.tv_wechat, PAYKIND_WECHAT, "微信支付");
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void choice(View root, int id, final int payKind, final String name) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnPayKindChosen) {
                    ((OnPayKindChosen) getActivity()).onPayKindChosen(payKind, name);
                }
                dismiss();
            }
        });
    }
}
