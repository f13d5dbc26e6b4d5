/*
 * Shows the details of a single bill record. Once the hosting activity is created, it wires the
 * click handlers and asks the presenter to load the record whose id came in the fragment
 * arguments; setPresenter must already have run by then. The presenter later calls
 * setAccountDetail, which fills the text views. The back icon closes the activity, the copy label
 * puts the displayed bill number on the clipboard, and the question label opens a confirm dialog
 * whose positive button starts a scheme intent.
 */
package com.alvinor.mtbs.activity.billing_details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgAccountDetail;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.util.DialogViewUtils;

/**
 * 描述:    账单详情Fragment
 */

public class BillingDetailsFragment extends BaseFragment implements BillingDetailsContract.View {
    @Bind(R.id.iv_frgback)
    ImageView ivFrgback;
    @Bind(R.id.tv_Money)
    TextView tvMoney;
    @Bind(R.id.transaction_results)
    TextView transactionResults;
    @Bind(R.id.tv_bank_card)
    TextView tvBankCard;
    @Bind(R.id.tv_Recharge)
    TextView tvRecharge;
    @Bind(R.id.tv_classification)
    TextView tvClassification;
    @Bind(R.id.tv_Account)
    TextView tvAccount;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_billNumber)
    TextView tvBillNumber;
    @Bind(R.id.tv_copy)
    TextView tvCopy;
    @Bind(R.id.have_question)
    TextView haveQuestion;
    private BillingDetailsContract.Presenter mPresenter;
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;
    /**
     * Static, so the last requested record id is shared by every instance of this fragment.
     */
    public static int orgId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate( R.layout.billing_details_frg,container,false);
        ButterKnife.bind(this,view);
        return view;
    }
    /**
     * Runs after onCreateView, so the bound views exist before listeners are attached; any
     * exception from setup is only printed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            this.initAction();
            this.initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment keeps no reference to the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }
    /**
     * 初始化点击事件
     */
    private void  initAction() throws Exception{
        //是否有问题
        haveQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.showNoneViewNoCancel(getContext(),new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button closes the dialog through the static dialog field
                        // held by DialogViewUtils.
                        DialogViewUtils.dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive button only hands a scheme URI to IntentUtils; this
                        // listener does not dismiss the dialog.
                        IntentUtils.startSchemeIntent(getContext(),"matansalon://app.example/other/telephonecall?telephonenumber=4000000000");
                    }
                }, "取消", "确认", "是否联系客服？");
            }
        });
        ivFrgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever text the bill number view shows, which setAccountDetail filled
                // from the record's org id. The clipboard manager is fetched again on every tap.
                mClipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("text",tvBillNumber.getText().toString());
                mClipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void initData(){
         // Reads the id the activity stored; it is -1 when the activity received no extra.
         orgId=getArguments().getInt(BillingDetailsActivity.INTANTNAME_BILLINGDETAILS);
        mPresenter.getAccountDetail(user.getUserId(),orgId);
    }

    public BillingDetailsFragment() {
    }
    public static BillingDetailsFragment newInstance(){
        return new BillingDetailsFragment();
    }

    @Override
    public void setPresenter(BillingDetailsContract.Presenter presenter) {
        mPresenter= Preconditions.checkNotNull(presenter);
    }

    //全角变半角
    public static String ToDBC(String input) {
        // Works on a copy of the characters, so input itself is left unchanged.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // This single character lies outside the shifted range below and gets its own
            // replacement; continue skips the range test for it.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Characters strictly between 65280 and 65375 move down by 65248. For example, 65281
            // becomes 33 and 65374 becomes 126; 65280 and 65375 themselves are kept as they are.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public void setAccountDetail(MsgAccountDetail msgAccountDetail) {
        // The amount goes through the shared decimal format and the memo through ToDBC. The bill
        // number shown is the record's org id, which the copy button later reads.
        tvMoney.setText(BigDecimalUtil.df.format(msgAccountDetail.getPayAmt()));
        transactionResults.setText(msgAccountDetail.getPayState());
        tvBankCard.setText(msgAccountDetail.getPayType());
        tvRecharge.setText(ToDBC(msgAccountDetail.getPayMemo()));
        tvClassification.setText(msgAccountDetail.getPaySort());
        tvAccount.setText(msgAccountDetail.getPayAccount());
        tvTime.setText(msgAccountDetail.getPayTime());
        tvBillNumber.setText(String.valueOf(msgAccountDetail.getOrgId()));
    }
}
