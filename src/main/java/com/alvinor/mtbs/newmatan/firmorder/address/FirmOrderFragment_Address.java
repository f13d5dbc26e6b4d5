/*
 * Shows the receiver name, phone and address for an order, and reports the address the order
 * should use to whoever registered a listener. Creating the fragment also creates its presenter,
 * which registers itself back through setPresenter, so mPresenter is set before any lifecycle
 * call. Once the activity exists, the fragment wires the card click, reads the order number from
 * its arguments and asks the presenter for the order's address. The presenter answers through
 * setAddressResult or showError. Tapping the card opens the address manager, and its result either
 * passes a picked address straight to the listener or triggers a new fetch for a given address id.
 */
package com.alvinor.mtbs.newmatan.firmorder.address;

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
import com.alvinor.mtbs.newmatan.address.address_manager.AddressManagerActivity;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgAddressInfo;
import com.alvinor.mtbs.newmatan.bean.MsgFirmOrderForm;
import com.alvinor.mtbs.newmatan.bean.MsgReceiverInfo;
import com.alvinor.mtbs.newmatan.components.TitleTextview;
import com.alvinor.mtbs.newmatan.nouserid.NoUserIdActivity;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;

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
     * Set only through setPresenter, which the presenter's constructor calls while this fragment
     * is being constructed.
     */
    private FirmOrderContract_Address.Presenter mPresenter;
    /**
     * Extra key used both to send an address id to NoUserIdActivity and to read one back in
     * onActivityResult.
     */
    public static final String INTENTNAME_ADDRESSID = "addressId";
    /**
     * Extra key under which the address manager returns a receiver encoded as JSON.
     */
    public static final String INTENTNAME_ADDRESSINFO = "addressInfo";
    private String orderNo;

    /**
     * Callback through which the host learns which address the order should use; it fires from
     * setAddressResult and from onActivityResult.
     */
    public interface OnGetAddressListening {
        void GetAddressListening(MsgAddressInfo addressInfo);
    }

    /**
     * Must be set with setOnGetAddressListen before any address result arrives.
     */
    OnGetAddressListening mOnGetAddressListen = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.firmorder_frg_address, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception here is printed and swallowed, and it skips the steps after it. The click
        // listener is wired before the arguments are read, so the card still opens the address
        // manager even if reading the order number fails.
        try {
            initAction();
            orderNo = getArguments().getString("orderNo");
            // -1 makes the presenter leave the address id out of the request.
            initData(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the user field inherited from BaseFragment and the stored orderNo; the answer arrives
     * later through setAddressResult or showError.
     */
    private void initData(int addressId) {
        mPresenter.getAddress(user.getUserId(), orderNo, addressId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start has an empty body in FirmOrderPresenter_Address.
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
     * The presenter's constructor calls setPresenter on this fragment, which is how mPresenter
     * gets its value; no other reference to the new presenter is kept.
     */
    public FirmOrderFragment_Address() {
        new FirmOrderPresenter_Address(this);
    }

    private void initAction() throws Exception {
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressManagerActivity.class);
                // Request code 1 is the only one onActivityResult acts on.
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
        ExceptionHandle.handleError(getContext(), llMain, errorCode, errorMessage);
    }

    @Override
    public void setAddressResult(MsgFirmOrderForm info) {
        try {
            ttReceiver.setTt_text_back(info.getOrderReceiverInfo().getReceiverName());
            tvPhone.setText(info.getOrderReceiverInfo().getReceiverPhone());
            // The parts are joined with no separator, so province "P", city "C", district "D" and
            // street number "12" display as "PCD12"; the street field itself is not shown.
            ttAddress.setTt_text_back(
                    info.getOrderReceiverInfo().getProvince()
                            + info.getOrderReceiverInfo().getCity()
                            + info.getOrderReceiverInfo().getDistrict()
                            + info.getOrderReceiverInfo().getStreetNumber()
            );

            // When the order requires an id number and the receiver has none (null or empty), the
            // user is sent to NoUserIdActivity with the receiver's id, and the listener is not
            // told yet. Otherwise the receiver info goes straight to the listener.
            if (info.isNeedIdNum() == true && (info.getOrderReceiverInfo().getIdNum() == null || "".equals(info.getOrderReceiverInfo().getIdNum()))) {
                HashMap map = new HashMap<>();
                map.put(INTENTNAME_ADDRESSID, info.getOrderReceiverInfo().getId());
                IntentUtils.startFragmentForResult(this, getContext(), NoUserIdActivity.class, map);
            } else {
                mOnGetAddressListen.GetAddressListening(info.getOrderReceiverInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment反回并被调用
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Result code 0 carries a full receiver as JSON, which is used directly. Any other
                // code carries only an address id, and the order data is fetched again for that
                // id.
                if (resultCode == 0) {
                    try {
                        String carInfoStr = data.getStringExtra(INTENTNAME_ADDRESSINFO);
                        MsgReceiverInfo info = GSONUtils.fromJson(carInfoStr, MsgReceiverInfo.class);

                        // Copies the receiver into an MsgAddressInfo field by field, because the
                        // listener takes that type; the passport id is turned into a string on the
                        // way.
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
                        // A missing extra yields -1, which refetches without an address id; a null
                        // data intent throws, and the exception is only printed.
                        int receiveId = data.getIntExtra(INTENTNAME_ADDRESSID, -1);
                        initData(receiveId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnGetAddressListen(OnGetAddressListening listener) {
        mOnGetAddressListen = listener;
    }
}
