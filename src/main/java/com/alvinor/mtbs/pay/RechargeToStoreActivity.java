/*
 * Lets the user pay into a store account whose details come from a scanned, AES-encrypted QR
 * payload passed in the "str" intent extra. onCreate decodes that payload into mQRCodeBean, then
 * loads the payee's name and avatar and the list of pay kinds from two HTTP services. The first
 * pay kind becomes the default selection, and the user can switch it through PayKindWindow and add
 * an optional memo through a dialog. On confirm, the QR timestamp is checked first, then payAmt
 * posts the amount together with a signature built over a parallel map of the same values. The
 * result is either a success toast or a returned URL opened in a viewer.
 */
package com.alvinor.mtbs.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgSetScanCodePay;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.QRCodeBean;
import com.alvinor.mtbs.pay.AES.AES;
import com.alvinor.mtbs.pay.adapter.PayKindAdapter;
import com.alvinor.mtbs.pay.widget.IGetData;
import com.alvinor.mtbs.pay.widget.PayKindWindow;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CashierInputFilter;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.MathTool;
import com.alvinor.mtbs.util.Tool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

//充值到店

public class RechargeToStoreActivity extends BaseActivity {
    /**
     * Held here but never assigned; PayKindWindow is built without it.
     */
    private PayKindAdapter mAdapter;
    private ImageView back_img;
    private TextView tv_shuoming;
    private TextView tv_paykind;
    private LinearLayout mParentLinearLayout;
    private EditText et_decimal;
    private TextView tv_username;
    private ImageView iv_userhead;
    private ImageView iv_icon;
    private Button btn_confirm;
    /**
     * Replaced by the showScanPay response body and handed to PayKindWindow as the choices; until
     * that response arrives it is empty.
     */
    private ArrayList<MsgSetScanCodePay> mScanCodePayList = new ArrayList<MsgSetScanCodePay>();
    /**
     * The pay kind currently chosen; payAmt reads its accType. If the server returns an empty
     * list, it stays this blank instance.
     */
    private MsgSetScanCodePay mMsgSetScanCodePay = new MsgSetScanCodePay();
    private QRCodeBean mQRCodeBean;
    /**
     * Formats the paid amount with exactly two decimals, so an entry of "12.5" is sent as "12.50"
     * in both the request and the signed map.
     */
    public DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargetostore);

        // Views must be looked up before initAction attaches listeners to them.
        find();
        initAction();
        String str = getIntent().getStringExtra("str");
        AES mAes = new AES();
        // The decrypted text is JSON for QRCodeBean; mQRCodeBean must be set before the two
        // requests below, since both read its user id.
        String result = mAes.decrypt(str);
        mQRCodeBean = GSONUtils.fromJson(result, QRCodeBean.class);
        getUserById(mQRCodeBean.getNumUserId());
        showScanPay();
    }

    @Override
    protected void refeshData() throws Exception {

    }


    void find() {
        tv_paykind = (TextView) findViewById(R.id.tv_paykind);
        mParentLinearLayout = (LinearLayout) findViewById(R.id.ll_parent);
        tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
        et_decimal = (EditText) findViewById(R.id.et_inputdecimal);
        et_decimal.setFilters(new InputFilter[]{new CashierInputFilter()});
        tv_username = (TextView) findViewById(R.id.tv_username);
        iv_userhead = (ImageView) findViewById(R.id.iv_userhead);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        back_img = (ImageView) findViewById(R.id.back_img);
    }

    void initAction() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_paykind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal decimal;
                // An empty amount field counts as zero, so the window can still be opened before
                // anything is typed.
                if (TextUtils.isEmpty(et_decimal.getText())) decimal = new BigDecimal("0");
                else decimal = new BigDecimal(et_decimal.getText().toString());
                final PayKindWindow mWindow = new PayKindWindow(mContext, mParentLinearLayout, mScanCodePayList, decimal);
                // The amount is captured once when the window opens, so the balance check below
                // uses this value even if the field is edited later.
                final BigDecimal decimal1 = decimal;
                mWindow.setOnData(new IGetData() {
                    @Override
                    public void onDataCallBack(int nSectlect, ArrayList<MsgSetScanCodePay> mArrayList) {
                        // Pay kinds with accType 1000 or 1001 skip the balance check. For every
                        // other kind, when MathTool.compare returns -1 for accAmt against the
                        // captured amount, only a toast is shown and the window stays open.
                        if (mArrayList.get(nSectlect).accType != 1000 && mArrayList.get(nSectlect).accType != 1001 &&
                                MathTool.compare(mArrayList.get(nSectlect).accAmt, decimal1) == -1) {
                            Toast.makeText(mContext, "余额不足", Toast.LENGTH_SHORT).show();
                        } else {
                            // The selection is stored and shown only when it passes the check; the
                            // window is closed last.
                            mMsgSetScanCodePay = mArrayList.get(nSectlect);
                            ImageLoader.getInstance().displayImage(mMsgSetScanCodePay.imageUrl, iv_icon);
                            tv_paykind.setText(mMsgSetScanCodePay.accTypeName);
                            mWindow.dismiss();
                        }
                    }
                });
            }
        });


        tv_shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog mydialog = new Dialog(mContext, R.style.MyDialogStyle);
                mydialog.setContentView(R.layout.dialog_inputnumber);
                if (mydialog != null) {
                    mydialog.show();
                }
                WindowManager windowManager = mContext.getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = mydialog.getWindow().getAttributes();
                // The width is changed after show() so the dialog spans the full display width.
                lp.width = display.getWidth();
                mydialog.getWindow().setAttributes(lp);
                Window window = mydialog.getWindow();
                final EditText textView = (EditText) window.findViewById(R.id.et_reason);
                TextView cancel = (TextView) window.findViewById(R.id.cancel);
                TextView confirm = (TextView) window.findViewById(R.id.confirm);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank or whitespace-only input leaves the current memo text unchanged;
                        // the dialog closes in either case.
                        if (!textView.getText().toString().trim().equals("")) {

                            tv_shuoming.setText(textView.getText().toString());


                        }
                        mydialog.dismiss();
                    }
                });

            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount never reaches the expiry check or the payment request.
                if (!TextUtils.isEmpty(et_decimal.getText())) {
                    try {
                        // A QR code whose time is a minute or more from now ends this screen
                        // instead of paying. A parse failure lands in the catch block, so no
                        // payment is sent.
                        if (isInvaild(mQRCodeBean.getstrTime())) {
                            AppToast.toastShortMessage(mContext, "二维码已经失效");
                            mContext.finish();
                        } else payAmt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    AppToast.toastShortMessage(mContext, "请输入金额");
                }
            }
        });


    }

    /**
     * Requests the pay kinds available to the QR's user, with typeId fixed at 1, and on success
     * preselects the first entry as the default. A failed or non-1 State leaves the previous list
     * and selection in place.
     */
    void showScanPay() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "ydmd.USL.Interface.ScanCodePayInfo");
        params.put("_Methed", "showScanPay");
        params.put("deviceId", GSONUtils.toJson(getDeviceId_2()));
        params.put("userId", GSONUtils.toJson(mQRCodeBean.getNumUserId()));
        params.put("typeId", GSONUtils.toJson(1));
        // The shared activity dialog is shown in onStart and dismissed in onFinish, so it covers
        // the whole request.
        HttpUtil.post("http://api-pay.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-pay.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<ArrayList<MsgSetScanCodePay>>> typeToken = new TypeToken<Message<ArrayList<MsgSetScanCodePay>>>() {
                };
                Message<ArrayList<MsgSetScanCodePay>> dataPackage = GSONUtils.fromJson(data, typeToken);
                // State 1 marks success; any other value only shows the server's CustomMessage.
                if (dataPackage.State == 1) {
                    mScanCodePayList = dataPackage.Body;
                    if (mScanCodePayList.size() != 0) {
                        mMsgSetScanCodePay = mScanCodePayList.get(0);
                        tv_paykind.setText(mMsgSetScanCodePay.accTypeName);
                        ImageLoader.getInstance().displayImage(mMsgSetScanCodePay.imageUrl, iv_icon);
                    }

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }


            @Override
            public void onStart() {
                if (null != RechargeToStoreActivity.this.dialog) {
                    RechargeToStoreActivity.this.dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (null != RechargeToStoreActivity.this.dialog) {
                    RechargeToStoreActivity.this.dialog.dismiss();
                }
            }

        });

    }


    /**
     * Sends the payment. Every request value is JSON-encoded, while the map holds the same values
     * raw and is passed to Tool.getRSA to produce the "rsa" field. The map must therefore receive
     * every signed value before getRSA is called.
     */
    void payAmt() {
        // This progress dialog is local to one call and is dismissed in this request's onFinish.
        final ProgressDialog mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("支付中");
        mDialog.show();

        RequestParams params = new RequestParams();
        params.put("_Interface", "ydmd.USL.Interface.ScanCodePayInfo");
        params.put("_Methed", "payAmt");
        // Raw HashMap collecting the values that Tool.getRSA signs, filled in step with params.
        HashMap map = new HashMap<>();
        params.put("deviceId", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("recevieuserId", GSONUtils.toJson(String.valueOf(getUser_2().userId)));
        params.put("acctype", GSONUtils.toJson(String.valueOf(mMsgSetScanCodePay.accType)));
        params.put("payuserId", GSONUtils.toJson(mQRCodeBean.getNumUserId()));
        // A memo is sent and signed only when the text differs from the placeholder string
        // payment_addreceiveexplain; otherwise neither params nor map gets a "memo" key.
        if (!TextUtils.isEmpty(tv_shuoming.getText()) && !tv_shuoming.getText().toString().equals(getString(R.string.payment_addreceiveexplain))) {
            params.put("memo", GSONUtils.toJson(tv_shuoming.getText().toString()));
            map.put("memo", tv_shuoming.getText().toString());
        }
        BigDecimal decimal = new BigDecimal(et_decimal.getText().toString());
        params.put("amt", GSONUtils.toJson(df.format(decimal)));
        map.put("amt", df.format(decimal));
        // A single Date is formatted for both params and map, so the sent and signed timeSpacn are
        // identical.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        params.put("timeSpacn", GSONUtils.toJson(sdf.format(date)));
        map.put("deviceId", getDeviceId_2());
        map.put("verify", getUser_2().verify);
        map.put("recevieuserId", getUser_2().userId);
        map.put("acctype", mMsgSetScanCodePay.accType);
        map.put("payuserId", mQRCodeBean.getNumUserId());
        map.put("timeSpacn", sdf.format(date));
        params.put("rsa", GSONUtils.toJson(Tool.getRSA(map)));
        HttpUtil.post("http://api-pay.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-pay.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<String>> typeToken = new TypeToken<Message<String>>() {
                };
                Message<String> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.State == 1) {
                    // An empty Body means the payment finished here. A non-empty Body is treated
                    // as a URI and opened with ACTION_VIEW, and this screen stays open.
                    if (dataPackage.Body.equals("")) {
                        AppToast.toastShortMessage(mContext, "支付成功");
                        RechargeToStoreActivity.this.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(dataPackage.Body);
                        intent.setData(content_url);
                        startActivity(intent);

                    }


                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }


            @Override
            public void onStart() {
                if (null != RechargeToStoreActivity.this.dialog) {
                    RechargeToStoreActivity.this.dialog.show();
                }

            }

            @Override
            public void onFinish() {
                mDialog.dismiss();

                if (null != RechargeToStoreActivity.this.dialog) {
                    RechargeToStoreActivity.this.dialog.dismiss();
                }
            }
        });


    }

    /**
     * Fetches the user's profile and shows its nickName and headImg in the header; a non-1 State
     * shows CustomMessage and leaves the header unchanged.
     */
    void getUserById(String userid) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.User_1");
        params.put("_Method", "GetUserInfo");
        params.put("userId", GSONUtils.toJson(userid));
        HttpUtil.post("http://api-user.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api-user.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<MsgUserInfo>> typeToken = new TypeToken<Message<MsgUserInfo>>() {
                };
                Message<MsgUserInfo> dataPackage = GSONUtils.fromJson(data, typeToken);
                if (dataPackage.State == 1) {
                    tv_username.setText(dataPackage.Body.nickName);
                    ImageLoader.getInstance().displayImage(dataPackage.Body.headImg, iv_userhead);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }


            @Override
            public void onStart() {
                if (null != RechargeToStoreActivity.this.dialog) {
                    RechargeToStoreActivity.this.dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (null != RechargeToStoreActivity.this.dialog) {
                    RechargeToStoreActivity.this.dialog.dismiss();
                }
            }

        });
    }

    /**
     * Returns true when the given time differs from now by at least one whole minute, in either
     * direction. Integer division truncates, so 59 seconds gives 59000/60000 = 0 (still valid),
     * and 90 seconds gives 90000/60000 = 1 (invalid). The parse throws for text that doesn't match
     * the pattern.
     */
    boolean isInvaild(String time) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //格式化对象
        Date parsed = sdf.parse(time);
        Date now = new Date(System.currentTimeMillis());
        return Math.abs((parsed.getTime() - now.getTime()) / (1000 * 60)) >= 1;
    }


}
