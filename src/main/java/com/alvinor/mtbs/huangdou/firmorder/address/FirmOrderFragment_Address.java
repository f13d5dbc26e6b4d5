/*
 * Shows the receiver name, phone and address for an order and reports the address to a listener
 * set by the host. The constructor creates the presenter, which registers itself back through
 * setPresenter; onActivityCreated then reads orderNo and requests the form with address id -1.
 * setAddressResult passes the receiver info to the listener, or opens a screen to collect an ID
 * number when one is needed and missing. Tapping the section opens the address manager;
 * onActivityResult either hands the picked address to the listener or refetches with a returned
 * id.
 */
package com.alvinor.mtbs.huangdou.firmorder.address;

import android.content.Intent;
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
import com.alvinor.mtbs.huangdou.address.address_manager.AddressManagerActivity;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgAddressInfo;
import com.alvinor.mtbs.huangdou.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.huangdou.bean.MsgReceiverInfo;
import com.alvinor.mtbs.huangdou.nouserid.NoUserIdActivity;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.GSONUtils;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.components.TitleTextview;

import java.util.HashMap;

public class FirmOrderFragment_Address extends BaseFragment implements FirmOrderContract_Address.View {


    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.icon_address)
    ImageView iconAddress;
    @Bind(R.id.icon_arrow)
    ImageView iconArrow;
    @Bind(R.id.tt_receiver)
    TitleTextview ttReceiver;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tt_address)
    TitleTextview ttAddress;

    /**
     * Set by the presenter's constructor through setPresenter before any lifecycle callback, so it
     * is non-null by onActivityCreated.
     */
    private FirmOrderContract_Address.Presenter mPresenter;

    /**
     * Read from the "orderNo" argument in onActivityCreated and reused on every refetch.
     */
    private String orderNo;

    /**
     * The presenter's constructor calls setPresenter(this), so creating it here is enough to fill
     * mPresenter; no other reference to it is kept.
     */
    public FirmOrderFragment_Address() {
        new FirmOrderPresenter_Address(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.firmorder_huangdou_frg_address, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            initAction();
            // Listeners are attached before arguments are read; if reading arguments or starting
            // the fetch throws, the exception is printed and no request is made.
            orderNo = getArguments().getString("orderNo");
            initData(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first load passes -1, and the presenter adds addressId to the query only when it differs
     * from -1; user comes from BaseFragment.
     */
    private void initData(int addressId) {
        mPresenter.getAddress(user.getUserId(), orderNo, addressId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // FirmOrderPresenter_Address.start does nothing, so resuming triggers no fetch; data loads
        // only from onActivityCreated or after an address result.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static FirmOrderFragment_Address newInstance() {
        return new FirmOrderFragment_Address();
    }

    /**
     * 设置view中各部分的点击事件
     */
    private void initAction() throws Exception {

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), AddressManagerActivity.class);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void setPresenter(@NonNull FirmOrderContract_Address.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {

        ExceptionHandle.handleError(getContext(), this.llMain, errorCode, errorMessage);
    }

    @Override
    public void setAddressResult(MsgFirmOrderForm info) {
        try {
            ttReceiver.setTt_text_back(info.getOrderReceiverInfo().getReceiverName());
            tvPhone.setText(info.getOrderReceiverInfo().getReceiverPhone());
            // Fields are joined with no separators, e.g. "A" + "B" + "C" + "12" gives "ABC12".
            ttAddress.setTt_text_back(info.getOrderReceiverInfo().getProvince()
                    + info.getOrderReceiverInfo().getCity()
                    + info.getOrderReceiverInfo().getDistrict()
                    + info.getOrderReceiverInfo().getStreetNumber());

            // A null or empty ID number matters only when the form needs one; then the address id
            // goes to NoUserIdActivity and the listener is not called here.
            if (info.isNeedIdNum() && (info.getOrderReceiverInfo().getIdNum() == null || "".equals(info.getOrderReceiverInfo().getIdNum()))) {
                HashMap map = new HashMap<>();
                map.put("addressId",info.getOrderReceiverInfo().getId());
                IntentUtils.startFragmentForResult(this, getContext(), NoUserIdActivity.class,map);
            } else {
                // The host must have called setOnGetAddressListen before a result arrives; any
                // exception on this path is printed by the catch below.
                mOnGetAddressListen.GetAddressListening(info.getOrderReceiverInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback through which the host receives the receiver address loaded or picked for this
     * order.
     */
    public interface OnGetAddressListening {
        void GetAddressListening(MsgAddressInfo addressInfo);
    }

    OnGetAddressListening mOnGetAddressListen = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1, started from the llMain click, is handled; other codes are
            // ignored.
            case 1:
                // With result code 0 the full address arrives as JSON under "addressInfo"; any
                // other code carries only an "addressId" to refetch with.
                if (resultCode == 0) {
                    try {
                        String carInfoStr = data.getStringExtra("addressInfo");
                        MsgReceiverInfo info = GSONUtils.fromJson(carInfoStr, MsgReceiverInfo.class);


                        // Copies each field into MsgAddressInfo, the type the listener takes;
                        // passportId becomes a string through String.valueOf.
                        MsgAddressInfo addressInfo = new MsgAddressInfo();
                        addressInfo.setAdCode(info.getAdCode());
                        addressInfo.setStreetNumber(info.getStreetNumber());
                        addressInfo.setCity(info.getCity());
                        addressInfo.setDefault(info.isDefault());
                        addressInfo.setDistrict(info.getDistrict());
                        addressInfo.setId(info.getId());
                        addressInfo.setIdNum(info.getIdNum());
                        addressInfo.setStreetNumber(info.getStreetNumber());
                        addressInfo.setPassportId(String.valueOf(info.getPassportId()));
                        addressInfo.setStreet(info.getStreet());
                        addressInfo.setProvince(info.getProvince());
                        addressInfo.setReceiverName(info.getReceiverName());
                        addressInfo.setReceiverPhone(info.getReceiverPhone());


                        mOnGetAddressListen.GetAddressListening(addressInfo);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // A missing extra yields -1, so the refetch omits addressId, as on the
                        // first load.
                        int receiveId = data.getIntExtra("addressId", -1);
                        initData(receiveId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public void setOnGetAddressListen(OnGetAddressListening listener) {
        this.mOnGetAddressListen = listener;
    }


    /**
     * Extra keys matching the literals used in onActivityResult and in setAddressResult's map.
     */
    public static final String INTENTNAME_ADDRESSINFO = "addressInfo";
    public static final String INTENTNAME_ADDRESSID = "addressId";
}
