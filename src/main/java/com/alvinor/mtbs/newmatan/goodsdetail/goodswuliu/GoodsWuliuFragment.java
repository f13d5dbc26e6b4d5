package com.alvinor.mtbs.newmatan.goodsdetail.goodswuliu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgInGoodsExpress;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;

import java.util.List;

/**
 * 配送 (argument "goodsId"): the areas the goods goes to; choosing one shows its carrier, postage
 * and delivery time.
 */
public class GoodsWuliuFragment extends BaseFragment implements GoodsWuliuContract.View {

    @Bind(R.id.ll_areas)
    LinearLayout llAreas;
    @Bind(R.id.tv_express)
    TextView tvExpress;

    private GoodsWuliuContract.Presenter mPresenter;
    private int goodsId;

    public GoodsWuliuFragment() {
        new GoodsWuliuPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodsdetail_frg_wuliu, container, false);
        ButterKnife.bind(this, view);
        goodsId = getArguments().getInt("goodsId");
        mPresenter.getGoodsExprssArea(user.getUserId(), goodsId);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(GoodsWuliuContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        ExceptionHandle.handleError(getContext(), tvExpress, code, msg);
    }

    @Override
    public void setGoodsExpressArea(List<String> areaListName) {
        if (llAreas == null) {
            return;
        }
        llAreas.removeAllViews();
        for (final String area : areaListName) {
            final TextView tv = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.nm_item_condition, llAreas, false);
            tv.setText(area);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < llAreas.getChildCount(); i++) {
                        llAreas.getChildAt(i).setSelected(llAreas.getChildAt(i) == tv);
                    }
                    mPresenter.getGoodsDetailInfo(user.getUserId(), goodsId, area);
                }
            });
            llAreas.addView(tv);
        }
    }

    @Override
    public void getGoodsDetailInfoResult(MsgInGoodsExpress express) {
        if (tvExpress != null) {
            tvExpress.setText("配送至" + express.getAreaName() + "：" + express.getExpressCom()
                    + "，运费￥" + BigDecimalUtil.df.format(express.getPostage()) + "，" + express.getSendTime());
        }
    }
}
