/*
 * Loads one order by the guid passed in the intent, shows it for review, and sends it off for
 * submission. onCreate builds the adapter, binds the views, and creates the presenter, which
 * registers itself through setPresenter, then asks for the order detail. The presenter answers
 * through setDetailResult, which stores the form in mform. The remark and address click handlers
 * and onActivityResult all edit that shared form, and the submit button sends it as it stands. A
 * successful submit opens the settlement screen; when that screen returns, this one finishes.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.address.address_manager.AddressManagerActivity;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgCodePay;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgFirmOrderForm;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgOrderItem;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgReceiveInfo;
import com.alvinor.mtbs.zhongyitonggou.enums.DeliveryType;
import com.alvinor.mtbs.zhongyitonggou.submitorder.settlement.OrderSettlementActivity;

import java.math.BigDecimal;

public class SubmitOrderActivity extends BaseAppCompatActivity implements SubmitOrderContract.View {
    /**
     * Extra key used two ways: to read the incoming order guid, and to pass the newly submitted
     * order guid on to the settlement screen.
     */
    public static final String GUIDNO = "guid";
    private RecyclerAdapter<ZyMsgOrderItem> mAdapter;
    /**
     * Stays null until setDetailResult runs, so the remark and address clicks check it first.
     * Edits from the remark and address screens are written into it before submit sends it.
     */
    private ZyMsgFirmOrderForm mform;
    private TextView totalprice;
    private Button submit;
    private TextView shopname;
    private TextView beizhu;
    private RecyclerView rv_content;
    private Toolbar mToolbar;
    private LinearLayout llbeizhu;
    private String guidNo;
    private TextView phone;
    private TextView name;
    private TextView address;
    /**
     * Request code for the remark screen; only this code paired with RESPOND_CODE updates the
     * remark.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Public so the remark screen can return it as its result code.
     */
    public static final int RESPOND_CODE = 2;

    /**
     * 0x0010 is 16, distinct from 1 and from the 0 used for settlement, so onActivityResult can
     * tell the three screens apart.
     */
    private final int REQUEST_ADDRESS = 0x0010;
    @Bind(R.id.rl_address)
    RelativeLayout mRlAddress;
    @Bind(R.id.tv_kuaidi)
    TextView tvKuaidi;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.tv_canhe)
    TextView tvCanhe;
    @Bind(R.id.llcanhe)
    LinearLayout llcanhe;
    private ProgressDialog mProgressDialog;
    private SubmitOrderContract.Presenter mPresenter;
    private ZyMsgCodePay mCodePay;
    @Bind(R.id.tv_fahuofangshi)
    TextView tvFahuofangshi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_submitorder);
        ButterKnife.bind(this);
        // Passed to the presenter as is, even when the extra is absent and the value is null.
        guidNo = getIntent().getStringExtra(GUIDNO);
        // Must run before find(), because find() attaches mAdapter to the RecyclerView; in the
        // other order a null adapter would be attached.
        initAdapter();
        find();
        initAction();
        // The presenter constructor calls setPresenter(this), so mPresenter ends up holding the
        // same object twice over.
        mPresenter = new SubmitOrderPresenter(this);
        mPresenter.getOrderDetail(getDeviceId_2(), user.getVerify(), user.getUserId(), guidNo);
    }

    private void find() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("提交订单");
        setSupportActionBar(mToolbar);
        totalprice = (TextView) findViewById(R.id.totalprice);
        shopname = (TextView) findViewById(R.id.shopname);
        beizhu = (TextView) findViewById(R.id.beizhu);
        submit = (Button) findViewById(R.id.submit);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        llbeizhu = (LinearLayout) findViewById(R.id.llbeizhu);
        // A span count of 1 lays the items out as a single-column list.
        rv_content.setLayoutManager(new GridLayoutManager(this, 1));
        rv_content.addItemDecoration(new HorizontalItemDecoration.Builder(this).sizeResId(R.dimen.line).colorResId(R.color.gray_theme).build());
        rv_content.setAdapter(mAdapter);
        phone = (TextView) findViewById(R.id.phone);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
    }

    private void initAdapter() {
        mAdapter = new RecyclerAdapter<ZyMsgOrderItem>(this, R.layout.zytg_adp_submitorderitem) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, ZyMsgOrderItem item) {
                try {
                    helper.setText(R.id.itemname, item.getGoodsName());
                    helper.setText(R.id.itemcount, "X" + item.getGoodsNum());
                    // Rounds half up to two places, e.g. 12.345 shows as ￥12.35. If any getter
                    // throws, the row is left partly filled and the stack trace is printed.
                    helper.setText(R.id.itemprice, "￥" + item.getGoodsPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void initAction() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends mform including any remark or receiver changes made on this screen.
                mPresenter.submit(getDeviceId_2(), user.getVerify(), user.getUserId(), mform);
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitOrderActivity.this.finish();
            }
        });
        llbeizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mform != null) {
                    Intent intent = new Intent(SubmitOrderActivity.this, AddRemarkActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        mRlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address can only be changed when the send type is not the STORE delivery
                // type.
                if (mform != null && mform.getOrderInfo().getSendType() != DeliveryType.STORE.getIndex()) {
                    Intent intent = new Intent(SubmitOrderActivity.this, AddressManagerActivity.class);
                    startActivityForResult(intent, REQUEST_ADDRESS);
                }
            }
        });

    }

    @Override
    public void setPresenter(SubmitOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        try{
            ExceptionHandle.handleError(this, llMain, errorCode, errorMessage);
        }catch (Exception e){
            Logger.e(e,TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void setDetailResult(ZyMsgFirmOrderForm form) {
        try {
            this.mform = form;
            // Receiver views are only filled when the form carries receive info; otherwise they
            // keep their layout text.
            if (form.getReceiveInfo() != null) {
                phone.setText(form.getReceiveInfo().getReceivePhone());
                name.setText(form.getReceiveInfo().getReceiveName());
                address.setText(form.getReceiveInfo().getReceiveAddress());
            }
            shopname.setText(form.getOrderShop().getShopName());
            tvKuaidi.setText(BigDecimalUtil.df.format(form.getOrderInfo().getPostpage()));
            beizhu.setText(form.getOrderInfo().getRemark());
            totalprice.setText("￥" + form.getOrderPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            // The list shows the form's order items; replaceAll drops whatever was shown before.
            mAdapter.replaceAll(mform.getOrderInfo().getOrderItem());
            // The packing-fee row appears only when the server sends a value for it.
            if (form.getOrderInfo().getDabaopage() != null) {
                llcanhe.setVisibility(View.VISIBLE);
                tvCanhe.setText(form.getOrderInfo().getDabaopage());
            } else {
                llcanhe.setVisibility(View.GONE);
            }
            // The delivery-method label is shown only when the send-type text is non-null.
            if (form.getOrderInfo().getSendType_wm() != null) {
                tvFahuofangshi.setText(form.getOrderInfo().getSendType_wm());
                tvFahuofangshi.setVisibility(View.VISIBLE);
            } else {
                tvFahuofangshi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESPOND_CODE) {
            // Stores the returned "remark" extra in the form and then shows it, so the next submit
            // carries it.
            mform.getOrderInfo().setRemark(data.getStringExtra("remark"));
            beizhu.setText(mform.getOrderInfo().getRemark());
        } else if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            if (data != null) {
                String addressname = data.getStringExtra("ReceiveName");
                String addressphone = data.getStringExtra("ReceivePhone");
                String addresstext = data.getStringExtra("ReceiveAddress");
                // -1 stands for "no id"; in that case the labels still change, but mform keeps its
                // previous receiver.
                int id = data.getIntExtra("addressId", -1);
                phone.setText(addressphone);
                name.setText(addressname);
                address.setText(addresstext);
                if (id != -1) {
                    // Creates receiver info when the loaded form had none, so the chosen address
                    // can be stored.
                    if (mform.getReceiveInfo() == null) {
                        mform.setReceiveInfo(new ZyMsgReceiveInfo());
                    }
                    mform.getReceiveInfo().setReceiveId(id);
                    mform.getReceiveInfo().setReceiveAddress(addresstext);
                    mform.getReceiveInfo().setReceiveName(addressname);
                    mform.getReceiveInfo().setReceivePhone(addressphone);
                }
            }
        } else if (requestCode == 0) {
            finish();
        }
    }

    /**
     * 提交订单成功后返回的订单号
     */
    @Override
    public void submitresult(String guid) {

        Intent intent = new Intent(this, OrderSettlementActivity.class);
        intent.putExtra(GUIDNO, guid);
        // Request code 0 links this launch to the finish branch in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    public void orderpayresult(String result) {
        // A body of "true" or an empty body counts as paid: the activity toasts and closes. Any
        // other body is parsed as a URI and opened with ACTION_VIEW.
        if (result.equals("true") || result.equals("")) {
            AppToast.toastShortMessage(this, "支付成功");
            finish();
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(result);
            intent.setData(content_url);
            startActivity(intent);
        }

    }

    @Override
    public void showProgrees() {
        // The dialog is created once and reused; later calls only reset its message and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage("支付中");
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
