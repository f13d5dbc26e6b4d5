package com.alvinor.mtbs.zhongyitonggou.pruductdetail.storeinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.widget.RatingBar;
import com.alvinor.mtbs.zhongyitonggou.bean.Msgproduct;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.ZytgShopActivity;
import com.google.common.base.Preconditions;

/**
 * 产品所在店铺: 名称, 评分, 地址与距离, 电话; 点击店铺打开店铺页, 点击电话拨号.
 */
public class StoreInfoFragment extends BaseFragment implements StoreInfoContract.View {

    private View rlStore;
    private TextView tvStorename;
    private RatingBar storeratingbar;
    private TextView tvStoreaddress;
    private TextView tvDistance;
    private TextView tvStorephone;

    private StoreInfoContract.Presenter mPresenter;
    private Msgproduct mStore;

    public static StoreInfoFragment newInstance() {
        return new StoreInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zytg_frg_storeinfo, container, false);
        rlStore = view.findViewById(R.id.rl_store);
        tvStorename = (TextView) view.findViewById(R.id.tv_storename);
        storeratingbar = (RatingBar) view.findViewById(R.id.storeratingbar);
        tvStoreaddress = (TextView) view.findViewById(R.id.tv_storeaddress);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvStorephone = (TextView) view.findViewById(R.id.tv_storephone);
        initAction();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Integer productId = productId();
            String latitude = AppApplication.getInstance().getLocation().getLatitude();
            String point = latitude == null || latitude.equals("") ? null
                    : latitude + "_" + AppApplication.getInstance().getLocation().getLongitude();
            mPresenter.getShopdata(user.getUserId(), productId, point);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Integer productId() {
        return getArguments().getInt(PruductDetailActivity.INTANTNAME_PRODUCTID);
    }

    private void initAction() {
        rlStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStore != null && mStore.getShopId() != null) {
                    Intent intent = new Intent(getActivity(), ZytgShopActivity.class);
                    intent.putExtra(ZytgShopActivity.INTANTNAME_SHOPID, mStore.getShopId().intValue());
                    startActivity(intent);
                }
            }
        });
        tvStorephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStore != null && mStore.getPhone() != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStore.getPhone())));
                }
            }
        });
    }

    @Override
    public void setgetShopdataResult(Msgproduct result) {
        mStore = result;
        tvStorename.setText(result.getStoreName());
        tvStoreaddress.setText(result.getAddress());
        tvStorephone.setText(result.getPhone());
        if (result.getShopScore() != null) {
            storeratingbar.setStar(result.getShopScore());
        }
        if (result.getDistance() != null && result.getDistance() > 0) {
            tvDistance.setText(result.getDistance() + "km");
        }
    }

    @Override
    public void setPresenter(@NonNull StoreInfoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

}
