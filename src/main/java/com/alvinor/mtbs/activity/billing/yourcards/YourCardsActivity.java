/*
 * Screen that lists a customer's member cards. onCreate binds the views, creates the presenter,
 * builds the adapter, reads the customer phone from the intent and then requests the card list.
 * The presenter answers through setMemberInfoList, which feeds the adapter.
 */
package com.alvinor.mtbs.activity.billing.yourcards;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.bean.OutMemberCardInfo;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;

import java.util.List;

public class YourCardsActivity extends BaseAppCompatActivity implements YourCardsContract.View {

    /**
     * Intent extra key under which the caller passes the customer phone that iniView reads.
     */
    public static String OPENCARDS_CUSTOMERPHONE = "customerphone";
    @Bind(R.id.rv_your_cards)
    RecyclerView rvYourCards;
    private YourCardsContract.Presenter mPresenter;
    private RecyclerAdapter<OutMemberCardInfo> mAdapter;
    private String customerPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_your_cards);
        ButterKnife.bind(this);
        // The presenter is not kept here. Its constructor calls setPresenter, which fills
        // mPresenter, and this must happen before iniData uses it.
        new YourCardsPresenter(this);
        // The adapter is built before iniView, so setAdapter receives it instead of null. iniView
        // also runs before iniData because it reads customerPhone.
        initAdapter();
        iniView();
        iniAction();
        iniData();
        initBack();
        initTitle_T("你的会员卡");
    }
    private void iniData() {
        // Sends the logged-in account's mobile as the first phone and the intent's customer phone
        // as the second. customerPhone is null if the extra was missing.
        mPresenter.getMemberInfoList(user.getAccountMobile(), customerPhone);
    }
    private void iniAction() {
    }

    private void iniView() {
        Intent intent = getIntent();
        customerPhone = intent.getStringExtra(OPENCARDS_CUSTOMERPHONE);
        rvYourCards.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvYourCards.addItemDecoration(new HorizontalItemDecoration.Builder(this).colorResId(R.color.gray_theme).build());
        rvYourCards.setAdapter(mAdapter);
    }

    private void initAdapter() {
        // Uses a single row layout. convert fills in the serial, business type name, insert time
        // and card image from each item.
        mAdapter = new RecyclerAdapter<OutMemberCardInfo>(this, new int[]{R.layout.activity_billing_your_cards_items}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, OutMemberCardInfo item) {
                helper.setText(R.id.tv_your_cards_sn, item.getCardSn())
                        .setText(R.id.tv_your_cards_type, item.getBizTypeName())
                        .setText(R.id.tv_your_cards_time, item.getInsertTime())
                        .setImageUrl(R.id.iv_your_cards_img, item.getCardImageUrl());
            }
        };
    }

    @Override
    public void setPresenter(@NonNull YourCardsContract.Presenter presenter) {
        // Rejects null, then stores the presenter that iniData uses.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setMemberInfoList(List<OutMemberCardInfo> result) {
        // Passes the received cards to the adapter through addAll.
        mAdapter.addAll(result);
    }
}
