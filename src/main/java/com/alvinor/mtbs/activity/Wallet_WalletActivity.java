/*
 * Shows the wallet: account balance, the bound bank card (last four digits and bank name) and
 * links to the balance, card binding and billing log screens. The data is requested again in every
 * onResume, so coming back from binding a card or from the balance screen shows fresh values. The
 * response is parsed into a generic Message of MsgPaypalAccount. A State of 1 updates the views;
 * any other State is passed to the shared error handler with the server's code and message.
 * Whether a card is bound depends only on the card-number string being non-empty, which also
 * decides the add button's background and whether the card row is visible.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.billloglist.BillLogListActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgPaypalAccount;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;

import org.apache.http.Header;

/**
 * 钱包中心
 */
public class Wallet_WalletActivity extends BaseActivity {

    private static final String TAG = "Wallet_WithdrawalFirstActivity";

    private RelativeLayout balance;
    private Button wallet_btn_add;
    private RelativeLayout wallet_rl_bank;


    private TextView wallet_tv_money;
    private TextView wallet_tv_digital;
    private TextView wallet_tv_blank;
    /**
     * Title-bar text view that find makes visible and uses as the link to the billing log.
     */
    private TextView action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_wallet);
        initTitle(getResources().getString(R.string.rebackpaypass_tv_wallet));
        initBack();
        find();
        initAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate makes the request run on first display and again
        // after every return to this screen.
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void find() {

        wallet_tv_money = (TextView) findViewById(R.id.wallet_tv_money);
        wallet_tv_digital = (TextView) findViewById(R.id.wallet_tv_digital);
        wallet_tv_blank = (TextView) findViewById(R.id.wallet_tv_blank);
        balance = (RelativeLayout) findViewById(R.id.balance);
        //已绑定的银行卡
        wallet_rl_bank = (RelativeLayout) findViewById(R.id.wallet_rl_bank);
        //添加银行卡按钮
        wallet_btn_add = (Button) findViewById(R.id.wallet_btn_add);
        action = (TextView) findViewById(R.id.action);
        action.setVisibility(View.VISIBLE);
        action.setText(getString(R.string.see_log));
    }

    private void initAction() {
        wallet_btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        mContext,
                        Wallet_BindBankActivity.class);
                startActivity(intent);

            }
        });
        balance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        mContext,
                        Wallet_MyBalanceActivity.class);
                // The balance is passed as the text currently on screen, so it is whatever the
                // last completed request showed, or the layout's default text before any request
                // finishes.
                intent.putExtra("balacenumber",wallet_tv_money.getText().toString());
                startActivity(intent);
            }
        });
        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,BillLogListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.PayInfo_1");
        params.put("_Methed", "MeGetBankMessage");

        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        // The request is signed with the device id and the stored user's verify value and user id,
        // so it needs a logged-in user.
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                // A TypeToken is needed because the body type is generic; a plain class literal
                // would lose the MsgPaypalAccount type argument.
                TypeToken<Message<MsgPaypalAccount>> token = new TypeToken<Message<MsgPaypalAccount>>() {
                };
                Message<MsgPaypalAccount> dataPackage = GSONUtils
                        .fromJson(data,
                                token);

                if (dataPackage.State == 1) {

                    // The balance is shown as the value returned by getMemberAmout, with no
                    // formatting.
                    wallet_tv_money.setText(String.valueOf(dataPackage.Body.getMemberAmout()));

                    // A non-empty card number counts as a bound card; an empty string hides the
                    // card row and switches the add button to its other background.
                    if (!"".equals(dataPackage.Body.getBankCard())) {
                        String bankcard = dataPackage.Body.getBankCard();
                        // Only the last four characters are shown, so "6222001234" is displayed as
                        // "1234".
                        wallet_tv_digital.setText(String.valueOf(bankcard.substring(bankcard.length()-4)));
                        wallet_tv_blank.setText(String.valueOf(dataPackage
                                .Body.getBankName()));
                        wallet_rl_bank.setVisibility(View.VISIBLE);
                        wallet_btn_add.setBackgroundResource(R.drawable.qiangbaoa4_10_03);
                    } else {
                        wallet_btn_add.setBackgroundResource(R.drawable.qiangbaoa4_09);
                        wallet_rl_bank.setVisibility(View.GONE);
                    }
                } else {
                    // Server-side failures are passed to the shared handler with the custom code
                    // and message, and the views keep their previous values.
                    ExceptionHandle.handleError(Wallet_WalletActivity.this, dataPackage.CustomCode, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                // The progress dialog covers the request and is dismissed in onFinish whether the
                // request succeeds or fails.
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


}
