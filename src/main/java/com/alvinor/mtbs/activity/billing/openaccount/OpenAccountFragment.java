/*
 * Collects a new member's details and submits them. After the views are bound, onActivityCreated
 * builds the source-option list, wires listeners and asks the presenter for the options, which
 * come back through setFromSource. Clicks on the options, the sex radio group and the switch
 * update the fields valueData, sex and isCreateMobileStores. The confirm button copies these
 * fields and the typed text into a single OutMemberBaseInfo and sends it through the presenter.
 * The result returns through setaddMemberBaseInfo, which either offers to go on to opening a card
 * or shows a failure toast.
 */
package com.alvinor.mtbs.activity.billing.openaccount;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.bean.OutMemberBaseInfo;
import com.alvinor.mtbs.activity.billing.opencards.OpenCardsActivity;
import com.alvinor.mtbs.charge.SysOption;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pickerview.TimePickerView;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OpenAccountFragment extends BaseFragment implements OpenAccountContract.View {
    /**
     * Value of the chosen source option; it stays null until a row in the list is clicked, and is
     * sent as is.
     */
    private Integer valueData;

    private RecyclerAdapter<SysOption> mAdapter;

    public static OpenAccountFragment newInstance() {
        return new OpenAccountFragment();
    }

    private OpenAccountContract.Presenter mPresenter;

    /**
     * Tracks whether the option list is shown, so the source field toggles it; an option click
     * also resets it.
     */
    private boolean clickSource = false;

    @Bind(R.id.open_account_name)
    EditText openAccountName;

    @Bind(R.id.open_account_phone)
    EditText openAccountPhone;

    @Bind(R.id.open_account_identif)
    EditText openAccountIdentif;

    @Bind(R.id.open_account_source)
    TextView openAccountSource;

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.open_account_remark)
    EditText openAccountRemark;

    @Bind(R.id.open_account_confirm)
    TextView openAccountConfirm;

    @Bind(R.id.sb_open_acccount)
    SwitchButton sbOpenAcccount;

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    @Bind(R.id.open_account_birthday)
    TextView openAccountBirthday;

    /**
     * Radio button found for the latest checked id; used only to read its label.
     */
    private RadioButton ckeckRadioButton;

    /**
     * Sex code sent to the server: 1 when the checked button reads 男, 2 for any other button; 1
     * before any change.
     */
    private int sex = 1;
    /**
     * 1 while the switch is checked and 2 while it is not; the default 1 is sent if the switch is
     * never toggled.
     */
    private int isCreateMobileStores = 1;

    /**
     * One object reused for every confirm, so each submit overwrites all the fields set from the
     * form.
     */
    private OutMemberBaseInfo info = new OutMemberBaseInfo();

    @Override
    public void setPresenter(@NonNull OpenAccountContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_billing_open_account, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before initView hands it to the RecyclerView, and the listeners
        // before iniData loads data, so this order matters.
        initAdapter();
        initView();
        initAction();
        iniData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void iniData() {
        // Relies on setPresenter having been called by the presenter's constructor before the
        // fragment reaches this point.
        mPresenter.getFromSource(user.getAccountMobile());
    }

    private void initAction() {
        // The chosen date is shown as yyyy-MM-dd; for example, 5 March 1990 shows as "1990-03-05",
        // and that text is later sent as the birthday.
        openAccountBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        try {
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            openAccountBirthday.setText(df.format(date));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        sbOpenAcccount.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Reads the switch state from the view passed in rather than from isChecked, which
                // gives the same result.
                if (view.isChecked()) {
                    isCreateMobileStores = 1;
                } else {
                    isCreateMobileStores = 2;
                }
            }
        });
        openAccountSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickSource) {
                    clickSource = false;
                    rvList.setVisibility(View.GONE);
                } else {
                    clickSource = true;
                    rvList.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only the phone number is checked; name, ID number, birthday and memo are sent as typed,
        // even when empty.
        openAccountConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!RegexUtils.isMobileExact(openAccountPhone.getText().toString())) {
                    AppToast.toastShortMessage(getActivity(), "请输入正确格式的手机号");
                } else {
                    info.setBirthday(openAccountBirthday.getText().toString());
                    info.setName(openAccountName.getText().toString());
                    info.setCustomerPhoneNum(openAccountPhone.getText().toString());
                    info.setIdCardNum(openAccountIdentif.getText().toString());
                    info.setSex(sex);
                    info.setFromSource(valueData);
                    info.setIsCreateMobileStores(isCreateMobileStores);
                    info.setMemo(openAccountRemark.getText().toString());
                    // The account mobile of the user held by the base fragment goes with the
                    // request, apart from the customer's own phone inside info.
                    mPresenter.addMemberBaseInfo(user.getAccountMobile(), info);
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The changed id is checked again before the button is looked up, so the label
                // read below is the one for checkedId.
                radioGroup.check(checkedId);
                ckeckRadioButton = (RadioButton) radioGroup.findViewById(checkedId);
                if ("男".equals(ckeckRadioButton.getText())) {
                    sex = 1;
                } else {
                    sex = 2;
                }
            }
        });

    }

    private void initView() {
        // The list starts without an adapter; the adapter built in initAdapter is set here once
        // the layout and divider are in place.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new HorizontalItemDecoration.Builder(getActivity())
                .colorResId(R.color.gray_theme)
                .build());
        rvList.setAdapter(mAdapter);
    }

    private void initAdapter() {
        // One row layout is used for every option; convert fills its label and gives each row a
        // click handler that closes over that row's item.
        mAdapter = new RecyclerAdapter<SysOption>(getActivity(), new int[]{
                R.layout.item_drop_spinner
        }) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, SysOption item) {
                helper.setText(R.id.tv_img_name, item.getTextData()).getItemView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAccountSource.setText(item.getTextData());
                                // Picking a row stores its value for the submit, shows its text in
                                // the source field and closes the list, resetting the toggle.
                                valueData = item.getValueData();
                                clickSource = false;
                                rvList.setVisibility(View.GONE);
                            }
                        });
            }
        };
    }


    @Override
    public void setFromSource(List<SysOption> result) {
        // Options are handed to the adapter, which the RecyclerView already holds, so they appear
        // without a further set call.
        mAdapter.addAll(result);
    }

    @Override
    public void setaddMemberBaseInfo(Boolean result) {
        // true opens the follow-up dialog; false shows a failure toast, and the activity stays
        // open for another attempt.
        if (result) {
            mConfirmDialog();
        } else {
            AppToast.toastShortMessage(getActivity(), "开户失败");
        }
    }

    private void mConfirmDialog() {
        // The first listener only closes the dialog and the activity; the second passes the typed
        // phone number to OpenCardsActivity before closing this one.
        DialogViewUtils.showNoneViewNoCancel(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogViewUtils.dialog.dismiss();
                getActivity().finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogViewUtils.dialog.dismiss();
                // The phone is read from the field again when clicked, not from info, so an edit
                // made after submitting would be passed on.
                HashMap<String, String> maps = new HashMap<String, String>(16);
                maps.put(OpenCardsActivity.OPENCARDS_CUSTOMERPHONE, openAccountPhone.getText().toString());
                IntentUtils.startActivity(getActivity(), OpenCardsActivity.class, maps);
                getActivity().finish();
            }
        }, "取消", "前去开卡", "开户成功！是否需要开卡");
    }

}
