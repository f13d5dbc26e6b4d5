package com.alvinor.mtbs.newmatan.goodsdetail;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsImage;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp;
import com.alvinor.mtbs.newmatan.firmorder.FirmOrderActivity;
import com.alvinor.mtbs.newmatan.goodsdetail.goodsassess.GoodsDetailFragment_Assess;
import com.alvinor.mtbs.newmatan.goodsdetail.goodspictureshow.GoodsPictureShowFragment;
import com.alvinor.mtbs.newmatan.goodsdetail.goodsplaceorder.GoodsDetailFragment_PlaceOrder;
import com.alvinor.mtbs.newmatan.goodsdetail.goodswebview.GoodsDetailFragment_WebView;
import com.alvinor.mtbs.newmatan.goodsdetail.goodswuliu.GoodsWuliuFragment;
import com.alvinor.mtbs.newmatan.goodsdetail.setmeal.GoodsDetailFragment_SetMeal;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 (extras "goodsId" and, optionally, "goodsStockId", as text): pictures, name and prices,
 * set meals, delivery, comments and the detail pictures or page; collect, add to the cart or buy,
 * the last two through the choice of kind and count in the bottom sheet.
 */
public class GoodsDetailActivity extends BaseAppCompatActivity implements GoodsDetailContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.bottomsheet)
    BottomSheetLayout bottomsheet;
    @Bind(R.id.convenientBanner)
    ConvenientBanner<String> convenientBanner;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_oldprice)
    TextView tvOldprice;
    @Bind(R.id.tv_salenum)
    TextView tvSalenum;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.btn_addcar)
    TextView btnAddcar;
    @Bind(R.id.btn_buy)
    TextView btnBuy;

    private GoodsDetailContract.Present mPresenter;
    private int goodsId;
    private int goodsStockId = -1;
    private MsgGoodsInfoByMtApp goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_goodsdetail);
        ButterKnife.bind(this);
        new GoodsDetailPresenter(this);
        toolbar.setTitle("商品详情");
        setSupportActionBar(toolbar);
        initBack();
        goodsId = Integer.parseInt(getIntent().getStringExtra("goodsId"));
        String stock = getIntent().getStringExtra("goodsStockId");
        if (!TextUtils.isEmpty(stock)) {
            goodsStockId = Integer.parseInt(stock);
        }
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods != null) {
                    mPresenter.modifyGoodsCollection(goods.isCollection() ? "cancel" : "add", user.getUserId(), goodsId);
                }
            }
        });
        btnAddcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaceOrder(GoodsDetailFragment_PlaceOrder.MODE_ADDCAR);
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlaceOrder(GoodsDetailFragment_PlaceOrder.MODE_BUY);
            }
        });
        mPresenter.getGoodsDetailInfo(user.getUserId(), goodsId);
    }

    private void showPlaceOrder(int mode) {
        if (goods == null || bottomsheet.isSheetShowing()) {
            return;
        }
        GoodsDetailFragment_PlaceOrder.newInstance(goodsId, goodsStockId, mode)
                .show(getSupportFragmentManager(), R.id.bottomsheet);
    }

    @Override
    public void setPresenter(GoodsDetailContract.Present presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void initView(MsgGoodsInfoByMtApp msgGoods) {
        if (isFinishing()) {
            return;
        }
        goods = msgGoods;
        if (goodsStockId == -1) {
            goodsStockId = msgGoods.getGoodsStockId();
        }
        tvName.setText(msgGoods.getGoodsName());
        tvPrice.setText("￥" + BigDecimalUtil.df.format(msgGoods.getGoodsPrice()));
        if (msgGoods.getOldPrice() != null) {
            tvOldprice.setText("￥" + BigDecimalUtil.df.format(msgGoods.getOldPrice()));
            tvOldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        tvSalenum.setText("已售" + msgGoods.getSaleNum() + "件");
        showCollection();
        List<String> images = new ArrayList<>();
        if (msgGoods.getGoodsImgs() != null) {
            for (MsgGoodsImage image : msgGoods.getGoodsImgs()) {
                images.add(image.getBigImagePath());
            }
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, images).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

        Bundle args = new Bundle();
        args.putInt("goodsId", goodsId);
        args.putInt("goodsStockId", goodsStockId);
        args.putString("detailUrl", msgGoods.getDetailUrl());
        addPart(R.id.setMealFrame, new GoodsDetailFragment_SetMeal(), args);
        addPart(R.id.wuliuFrame, new GoodsWuliuFragment(), args);
        addPart(R.id.assessFrame, new GoodsDetailFragment_Assess(), args);
        if (TextUtils.isEmpty(msgGoods.getDetailUrl())) {
            addPart(R.id.pictureFrame, newPictureFragment(), args);
        } else {
            addPart(R.id.pictureFrame, new GoodsDetailFragment_WebView(), args);
        }
    }

    /**
     * The part that shows the detail pictures (argument "goodsId") when the goods has no detail page.
     */
    protected Fragment newPictureFragment() {
        return GoodsPictureShowFragment.newInstance();
    }

    /**
     * The order confirmation screen that 立即购买 opens (extra "orderNo").
     */
    public Class<?> firmOrderActivity() {
        return FirmOrderActivity.class;
    }

    private void addPart(int frameId, Fragment fragment, Bundle args) {
        if (getSupportFragmentManager().findFragmentById(frameId) != null) {
            return;
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(frameId, fragment).commitAllowingStateLoss();
    }

    private void showCollection() {
        tvCollect.setText(goods.isCollection() ? "已收藏" : "收藏");
        tvCollect.setSelected(goods.isCollection());
    }

    @Override
    public void modifyGoodsCollectionResult(boolean collected) {
        goods.setCollection(collected);
        showCollection();
        T.showShort(this, collected ? "收藏成功" : "已取消收藏");
    }

    @Override
    public void onBackPressed() {
        if (bottomsheet.isSheetShowing()) {
            bottomsheet.dismissSheet();
        } else {
            super.onBackPressed();
        }
    }
}
