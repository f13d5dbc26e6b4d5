/*
 * Lets the user top up a phone number. It prefills the number field with the account's mobile,
 * loads the available amounts (GetPrice) into a single-choice grid, and looks up the number
 * together with the chosen amount (CkPhoneMessage) to show the price to pay and the area. A
 * successful lookup reveals the recharge button, which opens a pay-password dialog whose confirm
 * posts the Recharge request with the number, the password and chPrice. chPrice is the shared
 * state: it is set from the first amount when the list arrives and from every grid tap, and each
 * change triggers a fresh lookup. A failed lookup swaps in a button that only shows a
 * not-supported toast.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.TelephoneRechargeAapter;
import com.alvinor.mtbs.bean.IsChoose;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.PhoneChongZhi;
import com.alvinor.mtbs.bean.Result_Boolean;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.CollectionUtils;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 话费充值
 */
public class TelephoneRechargingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "TelephoneRechargingActivity";
    private EditText input_phone, editText;
    private TextView money_tv, area_tv;
    private ImageView phone_number_iv;
    /**
     * binding and noUse_bt are shown one at a time: a successful lookup shows binding and hides
     * noUse_bt, a failed one does the reverse.
     */
    private Button binding, noUse_bt;
    private MyGridView gridview;
    /**
     * Grid adapter; selection state and chPrice are read from its list field.
     */
    public TelephoneRechargeAapter adapter_icon;
    public List<IsChoose> list_icon;
    public PhoneChongZhi phone;
    /**
     * Amount currently selected in the grid; it stays null until the price list arrives or a cell
     * is tapped.
     */
    private BigDecimal chPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telephone_recharging);
        initTitle(getResources().getString(R.string.telephone_recharging_title));
        initBack();
        // find runs before initAction, so prefilling the number does not trip the text watcher;
        // the first lookup waits until loadData has picked a default amount.
        find();
        initAction();
        // initIocn must run before loadData, because the price-list handler adds to adapter_icon.
        initIocn();
        loadData();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void initAction() {
        phone_number_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Wallet_PhoneListActivity.class);
                intent.putExtra("title", getString(R.string.select_recharge_number));
                // Started with code 1002; onActivityResult picks up the chosen number from the
                // phone extra.
                startActivityForResult(intent, 1002);
            }
        });
        binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        noUse_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppToast.toastShortMessage(mContext, getString(R.string.not_support_recharge));
            }
        });
        input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than 10 characters, so an 11-digit number triggers a lookup, and so does
                // every later edit while the length stays above 10.
                if (input_phone.getText().toString().length() > 10) {
                    loadGetPhoneMessage();
                }
            }
        });
    }

    private void find() {
        input_phone = (EditText) findViewById(R.id.input_phone);
        binding = (Button) findViewById(R.id.binding);
        noUse_bt = (Button) findViewById(R.id.noUse_bt);
        money_tv = (TextView) findViewById(R.id.money_tv);
        area_tv = (TextView) findViewById(R.id.area_tv);
        phone_number_iv = (ImageView) findViewById(R.id.phone_number_iv);
        input_phone.setText(getUser_2().accountMobile);
        input_phone.requestFocus();
    }

    private void show() {
        // This local dialog hides the inherited dialog field inside show only; the request
        // callbacks in loadPay use the inherited one.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
        dialog.setContentView(R.layout.dialog_input);
        if (dialog != null) {
            dialog.show();
        }
        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Example: on a 1080-pixel-wide display the dialog becomes 1000 pixels wide.
        lp.width = (display.getWidth() - 80); //设置宽度
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView theme_tv = (TextView) window.findViewById(R.id.theme_tv);
        theme_tv.setText(getString(R.string.telephone_recharging_title));
        TextView subtitle = (TextView) window.findViewById(R.id.subtitle);
        subtitle.setText(getString(R.string.pay_password));
        editText = (EditText) window.findViewById(R.id.editText);
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The transformation method masks the typed password on screen.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setHint(getString(R.string.input_pay_password));

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView confirm_tv = (TextView) window.findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadPay reads the password from editText while building its parameters, so
                // calling it before dismiss still sends the typed text.
                loadPay();
                dialog.dismiss();
            }
        });
    }

    private void loadPay() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.RechargePhone_1");
        params.put("_Method", "Recharge");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userid", GSONUtils.toJson(getUser_2().userId));
        params.put("phone", GSONUtils.toJson(input_phone.getText().toString()));
        // The pay password goes in the mima field; ChPrice is the amount selected in the grid, and
        // typesort is always 0 in this request.
        params.put("mima", GSONUtils.toJson(editText.getText().toString()));
        params.put("ChPrice", GSONUtils.toJson(chPrice));
        params.put("typesort", GSONUtils.toJson(Integer.valueOf(0)));

        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                Result_Boolean dataPackage = GSONUtils.fromJson(data, Result_Boolean.class);
                // Only State 1 counts as paid and shows the success toast; otherwise the server's
                // CustomMessage is shown, and a network failure is only logged.
                if (dataPackage.State == 1) {
                    AppToast.toastShortMessage(mContext, getString(R.string.pay_suc));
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

    private void loadGetPhoneMessage() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.RechargePhone_1");
        params.put("_Method", "CkPhoneMessage");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("phone", GSONUtils.toJson(input_phone.getText().toString()));
        // The lookup depends on the selected amount as well as the number, which is why
        // onItemClick repeats it after each selection.
        params.put("ChPrice", GSONUtils.toJson(chPrice));
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<PhoneChongZhi>> token = new TypeToken<Message<PhoneChongZhi>>() {
                };
                Message<PhoneChongZhi> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // phone keeps the last successful lookup; the shown price is its getInPrice
                    // value formatted with the inherited df.
                    phone = dataPackage.Body;
                    money_tv.setText(String.valueOf(df.format(phone.getInPrice())));
                    area_tv.setText(phone.getGame_Area());
                    binding.setVisibility(View.VISIBLE);
                    noUse_bt.setVisibility(View.GONE);
                } else {
                    // On failure the recharge button is hidden, so the pay dialog cannot be opened
                    // until a later lookup succeeds.
                    binding.setVisibility(View.GONE);
                    noUse_bt.setVisibility(View.VISIBLE);
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Wraps each amount in an IsChoose and keeps the server's order; an empty list yields an empty
     * result.
     */
    private List<IsChoose> peixuload(List<BigDecimal> body) {
        List<IsChoose> result = new ArrayList<IsChoose>();
        for (BigDecimal confirm : body) {
            IsChoose choose = new IsChoose();
            choose.setMoney(confirm);
            result.add(choose);
        }
        return result;
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.RechargePhone_1");
        params.put("_Method", "GetPrice");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userid", GSONUtils.toJson(getUser_2().userId));
        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<BigDecimal>>> token = new TypeToken<Message<List<BigDecimal>>>() {
                };
                Message<List<BigDecimal>> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage.State == 1) {
                    // An empty amount list leaves the grid empty and starts no lookup.
                    if (CollectionUtils.isNotEmpty(dataPackage.Body)) {
                        list_icon = peixuload(dataPackage.Body);
                        adapter_icon.addAll(list_icon);
                        // The first amount becomes the default selection, read back through the
                        // adapter's list after addAll; the lookup for it follows.
                        chPrice = adapter_icon.list.get(0).getMoney();
                        adapter_icon.list.get(0).setIsChecked(true);
                        loadGetPhoneMessage();
                    }
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
                    // fromUrl is reset first. CustomCode "1" to "6" each pick a UrlConst page, and
                    // any other code leaves fromUrl empty before it is passed to
                    // SchemeUtil.startSchemeIntent.
                    fromUrl="";
                    if ("1".equals(dataPackage.CustomCode)) {
                        fromUrl= UrlConst.getWholeUrl(UrlConst.URL_PAYPASSWORD,"");
                    } else if ("2".equals(dataPackage.CustomCode)) {
                        fromUrl= UrlConst.getWholeUrl(UrlConst.URL_RECEIVEADDRESS,"");
                    }else if ("3".equals(dataPackage.CustomCode)) {
                        fromUrl= UrlConst.getWholeUrl(UrlConst.URL_ADDUSERNAME,"");
                    } else if ("4".equals(dataPackage.CustomCode)) {
                        fromUrl= UrlConst.getWholeUrl(UrlConst.URL_ADDPERSONIDCARD,"");
                    } else if ("5".equals(dataPackage.CustomCode)) {
                        fromUrl= UrlConst.getWholeUrl(UrlConst.URL_ADDBANKCARD,"");
                    } else if ("6".equals(dataPackage.CustomCode)) {
                        fromUrl= UrlConst.getWholeUrl(UrlConst.URL_VERIFYBANKCARDVERIFY,"");
                    }
                    SchemeUtil.startSchemeIntent(mContext, fromUrl);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initIocn() {
        gridview = (MyGridView) findViewById(R.id.icon_gridview);
        list_icon = new ArrayList<IsChoose>();
        adapter_icon = new TelephoneRechargeAapter(this, list_icon);
        gridview.setAdapter(adapter_icon);
        gridview.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch matches result code 1002; setting the text fires the watcher, which looks up
        // the new number when it is longer than 10 characters.
        switch (resultCode) {
            case 1002:
                if (data != null) {
                    String phone = data.getStringExtra("phone");
                    input_phone.setText(phone);
                }
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Every cell is unchecked before the tapped one is checked, so exactly one amount stays
        // selected.
        for (IsChoose item : adapter_icon.list) {
            item.setIsChecked(false);
        }
        // The tapped amount becomes chPrice, the grid redraws, and a new lookup refreshes the
        // price and area for it.
        chPrice = adapter_icon.list.get(position).getMoney();
        adapter_icon.list.get(position).setIsChecked(true);
        adapter_icon.notifyDataSetChanged();
        loadGetPhoneMessage();
    }
}
