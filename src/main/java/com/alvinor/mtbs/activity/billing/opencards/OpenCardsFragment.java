/*
 * Drives the card-opening form: staff fill in a card number (typed or fetched from the POS by the
 * account's mobile), the customer phone, a business type picked from a drop-down list and a
 * remark, then submit. onActivityCreated builds the adapter, views and listeners, then asks the
 * presenter for the type list. Every network call goes through the presenter and comes back
 * through the three View setters. The click flag mirrors whether the type list is shown, and
 * valueData holds the value of the last picked type, which is sent as bizType on submit.
 */
package com.alvinor.mtbs.activity.billing.opencards;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.bean.OutMemberCardInfo;
import com.alvinor.mtbs.activity.billing.yourcards.YourCardsActivity;
import com.alvinor.mtbs.charge.SysOption;
import com.alvinor.mtbs.map.util.ToastUtil;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;

import java.util.List;

public class OpenCardsFragment extends BaseFragment implements OpenCardsContract.View {

    @Bind(R.id.btn_pos_click)
    TextView btnPosClick;
    @Bind(R.id.et_opencards_cards)
    TextView etOpencardsCards;
    @Bind(R.id.btn_search_VIP)
    TextView btnSearchVIP;
    @Bind(R.id.et_opencards_phone)
    EditText etOpencardsPhone;
    @Bind(R.id.et_opencards_type)
    TextView etOpencardsType;
    @Bind(R.id.et_opencards_remark)
    EditText etOpencardsRemark;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.open_cards_confim)
    TextView openCardsConfim;

    /**
     * Set by setPresenter, which the presenter's constructor calls during the activity's onCreate,
     * before onActivityCreated uses it.
     */
    private OpenCardsContract.Presenter mPresenter;

    /**
     * View with id action, found in the activity's layout rather than the fragment's; it serves as
     * the clear-all button.
     */
    private TextView action;

    private RecyclerAdapter<SysOption> mAdapter;

    private String phone;

    /**
     * True while rvList is visible; the type field toggles it, and picking an item resets it to
     * false.
     */
    private boolean click = false;
    /**
     * One instance is reused for every submit; each confirm overwrites all four fields before
     * sending.
     */
    private OutMemberCardInfo info = new OutMemberCardInfo();
    private String result = "";
    /**
     * Stays 0 until a list item is picked.
     */
    private int valueData;


    public static OpenCardsFragment newInstance() {
        return new OpenCardsFragment();
    }

    @Override
    public void setPresenter(@NonNull OpenCardsContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_billing_open_cards, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView attaches mAdapter, so the adapter must exist first; initAction
        // sets a listener on action, which initView looks up; iniData runs last because its reply
        // goes into mAdapter.
        initAdapter();
        initView();
        initAction();
        iniData();
    }

    private void iniData() {
        // Requests the type list with the logged-in account's mobile from the inherited user, not
        // with the customer phone.
        mPresenter.getStoredCardType(user.getAccountMobile());
    }

    private void initAction() {

        //查询会员
        btnSearchVIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty customer phone opens YourCardsActivity, which receives that
                // phone under its OPENCARDS_CUSTOMERPHONE key.
                if (!"".equals(etOpencardsPhone.getText().toString())) {
                    Intent intent = new Intent(getActivity(), YourCardsActivity.class);
                    intent.putExtra(YourCardsActivity.OPENCARDS_CUSTOMERPHONE, etOpencardsPhone.getText().toString());
                    startActivity(intent);
                } else {
                    ToastUtil.show(getActivity(), "请输入要查询的手机号！");
                }
            }
        });

        //选择业务类型
        etOpencardsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the list between shown and hidden, e.g. hidden, tap, shown, tap,
                // hidden.
                if (click) {
                    click = false;
                    rvList.setVisibility(View.GONE);
                } else {
                    click = true;
                    rvList.setVisibility(View.VISIBLE);
                }
            }
        });

        //拉取POS机
        btnPosClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The POS lookup uses the account mobile, not the customer phone typed in the
                // form; the answer arrives in setCardSnByPhoneNum.
                if (!"".equals(user.getAccountMobile())) {
                    mPresenter.getCardSnByPhoneNum(user.getAccountMobile());
                }
            }
        });

        //确定开卡
        openCardsConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order card, phone, type, so only the first empty field is
                // reported; the remark may be empty.
                if ("".equals(etOpencardsCards.getText().toString())) {
                    AppToast.toastShortMessage(getActivity(), "请输入会员卡");
                } else if ("".equals(etOpencardsPhone.getText().toString())) {
                    AppToast.toastShortMessage(getActivity(), "请输入手机号");
                } else if ("".equals(etOpencardsType.getText().toString())) {
                    AppToast.toastShortMessage(getActivity(), "请选择业务类型");
                } else {
                    info.setCardSn(etOpencardsCards.getText().toString());
                    info.setCustomerPhoneNum(etOpencardsPhone.getText().toString());
                    info.setBizType(valueData);
                    info.setMemo(etOpencardsRemark.getText().toString());
                    // The account mobile goes as phoneNum, while the customer phone travels inside
                    // info.
                    mPresenter.addMemberCard(user.getAccountMobile(), info);
                }
            }
        });

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearText();
            }
        });
    }

    private void initView() {
        Intent intent = getActivity().getIntent();
        phone = intent.getStringExtra(OpenCardsActivity.OPENCARDS_CUSTOMERPHONE);
        // The phone from the launching intent pre-fills the phone field when it is not empty.
        if(!"".equals(phone)) {
            etOpencardsPhone.setText(phone);
        }
        action = (TextView) getActivity().findViewById(R.id.action);
        action.setText("一键清空");
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new HorizontalItemDecoration.Builder(getActivity()).colorResId(R.color.gray_theme)
                .build());
        rvList.setAdapter(mAdapter);


    }

    private void initAdapter() {
        // Each row shows a SysOption's text; tapping it copies the text into the type field,
        // stores the option's value in valueData and closes the list, which keeps click in step
        // with visibility.
        mAdapter = new RecyclerAdapter<SysOption>(getActivity(), new int[]{R.layout.item_drop_spinner}) {

            @Override
            protected void convert(RecyclerAdapterHelper helper, final SysOption item) {
                helper.setText(R.id.tv_img_name, item.getTextData());

                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etOpencardsType.setText(item.getTextData());
                        valueData = item.getValueData();
                        click = false;
                        rvList.setVisibility(View.GONE);
                    }
                });
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setCardSnByPhoneNum(String result) {
        // An empty card number keeps whatever is already in the card field and shows a toast
        // instead.
        if (!"".equals(result)) {
            etOpencardsCards.setText(result);
        } else {
            ToastUtil.show(getActivity(), "POS机返回的卡号为空");
        }
    }

    @Override
    public void setStoredCardType(List<SysOption> result) {
        mAdapter.addAll(result);
    }

    @Override
    public void setMemberCard(Boolean result) {
        // Success offers a dialog; failure only shows a toast and leaves the form filled for
        // another try.
        if (result) {
            mConfirmDialog();
        } else {
            ToastUtil.show(getActivity(), "开卡失败！");
        }
    }

    private void mConfirmDialog() {

        // The first listener closes the dialog held in DialogViewUtils.dialog and finishes the
        // activity; the second only closes it, leaving the form values in place for another card.
        DialogViewUtils.showNoneViewNoCancel(this.getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.dialog.dismiss();
                getActivity().finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.dialog.dismiss();
            }
        }, "取消", "继续开卡", "开卡成功！是否继续开卡");

    }

    /**
     * Clears only phone and remark; the card number, chosen type and valueData remain.
     */
    private void clearText() {
        etOpencardsPhone.setText("");
        etOpencardsRemark.setText("");
    }

}
