/*
 * Runs the settlement screen. onActivityCreated builds two adapters, attaches them to the recycler
 * views, wires the switch and confirm button, then asks the presenter for the membership payment
 * lines and the other cards by account mobile and the sn extra. The presenter answers through
 * setMembershipCardListResult, which stores requestAmt, and setOTherCardsResult. Each check or
 * count change on a card reruns setBeyondAndRequestNumber, which derives the amount still owed and
 * the excess from requestAmt and the checked cards. Confirm sends checked cards with a positive
 * count to the presenter, and setCardsList handles the reply.
 */
package com.alvinor.mtbs.activity.billing.settlement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.suke.widget.SwitchButton;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.bean.MsgSettlementDetail;
import com.alvinor.mtbs.activity.billing.bean.MsgSettlementDetailOthers;
import com.alvinor.mtbs.activity.billing.bean.MsgSttlementList;
import com.alvinor.mtbs.activity.stafflist.StaffActListActivity;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.util.DialogViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算Fragment
 */
public class SettlementFragment extends BaseFragment implements SettlementContract.View {
    @Bind(R.id.re_settlement)
    RecyclerView reSettlement;
    @Bind(R.id.re_list)
    RecyclerView reList;
    @Bind(R.id.ll_use_cards)
    LinearLayout llUseCards;
    private SettlementContract.Presenter mPresenter;
    private RecyclerAdapter<MsgSettlementDetail> adapterItem;
    private RecyclerAdapter<MsgSettlementDetailOthers> adapterCards;
    /**
     * Buffer rebuilt by getList on each confirm; it is cleared first, so earlier submissions never
     * carry over.
     */
    private ArrayList<MsgSettlementDetailOthers> mlist = new ArrayList<>();
    @Bind(R.id.tv_owe) TextView tvOwe;
    @Bind(R.id.switch_button) SwitchButton switchButton;
    @Bind(R.id.owe) TextView owe;
    @Bind(R.id.confirm) TextView confirm;//提交支付
    @Bind(R.id.tv_total_amt) TextView tvTotalAmt;//总价
    @Bind(R.id.tv_beyond) TextView tvBeyond;//超出金额
    private String sn;
    /**
     * Amount owed before any card is applied, as the text given by the membership result.
     */
    private String requestAmt;//会员卡需支付总金额首页
    /**
     * One flag for the whole list, not per row: it reflects the last check change on any row and
     * is cleared when the switch is turned off.
     */
    private boolean canClick = false;//若果一进右滑向上的箭头是不能点击的，选中ToggleButton，设置true

    private boolean isHide = false;
    private BigDecimal zero = new BigDecimal("0");

