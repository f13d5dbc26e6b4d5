/*
 * Shows the pending-payment screen as a bottom window half the display tall, lists the pay methods
 * fetched for one order, and drives payment through SettlementPaymentContract. onCreate binds
 * views and obtains the presenter through setPresenter, then reads the order from the Intent and
 * requests pay methods; setPayWays fills the list and the amount due. Typing an amount updates
 * what is still owed, and tapping a method confirms and sends it. setSendWitchItem then starts a
 * Handler loop that asks for the order status every five seconds until a non-waiting reply comes
 * back. The back key is blocked, so in this class only the close icon and the success dialog
 * finish the screen.
 */
package com.alvinor.mtbs.activity.billing.settlementpayment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billing.bean.MsgPayCardsDetail;
import com.alvinor.mtbs.activity.billing.bean.MsgPayCardsList;
import com.alvinor.mtbs.activity.stafflist.StaffActListActivity;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * <pre>
 *     desc  : 待结算界面
 * </pre>
 */
public class SettlementPaymentActivity extends BaseAppCompatActivity implements SettlementPaymentContract.View {
    @Bind(R.id.tv_still_pay)
    TextView tvStillPay;
    @Bind(R.id.tv_owe)
    TextView tvOwe;
    @Bind(R.id.re_settlement)
    RecyclerView reSettlement;
    @Bind(R.id.iv_finish)
    ImageView ivFinish;
    @Bind(R.id.et_pay_money)
    EditText etPayMoney;
    @Bind(R.id.iv_pay_round)
    ImageView ivPayRound;


    /**
     * Amount still to be paid, as the server's decimal text; it stays empty until setPayWays and
     * is the upper bound the amount field may not exceed.
     */
    private String requestAmt = "";
    /**
     * Intent extra keys through which the caller passes the order number and its document type;
     * docType falls back to 0 when absent.
     */
    public static String SETTLEMENT_SN = "sn";
    public static String SETTLEMENT_DOCTYPE = "docType";
    private String sn;
    private int docType;

    /**
     * Assigned only through setPresenter, which must have run before iniView, since iniView calls
     * getPayWays on it.
     */
    private SettlementPaymentContract.Presenter mPresenter;

