/*
 * Fetches a single order from the shop API and shows its status, delivery details, payment method,
 * total and line items. The action buttons, and for service orders a QR code with a verification
 * code, depend on the order's status and type. After a successful load, order_info holds the
 * server's copy of the order, and the click handler and the cancel and confirm requests read it.
 * Cancel and confirm-receipt each post to the API and, when the server answers true, call loadData
 * again so the screen reflects the new status.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsAdapter;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgGoodsListItem;
import com.alvinor.mtbs.bean.MsgOrderInfo;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.util.MathTool;
import com.alvinor.mtbs.view.MyListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OrderDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final static String TAG = "GoodsDetailsActivity";


    private List<MsgGoodsListItem> list;
    private GoodsAdapter adapter;

    /**
     * Text views filled from the loaded order by setText and by the service-order branch in
     * loadData.
     */
    private TextView order_id_text, order_status_text, close_time_text, username_text, phone_text, address_text, pay_text, order_money_text, tv_remarks_value;
    private Button order_cancel, now_payment;
    private LinearLayout bottom_layout;
    private MyListView listview;
    /**
     * Formats money with exactly two decimals, so 15.5 shows as 15.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Starts as an empty object so it is never null before the first load returns; it is replaced
     * by the server's order on each successful load.
     */
    private MsgOrderInfo order_info = new MsgOrderInfo();
    private ImageView order_2code;
    private TextView order_yanzhma, order_remaincount;

    /**
     * Order id from the launching intent, -1 if absent; it is sent to the detail request and
     * passed on to the settlement and comment screens.
     */
    private Integer orderId;
    private LinearLayout order_yanzhma_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details);
        orderId = getIntent().getIntExtra("orderId", -1);

        initTitle(getResources().getString(R.string.order_details));
        initBack();
        // The base class routes clicks on these two buttons to onClick below.
        addOnClickListener(R.id.order_cancel, R.id.now_payment);

        find();

        initListView();

        loadData();
    }

    private void find() {
        order_id_text = (TextView) findViewById(R.id.order_id);
        order_yanzhma = (TextView) findViewById(R.id.order_yanzhma);
        order_status_text = (TextView) findViewById(R.id.order_status);
        close_time_text = (TextView) findViewById(R.id.close_time);
        username_text = (TextView) findViewById(R.id.username);
        phone_text = (TextView) findViewById(R.id.phone);
        address_text = (TextView) findViewById(R.id.address);
        pay_text = (TextView) findViewById(R.id.pay);
        order_money_text = (TextView) findViewById(R.id.order_money);
        order_cancel = (Button) findViewById(R.id.order_cancel);
        now_payment = (Button) findViewById(R.id.now_payment);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        tv_remarks_value = (TextView) findViewById(R.id.tv_remarks_value);
        order_2code = (ImageView) findViewById(R.id.order_2code);
        order_yanzhma_ll = (LinearLayout) findViewById(R.id.order_yanzhma_ll);
        order_remaincount = (TextView) findViewById(R.id.order_remaincount);
    }

    /**
     * Maps the numeric status to a label, colour and button setup. Status -1 hides both buttons.
     * Status 0 leaves them as in the layout. Status 1 turns the main button into "sign now", and
     * status 4 turns it into "comment now". Unknown codes get the "not known" label, and the
     * bottom bar is shown in every branch.
     */
    private void setText(MsgOrderInfo info) {
        order_id_text.setText("" + info.Id);
        String status_text;
        switch (info.status) {
            case -1:
                status_text = getString(R.string.text_canceled);
                order_cancel.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.VISIBLE);
                now_payment.setVisibility(View.GONE);
                break;
            case 0:
                status_text = getString(R.string.text_waitpay);
                bottom_layout.setVisibility(View.VISIBLE);
                order_status_text.setTextColor(getResources().getColor(R.color.red_f7));
                break;
            case 1:
                status_text = getString(R.string.text_waitsign);
                order_status_text.setTextColor(getResources().getColor(R.color.bule_57));
                order_cancel.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.VISIBLE);
                now_payment.setText(getString(R.string.text_sign_rightnow));
                break;
            case 4:
                status_text = getString(R.string.text_signed);
                order_status_text.setTextColor(getResources().getColor(R.color.gray_88));
                order_cancel.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.VISIBLE);
                now_payment.setText(getString(R.string.text_comment_rightnow));
                break;
            default:
                bottom_layout.setVisibility(View.VISIBLE);
                status_text = getString(R.string.text_notknow);
                break;
        }

        order_status_text.setText(status_text);
        close_time_text.setText(info.createTime);
        username_text.setText(info.deliveryAccountName);
        phone_text.setText(info.deliveryMobile);
        address_text.setText(info.deliveryAddress);
        tv_remarks_value.setText(info.info);
        String pay_text_p;
        // A missing payment type, and any code other than 5, 6 or 7, is shown as balance.
        if (info.paymentType == null) {
            pay_text_p = getString(R.string.text_balance);
        } else {
            switch (info.paymentType) {
                case 0:
                    pay_text_p = getString(R.string.text_balance);
                    break;
                case 5:
                    pay_text_p = getString(R.string.alipay);
                    break;
                case 6:
                    pay_text_p = getString(R.string.unionpay);
                    break;
                case 7:
                    pay_text_p = getString(R.string.text_jinbi);
                    break;
                default:
                    pay_text_p = getString(R.string.text_balance);
            }
        }


        pay_text.setText(pay_text_p);
        // The amount shown is the goods total plus freight, in two-decimal form.
        order_money_text.setText(df.format(MathTool.add(info.moneyTotal, info.moneyFreight)));
    }

    private void initListView() {
        listview = (MyListView) findViewById(R.id.order_details_listview);

        list = new ArrayList<MsgGoodsListItem>();
        adapter = new GoodsAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    /**
     * Requests the order details with the user's credentials. Parsing and view updates run inside
     * a try block, so a malformed response or missing field is only logged and the screen keeps
     * its previous content.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderDtl");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("orderid", GSONUtils.toJson(orderId));

        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                try {

                    TypeToken<Message<MsgOrderInfo>> token = new TypeToken<Message<MsgOrderInfo>>() {
                    };
                    Message<MsgOrderInfo> dataPackage = GSONUtils.fromJson(data, token);

                    if (dataPackage.State == 1) {
                        // Old items are cleared before new ones are added, so a reload after
                        // cancel or confirm does not duplicate the item rows.
                        adapter.list.clear();
                        adapter.notifyDataSetChanged();
                        order_info = dataPackage.Body;
                        setText(dataPackage.Body);
                        adapter.addAll(dataPackage.Body.Items);
                        // Service orders that are neither cancelled nor awaiting payment replace
                        // the buttons with a QR code, a verification code and a remaining-uses
                        // count. Service orders in those two states show the buttons and hide the
                        // code views.
                        if (CharConst.ORDER_CLASS_SERVICE.equals(order_info.orderType)) {
                            if (dataPackage.Body.status != CharConst.ORDER_TYPE_CANCEL && dataPackage.Body.status != CharConst.ORDER_TYPE_PAYMENT) {
                                now_payment.setVisibility(View.GONE);
                                order_cancel.setVisibility(View.GONE);
                                createTwoDCode(order_info.QrCode);
                                order_yanzhma.setText(order_info.Yzm);
                                order_remaincount.setText(getString(R.string.remaining_number) + order_info.SurplusNum);
                            } else {
                                order_2code.setVisibility(View.GONE);
                                order_yanzhma_ll.setVisibility(View.GONE);
                                now_payment.setVisibility(View.VISIBLE);
                                order_cancel.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Non-service orders never show the QR code or the verification row.
                            order_2code.setVisibility(View.GONE);
                            bottom_layout.setVisibility(View.VISIBLE);
                            order_yanzhma_ll.setVisibility(View.GONE);
                        }


                    } else {
                        AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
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

    /**
     * Sends a cancel for the loaded order's own Id, not the intent's orderId. A true Body triggers
     * a fresh loadData.
     */
    private void orderCancel() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderCancel");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("orderId", GSONUtils.toJson(order_info.Id));
        params.put("CancelReason", GSONUtils.toJson(""));


        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data, Result.class);
                if (dataPackage.State == 1) {
                    if (dataPackage.Body) {
                        loadData();
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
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

    /**
     * Sends a receipt confirmation for the loaded order. A true Body reloads the details the same
     * way as cancel.
     */
    private void orderConfirm() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderConfirmHarvest");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("orderId", GSONUtils.toJson(order_info.Id));


        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data, Result.class);
                if (dataPackage.State == 1) {
                    if (dataPackage.Body) {
                        loadData();
                    }
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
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

    @Override
    protected void refeshData() throws Exception {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.order_cancel:
                orderCancel();
                break;
            case R.id.now_payment:
                // The main button's meaning depends on the loaded status. For an order in the
                // sending state it confirms receipt and opens the comment screen. For an order
                // awaiting payment it opens settlement. For a received order it opens the
                // goods-comment list.
                if (order_info.status == CharConst.ORDER_TYPE_SENDING) {
                    // The confirm request is asynchronous, so the comment screen opens without
                    // waiting for its result.
                    orderConfirm();
                    intent = new Intent();
                    intent.setClass(mContext, AddCommentActivity.class);
                    intent.putExtra("orderInfo", order_info);
                    startActivity(intent);
                } else if (order_info.status == CharConst.ORDER_TYPE_PAYMENT) {
                    intent = new Intent(mContext, SettlementActivity.class);
                    // The order type is sent as a string extra, built by joining it with an empty
                    // string.
                    intent.putExtra("ordertype", "" + order_info.orderType);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (order_info.status == CharConst.ORDER_TYPE_RECEIPT) {
                    intent = new Intent(mContext, GoodsListForConmentActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * If encoding fails, generateQRCode returns null and the image view is given null.
     */
    private void createTwoDCode(String content) {
        Bitmap qrcode = generateQRCode(content);
        order_2code.setImageBitmap(qrcode);
    }


    private Bitmap generateQRCode(String content) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // Encodes the content as a 500 by 500 module matrix. A WriterException is printed and
            // leads to a null bitmap.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 500, 500);
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Converts the matrix to pixels row by row: set bits become black and clear bits white. The
     * index i + j * w places column i of row j, so in a 500-wide matrix, cell (3, 2) lands at
     * 1003.
     */
    private Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }
        // RGB_565 has no alpha channel, which is enough for a pure black-and-white image; a stride
        // of w matches the layout built above.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }


}