    public SettlementFragment(){
            new SettlementPresenter(this);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_billing_settlement, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView attaches the adapters built in initAdapter, initAction iterates
        // adapterCards, and initData comes last so the replies land in ready adapters. An
        // exception stops the remaining steps and is only printed.
        try {
            initAdapter();
            initView();
            initAction();
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    * 初始化Adapter
    * */
    private void initAdapter(){
        // Payment line rows show each line's title and amount, read only.
        adapterItem = new RecyclerAdapter<MsgSettlementDetail>(getContext(), new int[] {R.layout.item_settlement_cards}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgSettlementDetail item) {
                helper.setText(R.id.tv_title_settle_cards, item.getTitle());
                helper.setText(R.id.tv_money, item.getAmt());
            }
        };
        adapterCards = new RecyclerAdapter<MsgSettlementDetailOthers>(getContext(), new int[] {R.layout.item_settlement_treatment}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final MsgSettlementDetailOthers item) {
                // Every bind resets the row to the edit panel, so a recycled row never shows the
                // finish panel of the item it held before.
                helper.setVisible(R.id.rl_finish, View.GONE);
                helper.setVisible(R.id.rl_edit, View.VISIBLE);
                // For example a card named A with price 30 shows as A(30元/次).
                helper.setText(R.id.tv_title_settle, item.getCouponsName() +"(" + item.getPrice() + "元/次)");
                helper.setText(R.id.tv_number_first, item.getUseTimes());
                // Every bind shows the item's own ischeck flag; the listener of the item bound
                // before is detached first.
                ((CompoundButton) helper.getItemView().findViewById(R.id.tv_upper)).setOnCheckedChangeListener(null);
                helper.setChecked(R.id.tv_upper, item.ischeck());
                final ImageView ivSelect = (ImageView) helper.getItemView().findViewById(R.id.select_right);
                // The arrow opening the edit panel is clickable only while the card is checked;
                // checked counts are shown darker.
                ivSelect.setClickable(item.ischeck());
                helper.setTextColor(R.id.tv_number_first, getResources().getColor(item.ischeck() ? R.color.gray_66 : R.color.contentDividerLine));
                final EditText et = (EditText) helper.getItemView().findViewById(R.id.et_number);
                // The current watcher is kept in the EditText's tag under R.id.et_number so the
                // next bind can find it.
                TextWatcher oldWatcher = (TextWatcher) et.getTag(R.id.et_number);
                if (oldWatcher != null) {
                    et.removeTextChangedListener(oldWatcher);
                }
                // The text is set before the new watcher is attached, so filling the field on bind
                // does not recompute the totals.
                et.setText(item.getUseTimes());
                et.setSelection(et.getText().length());
                // The watcher of the item bound before is removed above, so a recycled row's
                // EditText keeps only the current item's watcher.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A cleared field is ignored and useTimes keeps its last value, so
                        // deleting the digits to retype does not reset the count.
                        if ("".equals(et.getText().toString().trim())) {
                            return;
                        } else {
                            // Accepts 0 up to the card's times. With times 5, typing 3 stores 3
                            // and recomputes; typing 7 puts the stored count back and toasts, and
                            // that setText re-enters this method with a value that passes. Text
                            // that is not a whole number makes Long.valueOf throw.
                            if (Long.valueOf(et.getText().toString().trim()) <= Long.valueOf(item.getTimes()) && Long.valueOf(et.getText().toString().trim()) >= 0) {
                                item.setUseTimes(et.getText().toString().trim());
                                setBeyondAndRequestNumber();
                            } else {
                                et.setText(item.getUseTimes());
                                Toast.makeText(getActivity(), "超出使用次数！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                };
                et.addTextChangedListener(watcher);
                et.setTag(R.id.et_number, watcher);

                helper.setOnClickListener(R.id.select_right, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gated by the shared canClick flag; the arrow itself is clickable only
                        // while this row is checked.
                        if (canClick){
                            helper.setVisible(R.id.rl_finish, View.VISIBLE);
                            helper.setVisible(R.id.rl_edit, View.GONE);
                        } else {
                            Toast.makeText(getActivity(), "请先选中疗程卡！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                helper.setOnClickListener(R.id.tv_finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.setVisible(R.id.rl_finish, View.GONE);
                        helper.setVisible(R.id.rl_edit, View.VISIBLE);
                        // Closing the finish panel copies the possibly changed useTimes into the
                        // summary count.
                        helper.setText(R.id.tv_number_first, item.getUseTimes());
                    }
                });
                helper.setOnClickListener(R.id.tv_addition, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count may rise only while below times: with useTimes 4 and times 5 a
                        // tap gives 5 and the next tap toasts.
                        if (Integer.valueOf(item.getUseTimes()) >= 0 && Integer.valueOf(item.getUseTimes()) < Integer.valueOf(item.getTimes())) {
                            item.setUseTimes(String.valueOf(Integer.valueOf(item.getUseTimes()) + 1));
                            helper.setText(R.id.et_number, item.getUseTimes());
                            setBeyondAndRequestNumber();
                        } else {
                            Toast.makeText(getActivity(), "超过剩余使用次数！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                helper.setOnClickListener(R.id.tv_subtraction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count may fall only while above 0: from 1 a tap gives 0 and the next
                        // tap toasts.
                        if (Integer.valueOf(item.getUseTimes()) > 0 && Integer.valueOf(item.getUseTimes()) <= Integer.valueOf(item.getTimes())) {
                            item.setUseTimes(String.valueOf(Integer.valueOf(item.getUseTimes()) - 1));
                            helper.setText(R.id.et_number, item.getUseTimes());
                            setBeyondAndRequestNumber();
                        } else {
                            Toast.makeText(getActivity(), "使用次数要大于0！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                helper.setOnCheckedChangeListener(R.id.tv_upper, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Both branches keep ischeck, the arrow's clickability, the count color
                        // and canClick in step, then recompute the totals from the new selection.
                        if (isChecked) {
                            canClick = true;
                            ivSelect.setClickable(true);
                            helper.setTextColor(R.id.tv_number_first, getResources().getColor(R.color.gray_66));
                            item.setIscheck(true);
                            setBeyondAndRequestNumber();
                        } else {
                            canClick = false;
                            ivSelect.setClickable(false);
                            helper.setTextColor(R.id.tv_number_first, getResources().getColor(R.color.contentDividerLine));
                            item.setIscheck(false);
                            setBeyondAndRequestNumber();
                        }
                    }
                });

            }
        };

    }
    /*
    * 初始化事件监听
    * */
    private void initAction(){
        // Turning the switch off hides the card list, unchecks all cards and recomputes the totals.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (view.isChecked()){
                    llUseCards.setVisibility(View.VISIBLE);
                }else{
                    llUseCards.setVisibility(View.GONE);
                    // Unchecks every card, then rebinds all rows; binding detaches the check
                    // listener before setChecked, so the rebind does not fire one callback per
                    // row.
                    for (MsgSettlementDetailOthers attribute : adapterCards.getAll()){
                        attribute.setIscheck(false);
                    }
                    canClick = false;
                    adapterCards.notifyDataSetChanged();
                    setBeyondAndRequestNumber();
                }
            }
        });
        /*
        * 提交支付实现
        * */
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //会员卡配置之后进入
                BigDecimal owe = new BigDecimal(tvOwe.getText().toString());
                // compareTo ignores scale, so a displayed 0 and 0.00 both count as nothing owed.
                // Then the cards cover the bill and the user confirms the direct deduction first;
                // otherwise the cards go straight to the presenter.
                if (owe.compareTo(zero)==0){
                    mConfirmDialog();
                }else{
                    getList();
                }
            }
        });
    }
    /*
    * 初始化视图
    * */
    private void initView(){
        // sn comes from the hosting activity's intent and keys both requests in initData.
        sn = getActivity().getIntent().getStringExtra("sn");//可根据sn拿到其他卡列表数据和会员卡列表数据
        reSettlement.setLayoutManager(new LinearLayoutManager(getActivity()));
        reSettlement.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        reSettlement.setAdapter(adapterItem);
        reList.setLayoutManager(new LinearLayoutManager(getActivity()));
        reList.setNestedScrollingEnabled(false);
        reList.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                    .colorResId(R.color.gray_theme)
                    .sizeResId(R.dimen.height_explore_divider_1)
                    .build());
        reList.setAdapter(adapterCards);
    }
    private void initData(){
        mPresenter.membershipCardList(user.getAccountMobile(), sn);
        mPresenter.oTherCards(user.getAccountMobile(), sn);
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment holds none after its view is destroyed.
        ButterKnife.unbind(this);
    }
    public static SettlementFragment newInstance(){
        return new SettlementFragment();
    }

    @Override
    public void setPresenter(@NonNull SettlementContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so mPresenter is either
        // set or the call fails.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /*
    *获取会员卡列表返回结果
    */
    @Override
    public void setMembershipCardListResult(MsgSttlementList result) {
        // Kept as the base for setBeyondAndRequestNumber, which must not run before this value is
        // set: Double.valueOf on a null string throws.
        requestAmt = result.getRequestAmt();//应支付初始金额

        tvOwe.setText(BigDecimalUtil.df.format(Double.valueOf(requestAmt)));
        tvTotalAmt.setText(BigDecimalUtil.df.format(Double.valueOf(result.getTotalAmt())));
        // Lines are appended to what adapterItem already holds.
        adapterItem.addAll(result.getPayItemList());
        adapterItem.notifyDataSetChanged();
    }
    /*
    * 获取其他卡列表
    *
    * */
    @Override
    public void setOTherCardsResult(final List<MsgSettlementDetailOthers> result) {
        adapterCards.addAll(result);

    }
    /*
    * 支付回调
    * */
    @Override
    public void setCardsList(String result) {
        // A non-empty reply is parsed as a URI and opened with ACTION_VIEW; an empty reply means
        // payment finished, so success is shown and the staff list opens.
        if (!"".equals(result)){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(result);
            intent.setData(contentUrl);
            startActivity(intent);
        }else{
            Toast.makeText(getActivity(), "支付成功！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), StaffActListActivity.class);
            getActivity().startActivity(intent);
        }

    }
    /*
    * 计算超出金额和会员卡卡扣后的金额
    * */
    private void setBeyondAndRequestNumber(){
        // Example: requestAmt 100, a checked card at 30 with useTimes 2 and one at 50 with
        // useTimes 1 give num 110, so the excess shows 10 and owe shows 0. With only the first
        // card num is 60, the excess is negative and shows 0, and owe shows 100 minus 60, which is
        // 40 at the scale df gives.
        BigDecimal beyond = new BigDecimal("0");
        // Derived from requestAmt on every call rather than from tvOwe, so repeated calls never
        // subtract the same cards twice.
        BigDecimal owe = new BigDecimal(BigDecimalUtil.df.format(Double.valueOf(requestAmt)));
        BigDecimal num = new BigDecimal("0");
        for (MsgSettlementDetailOthers attribute : adapterCards.getAll()){
            if (attribute.ischeck()){//判断是否选中
                // The price is multiplied as a BigDecimal, so the result keeps exact decimal digits.
                BigDecimal a = new BigDecimal(String.valueOf(attribute.getPrice())).multiply(BigDecimal.valueOf(Integer.valueOf(attribute.getUseTimes())));
                //结果相加
                num = num.add(a);
            }
        }
        //结果用需要支付的金额相减
        beyond = num.subtract(owe);
        // compareTo returns 1 only when beyond is strictly above zero.
        if (beyond.compareTo(zero)==1){
            tvBeyond.setText(String.valueOf(beyond));
        }else{
            tvBeyond.setText("0");
        }
        //若需要支付金额小案卡后结果
        if (num.compareTo(owe) == 1){
            tvOwe.setText("0");
        }else{
            owe = owe.subtract(num);
            tvOwe.setText(String.valueOf(owe));
        }
    }
    /*
    * 提交支付拿到请求支付数据并提交
    *
    * */
    private void mConfirmDialog(){
        DialogViewUtils.showNoneViewNoCancel(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.dialog.dismiss();
                getList();
            }
        }, "取消", "确认", "亲，确认支付吗(直接抵扣)？");
    }
    /**
     * A checked card whose count is 0 is left out of the submission.
     */
    private void getList(){
        mlist.clear();
        for (MsgSettlementDetailOthers attribute : adapterCards.getAll()){
            if (attribute.ischeck()&&Integer.valueOf(attribute.getUseTimes()) > 0){
                mlist.add(attribute);
            }
        }
        mPresenter.sendCardsList(user.getAccountMobile(), sn,mlist);
    }

}
