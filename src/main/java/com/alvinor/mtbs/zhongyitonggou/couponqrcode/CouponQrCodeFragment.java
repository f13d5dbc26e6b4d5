/*
 * Shows one coupon with its QR code. The constructor creates a CouponQrCodePresenter, which hands
 * itself back through setPresenter; onActivityCreated then asks it for the coupon named by the
 * "couponsid" argument. The presenter's reply arrives in setreturnerweimaResult, which fills the
 * price, usage rule, expiry text and QR image.
 */
package com.alvinor.mtbs.zhongyitonggou.couponqrcode;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.util.QRCodeUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgCodeMess2;
import com.alvinor.mtbs.zhongyitonggou.enums.CouponType;

public class CouponQrCodeFragment extends BaseFragment implements CouponQrCodeContract.View {

    private CouponQrCodeContract.Presenter mPresenter;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_maneshiyong)
    TextView tvManeshiyong;
    @Bind(R.id.tv_youxiaoqi)
    TextView tvYouxiaoqi;
    @Bind(R.id.iv_qrcode)
    ImageView ivQrcode;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.couponqrcode_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Retained across configuration changes, so the instance and its presenter survive while
        // the views are inflated and bound again here.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any exception in these steps is printed and the later steps are skipped.
        try {
            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // getInt returns 0 when the "couponsid" key is absent, and that 0 is still sent as cId.
        int cid = getArguments().getInt("couponsid");
        mPresenter.returnerweima(user.getUserId(),cid);
    }

    private void initView() throws Exception {
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public CouponQrCodeFragment() {
        // The presenter's constructor calls setPresenter on this fragment, which is how mPresenter
        // gets set.
        new CouponQrCodePresenter(this);
    }

    public static CouponQrCodeFragment newInstance() {
        return new CouponQrCodeFragment();
    }

    private void initAction() throws Exception {
    }


    @Override
    public void setPresenter(@NonNull CouponQrCodeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setreturnerweimaResult(MsgCodeMess2 result) {
        // The null test comes first, so a coupon without a type takes the discount branch.
        // Example: type MANJIAN with discountAmt 10 and maxAmt 100 shows "￥10" and "满100元使用"
        // (usable when spending 100 yuan).
        if (result.getCounponType() != null && result.getCounponType() == CouponType.MANJIAN.getIndex()){
            tvPrice.setText("￥"+result.getDiscountAmt());
            tvManeshiyong.setText("满"+result.getMaxAmt()+"元使用");
        }else {
            tvPrice.setText(result.getDisCount()+"折");
            tvManeshiyong.setText(result.getCRemark());
        }
        tvYouxiaoqi.setText("有效期至:"+result.getOverTime());
        // The erweima string is turned into a bitmap by QRCodeUtils.generateQRCode.
        ivQrcode.setImageBitmap(QRCodeUtils.generateQRCode(result.getErweima()));
    }

}
