package com.alvinor.mtbs.newmatan.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.address.address_manager.AddressManagerActivity;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.collect.CollectionActivity;
import com.alvinor.mtbs.newmatan.daliylog.DailyLogActivity;
import com.alvinor.mtbs.newmatan.mine.qr_code.MineQrCodeActivity;
import com.alvinor.mtbs.newmatan.myorder.MyOrderActivity;

/**
 * 个人中心: the member's name and phone, the orders by state, and the member's pages (consumption
 * log, collection, addresses, QR code).
 */
public class MineFragment extends BaseFragment {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_frg, container, false);
        ButterKnife.bind(this, view);
        if (user != null) {
            tvName.setText(user.nickName);
            tvPhone.setText(user.getAccountMobile());
        }
        orderEntry(view, R.id.tv_allorder, MyOrderActivity.STATE_ALL);
        orderEntry(view, R.id.tv_daifukuan, MyOrderActivity.STATE_UNPAID);
        orderEntry(view, R.id.tv_daifahuo, MyOrderActivity.STATE_UNSENT);
        orderEntry(view, R.id.tv_daishouhuo, MyOrderActivity.STATE_SENT);
        orderEntry(view, R.id.tv_daipingjia, MyOrderActivity.STATE_UNCOMMENTED);
        pageEntry(view, R.id.tv_dailylog, DailyLogActivity.class);
        pageEntry(view, R.id.tv_collection, CollectionActivity.class);
        pageEntry(view, R.id.tv_address, AddressManagerActivity.class);
        pageEntry(view, R.id.tv_qrcode, MineQrCodeActivity.class);
        return view;
    }

    private void orderEntry(View root, int id, final int orderState) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("orderstate", orderState);
                startActivity(intent);
            }
        });
    }

    private void pageEntry(View root, int id, final Class<?> page) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), page));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
