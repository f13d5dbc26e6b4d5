package com.alvinor.mtbs.zhongyitonggou.pruductdetail.pruductinfo;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsImage;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgShopproduct;
import com.alvinor.mtbs.zhongyitonggou.pruductdetail.PruductDetailActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品信息: 图片轮播, 名称, 现价与原价, 是否配送.
 */
public class PruductDetailFragment extends BaseFragment implements PruductDetailContract.View {

    private ConvenientBanner convenientBanner;
    private TextView tvProductname;
    private TextView tvPresentprice;
    private TextView tvOriginalprice;
    private TextView tvDelivery;

    private PruductDetailContract.Presenter mPresenter;

    public static PruductDetailFragment newInstance() {
        return new PruductDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zytg_frg_productinfo, container, false);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        tvProductname = (TextView) view.findViewById(R.id.tv_productname);
        tvPresentprice = (TextView) view.findViewById(R.id.tv_presentprice);
        tvOriginalprice = (TextView) view.findViewById(R.id.tv_originalprice);
        tvDelivery = (TextView) view.findViewById(R.id.tv_delivery);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            int productId = getArguments().getInt(PruductDetailActivity.INTANTNAME_PRODUCTID);
            mPresenter.getproductShop(user.getUserId(), productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setgetproductShopResult(MsgShopproduct result) {
        tvProductname.setText(result.getProductname());
        if (result.getPresentprice() != null) {
            tvPresentprice.setText("￥" + BigDecimalUtil.df.format(result.getPresentprice()));
        }
        if (result.getOriginalprice() != null) {
            tvOriginalprice.setText("￥" + BigDecimalUtil.df.format(result.getOriginalprice()));
            tvOriginalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tvDelivery.setText(result.getDelivery() != null && result.getDelivery() != 0 ? "可配送" : "到店消费");
        List<String> images = new ArrayList<>();
        if (result.getShopImage() != null) {
            for (MsgGoodsImage image : result.getShopImage()) {
                images.add(image.getBigImagePath());
            }
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, images).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
    }

    /**
     * The order is made by the host screen's own button.
     */
    @Override
    public void setaddOrderByGoodsDetailResult(String result) {
    }

    @Override
    public void setPresenter(@NonNull PruductDetailContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

}
