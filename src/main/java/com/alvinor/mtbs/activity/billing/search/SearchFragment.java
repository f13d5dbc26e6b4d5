/*
 * Shows a member's outstanding arrears for a customer phone number, lets the user tick rows,
 * totals the ticked balances and submits them for settlement. The search and confirm buttons
 * forward to the presenter set through setPresenter. The presenter answers through
 * setGetMemberArrearsObject, which fills the list, and through setEndMemberArrears, which opens
 * the returned address. Check state lives on each OutMemberArrears item, so the row checkboxes,
 * the select-all box, getTotal and getList all read and write the same adapter list.
 */
package com.alvinor.mtbs.activity.billing.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.bean.OutMemberArrears;
import com.alvinor.mtbs.map.util.ToastUtil;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.util.AppToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 欠费查询
 */
public class SearchFragment extends BaseFragment implements SearchContract.View {


    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.tv_total_amt)
    TextView tvTotalAmt;
    @Bind(R.id.rl_action)
    RelativeLayout rlAction;
    @Bind(R.id.rv_search)
    RecyclerView rvSearch;
    @Bind(R.id.cb_choose_all)
    CheckBox cbChooseAll;

    /**
     * Assigned by SearchPresenter's constructor; the click handlers use it, so a presenter must be
     * attached before the user can tap search or confirm.
     */
    private SearchContract.Presenter mPresenter;
    /**
     * Reused on every confirm. getList clears it first, and the presenter serializes it to JSON
     * before returning, so clearing it later does not change a request already built.
     */
    private List<OutMemberArrears> isCheckedList = new ArrayList<>();
    private BigDecimal total;

    public SearchFragment() {

    }

    private RecyclerAdapter<OutMemberArrears> adapterItem;

    public static SearchFragment newInstance() {

        return new SearchFragment();
    }

    @Override
    public void setPresenter(@NonNull SearchContract.Presenter presenter) {

        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_billing_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAdapter must run before initView, which hands adapterItem to the RecyclerView; in
        // the reverse order the list would be given a null adapter.
        initAdapter();
        initView();
        initAction();
        initData();

    }

    private void initData() {
    }

    private void initAction() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a toast asking for the customer's phone number instead of
                // querying. Otherwise the account mobile from user and the typed number are sent
                // as the two query arguments.
                if (!"".equals(etPhoneNumber.getText().toString())) {
                    mPresenter.getMemberArrearsObject(user.getAccountMobile(), etPhoneNumber.getText().toString());
                } else {
                    ToastUtil.show(getActivity(), "请输入顾客手机号！");
                }
            }


        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    getList();


            }
        });
        cbChooseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Writes the same check flag into every loaded item, then refreshes all rows so
                // their checkboxes redraw from the items, and recomputes the total.
                int i = 0;
                if (isChecked) {
                    for (OutMemberArrears info : adapterItem.getAll()) {
                        info.setChecked(true);
                        adapterItem.getAll().set(i, info);
                        i++;
                    }
                } else {
                    for (OutMemberArrears info : adapterItem.getAll()) {
                        info.setChecked(false);
                        adapterItem.getAll().set(i, info);
                        i++;
                    }
                }
                adapterItem.notifyDataSetChanged();
                getTotal();
            }
        });



    }

    private void initView() {

        rvSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearch.addItemDecoration(
                new HorizontalItemDecoration.Builder(getContext())
                        .colorResId(R.color.gray_theme)
                        .sizeResId(R.dimen.height_explore_divider_1)
                        .build()
        );
        rvSearch.setAdapter(adapterItem);


    }

    private void initAdapter() {
        adapterItem = new RecyclerAdapter<OutMemberArrears>(getContext(), R.layout.activity_billing_search_item) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final OutMemberArrears item) {
                // The old listener is cleared before setChecked because a recycled row still
                // carries the listener bound to its previous item; setting the state first would
                // fire that listener and flip the other item's flag. tv_left_one shows the surplus
                // amount, which is what getTotal sums.
                helper
                        .setText(R.id.tv_cards_number, "卡号：" + item.getCardSn())
                        .setText(R.id.tv_left_one, BigDecimalUtil.df.format(item.getSurplusAmt()))
                        .setText(R.id.tv_left_two, BigDecimalUtil.df.format(item.getAmt()))
                        .setText(R.id.tv_right_one, "欠款人：" + item.getCustomerName())
                        .setText(R.id.tv_right_two, "水单号：" + item.getDocId())
                        .setText(R.id.tv_right_three, "欠款时间" + item.getInfoDate())
                        .setOnCheckedChangeListener(R.id.tv_upper, null)
                        .setChecked(R.id.tv_upper, item.getChecked())
                        .setOnCheckedChangeListener(R.id.tv_upper, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                // Stores the tick on the item itself, so it survives row recycling
                                // and is seen by getTotal and getList.
                                if (isChecked) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                                getTotal();
                            }
                        });


            }
        };
    }

    /**
     * Sums getSurplusAmt over the checked items, starting from 0.00, and shows the result through
     * BigDecimalUtil.df. For example, ticked balances of 10.50 and 5.25 give 15.75, while unticked
     * rows add nothing.
     */
    private void getTotal() {
        total = new BigDecimal("0.00");

        for (OutMemberArrears item : adapterItem.getAll()) {
            if (item.getChecked()) {
                total = total.add(item.getSurplusAmt());
            }
            tvTotalAmt.setText(BigDecimalUtil.df.format(total).toString());
        }
        total = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setGetMemberArrearsObject(List<OutMemberArrears> result) {
        // Replaces all rows with the query result; each row's checkbox starts from whatever
        // getChecked the returned items carry.
        adapterItem.clear();
        adapterItem.addAll(result);

    }

    @Override
    public void setEndMemberArrears(String result ) {
        // A non-empty body is treated as a URI and opened with an ACTION_VIEW intent, so whichever
        // installed app handles that scheme takes over. An empty body instead shows a toast asking
        // the user to select arrears slips.
        if(!"".equals(result)){
            Intent intent          = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri    content_url = Uri.parse(result);
            intent.setData(content_url);
            startActivity(intent);
        }else{
            AppToast.toastShortMessage(getActivity(),"请选择欠款单");
        }
    }

    /**
     * 获取选中item
     */
    private void getList() {
        // Collects the checked items in list order and sends them with the account mobile. An
        // empty selection is still sent, and the reply decides what setEndMemberArrears shows.
        isCheckedList.clear();
        for (OutMemberArrears item : adapterItem.getAll()) {
            if (item.getChecked()) {
                isCheckedList.add(item);
            }
        }
        mPresenter.endMemberArrears(user.getAccountMobile(),isCheckedList);
    }
}