    /**
     * 适配器和对应的列表
     */
    private RecyclerAdapter<MsgPayCardsDetail> adapterItem;
    /**
     * Copy of the adapter's rows, filled in the same order by setPayWays, so an adapter position
     * indexes the same pay method here; the chosen entry's amount is written into this copy before
     * sending.
     */
    private ArrayList<MsgPayCardsDetail> itemList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so the
     * polling runnable runs there; the runnable itself is created in iniView.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    /**
     * Status codes compared with setCheckDocStatus results: waiting keeps polling, fail ends with
     * the failure dialog, and any other value stops the loop without action here.
     */
    private String waiting="1001";
    private String fail="1002";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_settlement_pay);
        ButterKnife.bind(this);
        /**
         * 设置一个Presenter
         */
        new SettlementPaymentPresenter(this);
        // Order matters: the presenter created above must already have called setPresenter, and
        // the adapter must exist before iniView attaches it and requests data.
        initAdapter();
        iniView();
        iniAction();
    }

    private void initAdapter() {
        adapterItem = new RecyclerAdapter<MsgPayCardsDetail>(this, new int[]{R.layout.item_settlement_pay}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final MsgPayCardsDetail item) {

                // Fills each row from the bean: the name from getCashPayId_, the second text from
                // getDocId, and the image only when getXmmc is non-null, so no URL load is
                // attempted for null.
                helper.setText(R.id.tv_img_name, item.getCashPayId_());
                helper.setText(R.id.tv_jb_balance, item.getDocId());
                if (item.getXmmc() != null) {
                    helper.setImageUrl(R.id.iv_img, item.getXmmc());
                }
                helper.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so it stays right
                        // after rows shift; mshowDialog uses it to index itemList.
                        int position = helper.getAdapterPosition();
                        mshowDialog(position, item.getCashPayId_());
                    }
                });
            }
        };
    }

    private void iniView() {
        Intent intent = getIntent();
        sn = intent.getStringExtra(SETTLEMENT_SN);
        docType = intent.getIntExtra(SETTLEMENT_DOCTYPE,0);
        // Fires the first request as soon as the order is known; the results arrive later in
        // setPayWays.
        mPresenter.getPayWays(user.getAccountMobile(), sn, docType);
        //修改了界面大小
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, half the display height, anchored at the bottom: on a 1080x1920 display the
        // window is 1080 wide and 960 tall.
        layoutParams.height = size.y / 2;
        layoutParams.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(layoutParams);

        // Puts the cursor after any preset text so typing appends.
        etPayMoney.setSelection(etPayMoney.getText().length());

        /**
         * 布局和适配器
         */
        reSettlement.setLayoutManager(new LinearLayoutManager(getActivity()));
        reSettlement.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        reSettlement.setAdapter(adapterItem);

        // 轮询单据支付状态
        runnable = new Runnable() {
            @Override
            public void run () {
                // Each run asks only once; rescheduling happens in setCheckDocStatus, so the loop
                // continues only while the server answers waiting.
                mPresenter.checkDocStatus(sn, docType);
            }
        };
    }

    /**
     * 初始化view操作
     */
    private void iniAction() {
        ivFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPayMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, treats empty text as 0, and compares the value
                // with requestAmt.
                String etPay = SettlementPaymentActivity.this.etPayMoney.getText().toString();
                BigDecimal etPayMoneyBig;
                if (!"".equals(etPay)) {
                    etPayMoneyBig = new BigDecimal(etPay);
                } else {
                    etPayMoneyBig = new BigDecimal("0");
                }
                BigDecimal requestAmtBig = new BigDecimal(requestAmt);
                // Example with requestAmt 100: input 30 shows 70 owed, while input 150 sets owed
                // to 0, rewrites the field to 100 and toasts. That setText fires this watcher
                // again, and the equal branch then does nothing, which ends the re-entry.
                if (requestAmtBig.compareTo(etPayMoneyBig) == 1) {
                    // The difference passes through Double only so that BigDecimalUtil.df can
                    // format it for display.
                    SettlementPaymentActivity.this.tvOwe.setText(BigDecimalUtil.df.format(Double.valueOf(requestAmtBig.subtract(etPayMoneyBig).toString())));
                } else if (requestAmtBig.compareTo(etPayMoneyBig) == 0) {
                } else {
                    SettlementPaymentActivity.this.tvOwe.setText("0");
                    SettlementPaymentActivity.this.etPayMoney.setText(requestAmt);
                    AppToast.toastShortMessage(SettlementPaymentActivity.this, "输入金额不能超过待还金额");
                }
            }
        });
    }

    /**
     * 提供了动画
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Activity.startActivity also routes through this overload, so the transition applies to
        // plain starts too, such as the one in mSuccessDialog.
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }

    /**
     * 为了获取网络的值给本activity
     */
    @Override
    public void setPresenter(@NonNull SettlementPaymentContract.Presenter presenter) {
        // This is where the presenter created in onCreate gets stored; a null presenter fails at
        // once.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPayWays(MsgPayCardsList result) {
        // Both lists receive the same pays in the same order, which keeps adapter positions valid
        // indexes into itemList; a second call would append rather than replace.
        adapterItem.addAll(result.getPays());
        itemList.addAll(result.getPays());
        // Sets the bound used by the amount watcher; both labels start at the full amount because
        // nothing has been entered yet.
        requestAmt = result.getAmt();
        tvStillPay.setText(BigDecimalUtil.df.format(Double.valueOf(requestAmt)));
        tvOwe.setText(BigDecimalUtil.df.format(Double.valueOf(requestAmt)));
    }

    @Override
    public void setSendWitchItem(String url) {
        // Delay 0 queues the first status check on the handler's thread instead of running it
        // inline.
        handler.postDelayed(runnable,0);
    }

    @Override
    public void setCheckDocStatus(String result) {
        if(waiting.equals(result)){
            // A waiting status reschedules the same runnable after 5000 ms, so the poll repeats
            // every five seconds until another status comes back.
            handler.postDelayed(runnable,5000);
        }else if(fail.equals(result)){
            // A fail status closes the progress shown in mshowDialog and shows the failure dialog,
            // whose buttons only dismiss it and leave the screen open.
            mDismiss();
            mFailDialog();
        }
    }

    private void mshowDialog(final int position, String title) {
        DialogViewUtils.showNoneViewNoCancel(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogViewUtils.dialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogViewUtils.dialog.dismiss();
                        // An empty field is sent as 0; otherwise the typed text becomes the amount
                        // of the chosen itemList entry before it goes to sendWitchItem.
                        if (!"".equals(etPayMoney.getText().toString())) {
                            itemList.get(position).setAmt(etPayMoney.getText().toString());
                        } else {
                            itemList.get(position).setAmt("0");
                        }
                        mPresenter.sendWitchItem(user.getAccountMobile(), sn, itemList.get(position), docType);
                        // A non-cancellable progress covers the wait until mDismiss runs on fail
                        // or success.
                        mloadingCnatOutCancel("正在支付中！");
                    }
                }, "取消", "确认",
                "是否确认用" + title + "支付？");
    }

    private void mFailDialog() {
        DialogViewUtils.showNoneViewNoCancel(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogViewUtils.dialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogViewUtils.dialog.dismiss();
                    }
                }, "取消", "确认",
                "请求超时,支付失败了！");
    }

    @Override
    public void mSuccessDialog() {
        // Closes the payment progress first; both buttons then do the same thing, opening
        // StaffActListActivity and finishing, so the user does not stay on the paid order.
        mDismiss();
        final Intent intent = new Intent(this , StaffActListActivity.class);
        DialogViewUtils.showNoneViewNoCancel(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.dialog.dismiss();
                startActivity(intent);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogViewUtils.dialog.dismiss();
                startActivity(intent);
                finish();
            }
        }, "取消", "确认", "支付成功！");

    }

    /**
     * 屏蔽物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so this screen cannot be left with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true without passing on the first back ACTION_DOWN; every other event, including
        // the back ACTION_UP, goes to super, and onBackPressed below is empty, so back has no
        // effect.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0
                || super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {

    }
}
