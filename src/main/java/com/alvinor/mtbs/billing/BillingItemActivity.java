/*
 * Shows a list of sale items for the bill whose identifier arrives in the "Sn" extra, and posts
 * the chosen item to that bill on the server. Every loader writes into the one shared mList. The
 * default tab pages results from the server call GetSellResList. Tabs 0, 1, 2 and 4 filter a local
 * SQLite copy. Tab 5 asks the server for the card coupons tied to sn. onCreate loads the first
 * server page and also starts GetListForKdV3, which refreshes that local copy. addres is the
 * ICallback method handed to the adapter: it posts the item and then opens BillingStaffActivity,
 * and a result code of 2 from that screen closes this one as well.
 */
package com.alvinor.mtbs.billing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.billing.adapter.BillingProductAdapter;
import com.alvinor.mtbs.billing.bean.OutSellRes;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.newmatan.utils.DateUtils;
import com.alvinor.mtbs.newmatan.utils.SPUtils;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：选择开单项目
 */
public class BillingItemActivity extends BaseActivity implements XListView.IXListViewListener,ICallback {
    private XListView mListView;
    private BillingProductAdapter mAdapter;
    /**
     * The one backing list of mAdapter. Loaders clear and fill this same instance and then call
     * notifyDataSetChanged, so the adapter always reads the current contents without being handed
     * a new list.
     */
    private List<OutSellRes> mList = new ArrayList<>();
    private RadioGroup rg;
    private RadioButton rbN;
    private RadioButton rbP;
    private RadioButton rbS;
    private RadioButton rbK;

    private EditText et_input;

    /**
     * The active tab's sell type: -1 for the server tab, 0, 1, 2 or 4 for the local tabs, and 5
     * for card coupons. It is sent as SellFlag or sellTp and picks the branch in the text and
     * search handlers.
     */
    private int currentflag = -1;
    /**
     * A 1-based page number for GetSellResList. Any tab change, keystroke or search resets it to
     * 1. Only onLoadMore raises it.
     */
    private int page = 1;
    /**
     * Set only by onLoadMore, so that the next successful GetSellResList response is appended
     * rather than replacing the list. A successful response sets it back to false.
     */
    private boolean flag_loadmore = false;
    private boolean loadflag = false;// 数据载入Flag
    /**
     * The bill identifier. It is sent with AddSellRes and GetCouponsInCardList and passed on to
     * BillingStaffActivity.
     */
    private String sn;

    /**
     * The request code used to start BillingStaffActivity and to match its result in
     * onActivityResult.
     */
    private int myrequestCode = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billingproduct);
        sn = getIntent().getStringExtra("Sn");
        initTitle("选择项目");
        initBack();
        find();
        initListener();
        // The first load uses the server tab with an empty name and page 1, so no name filter is
        // sent.
        GetSellResList(user.accountMobile, currentflag, "", page);

        // Refreshes the local table behind tabs 0, 1, 2 and 4. Until this call succeeds, those
        // tabs query whatever was stored by an earlier sync.
        GetListForKdV3(user.accountMobile);
    }

    @Override
    protected void refeshData() throws Exception {
    }

    void find() {
        mListView = (XListView) findViewById(R.id.listview);
        mListView.setPullLoadEnable(true);
        // Pull-up loading is on for every tab, but onLoadMore acts only on tab -1.
        mListView.setXListViewListener(this,1);
        mAdapter = new BillingProductAdapter(this,mList,this);

        mListView.setAdapter(mAdapter);
        rg = (RadioGroup) findViewById(R.id.radio_list);
        rbN = (RadioButton) findViewById(R.id.rb_normal);
        rbP = (RadioButton) findViewById(R.id.rb_product);
        rbS = (RadioButton) findViewById(R.id.rb_fuwu);
        rbK = (RadioButton) findViewById(R.id.rb_kaquan);
        et_input = (EditText) findViewById(R.id.et_input);
        // Each keystroke re-queries the local tabs at once. On tabs -1 and 5, typed text takes
        // effect only when the search action fires.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                page = 1;
                switch (currentflag) {
                    case -1:
                        break;
                    case 0:
                        getLoacalList(currentflag, et_input.getText().toString());
                        break;
                    case 1:
                        getLoacalList(currentflag, et_input.getText().toString());
                        break;
                    case 2:
                        getLoacalList(currentflag, et_input.getText().toString());
                        break;
                    case 3:
                        break;
                    case 4:
                        getLoacalList(currentflag, et_input.getText().toString());
                        break;
                    case 5:
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    void initListener(){

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switching tabs restarts at page 1 and keeps the typed text. For example, with
                // "abc" typed, choosing rb_product sets currentflag to 1 and shows local items of
                // type 1 that match "abc". The coupon tab ignores the text.
                page =1;
                switch (checkedId) {
                    case R.id.rb_normal:
                        currentflag = -1;
                        GetSellResList(user.accountMobile, currentflag, et_input.getText().toString(), page);
                        break;
                    case R.id.rb_product:
                        currentflag = 1;
                        getLoacalList(currentflag, et_input.getText().toString());
                        break;
                    case R.id.rb_fuwu:
                        currentflag = 0;
                        getLoacalList(currentflag, et_input.getText().toString());
                        break;
                    case R.id.rb_kaquan:
                        currentflag = 2;
                        getLoacalList(currentflag, et_input.getText().toString());
                        break;
                    case R.id.rb_libao:
                        currentflag = 4;
                        getLoacalList(currentflag, et_input.getText().toString());
                        break;
                    case R.id.rb_havekaquan:
                        currentflag = 5;
                        GetCouponsInCardList(user.accountMobile);
                        break;
                    default:
                        break;
                }
            }
        });
        // On the search action, this hides the keyboard and reloads the current tab from page 1
        // with the typed text. It returns true only for IME_ACTION_SEARCH when no exception is
        // thrown. Any other action returns false, so the editor's default handling runs.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = true;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only when the input method reports itself active.
                        if (imm.isActive())
                            imm.hideSoftInputFromWindow(
                                    v.getApplicationWindowToken(),
                                    0
                            );
                        page = 1;
                        switch (currentflag) {
                            case -1:
                                GetSellResList(user.accountMobile, currentflag, et_input.getText().toString(), page);
                                break;
                            case 0:
                                getLoacalList(currentflag, et_input.getText().toString());
                                break;
                            case 1:
                                getLoacalList(currentflag, et_input.getText().toString());
                                break;
                            case 2:
                                getLoacalList(currentflag, et_input.getText().toString());
                                break;
                            case 3:
                                break;
                            case 4:
                                getLoacalList(currentflag, et_input.getText().toString());
                                break;
                            case 5:
                                GetCouponsInCardList(user.accountMobile);
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }
                } else {
                    result = false;
                }
                return result;
            }
        });
    }

    /** 获取开单项目,公用*/
    void GetSellResList(String phoneNum, int sellFlag, String name, int page) {
        // Opens its own progress dialog in addition to the inherited dialog. onFinish runs after
        // both success and failure, so both dialogs are closed either way.
        final ProgressDialog mydialog = new ProgressDialog(mContext);
        mydialog.setMessage("加载中..");
        mydialog.show();
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutKdV3");
        params.put("_Methed", "GetSellResList");
        params.put("phoneNum", GSONUtils.toJson(phoneNum));
        params.put("SellFlag", GSONUtils.toJson(sellFlag));
        // An empty name leaves the parameter out, so the server applies no name filter. name must
        // not be null, because equals is called on it.
        if(!name.equals("")){
            params.put("name", GSONUtils.toJson(name));
        }
        params.put("page", GSONUtils.toJson(page));

        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<Message<List<OutSellRes>>> token = new TypeToken<Message<List<OutSellRes>>>() {
                };
                Message<List<OutSellRes>> dataPackage = GSONUtils.fromJson(s, token);
                // The call counts as successful only when State is 1 and Body is non-null.
                // Otherwise the server's CustomMessage is shown as a toast.
                if (dataPackage.State == 1 && dataPackage.Body != null) {
                    // Example: page 1 fills the list. onLoadMore then requests page 2 with
                    // flag_loadmore set, so the new rows go after the existing ones. Any other
                    // caller reaches the else branch and the list is replaced.
                    if (flag_loadmore){
                        mList.addAll(dataPackage.Body);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mList.clear();
                        mList.addAll(dataPackage.Body);
                        mAdapter.notifyDataSetChanged();
                    }

                    flag_loadmore = false;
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
                mydialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // Only the server tab is paged. The local and coupon tabs load their whole result in one
        // call.
        if(currentflag == -1){
            flag_loadmore = true;
            // The pre-increment stores the new page before the request, so page already holds the
            // number being fetched, for example 2 after the first load.
            GetSellResList(user.accountMobile, currentflag, et_input.getText().toString(), ++page);
        }
    }

    @Override
    public void addres(OutSellRes res) {
        final ProgressDialog mydialog = new ProgressDialog(mContext);
        mydialog.setMessage("添加中");
        mydialog.show();
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutKdV3");
        params.put("_Methed", "AddSellRes");
        params.put("phoneNum", GSONUtils.toJson(user.accountMobile));
        params.put("sn", GSONUtils.toJson(sn));
        params.put("srObj", GSONUtils.toJson(res));

        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<Message<Integer>> token = new TypeToken<Message<Integer>>() {
                };
                Message<Integer> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.State == 1) {
                    Intent intent = new Intent(mContext,BillingStaffActivity.class);
                    intent.putExtra("sn",sn);
                    intent.putExtra("itemIndex",dataPackage.Body);
                    startActivityForResult(intent, myrequestCode);
                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                if(dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                if(dialog != null) {
                    dialog.dismiss();
                }
                mydialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the staff screen finishes this activity, through mContext. Any
        // other result leaves the list open so another item can be picked.
        if(requestCode == myrequestCode && resultCode == 2) {
            mContext.finish();
        }

    }

    /** 获取会员卡中的卡券*/
    void GetCouponsInCardList(String phoneNum) {
        // Fetches the coupons held on the card for this phone and sn, and replaces the whole list.
        // This call uses neither page nor the typed text.
        final ProgressDialog mydialog = new ProgressDialog(mContext);
        mydialog.setMessage("加载中");
        mydialog.show();
        RequestParams params = new RequestParams();
        params.put("_Interface", "MatanF3.IOutKdV3");
        params.put("_Methed", "GetCouponsInCardList");
        params.put("phoneNum", GSONUtils.toJson(phoneNum));
        params.put("sn", GSONUtils.toJson(sn));
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<Message<List<OutSellRes>>> token = new TypeToken<Message<List<OutSellRes>>>() {
                };
                Message<List<OutSellRes>> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.State == 1) {
                    mList.clear();
                    mList.addAll(dataPackage.Body);
                    mAdapter.notifyDataSetChanged();
                }else {
                    AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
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
                mydialog.dismiss();
            }
        });
    }

    void  GetListForKdV3(String phoneNum){
        // Refreshes the local copy of sale items. A lastUpdateTime is sent only after a sync has
        // stored one, so the first run requests the full set.
        final ProgressDialog mydialog = new ProgressDialog(mContext);
        mydialog.setMessage("加载中");
        mydialog.show();
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutSellRes");
        params.put("_Methed", "GetListForKdV3");
        params.put("phoneNum", GSONUtils.toJson(phoneNum));
        // An empty default means no sync has been recorded yet.
        Object in_time = SPUtils.get(getApplicationContext(), "SP_BILLING_TIME", "");
        if (!"".equals(in_time)) {
            params.put("lastUpdateTime", GSONUtils.toJson(in_time));
        }
        HttpUtil.post("http://203.0.113.10:30099", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099", throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<Message<List<OutSellRes>>> token = new TypeToken<Message<List<OutSellRes>>>() {
                };
                Message<List<OutSellRes>> dataPackage = GSONUtils.fromJson(s, token);
                if (dataPackage.State == 1) {
                    // An empty Body leaves both the table and the stored time untouched. A
                    // non-empty Body replaces the table, then stores the device's current time,
                    // formatted by DateUtils, for the next request.
                    if (dataPackage.Body.size() != 0) {
                        initCityInfo(dataPackage.getBody());
                        SPUtils.put(getApplicationContext(), "SP_BILLING_TIME", DateUtils.format(new Date().getTime()));
                    }
                }else {
                    AppToast.toastShortMessageWithNoticfi(mContext,dataPackage.CustomMessage);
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
                mydialog.dismiss();
            }
        });

    }

    /**
     * Deletes every stored sale item and then inserts array, so the table holds exactly the last
     * non-empty sync. Exceptions are only printed. If the insert throws, the table stays as the
     * delete left it.
     */
    private void initCityInfo(List<OutSellRes> array) {
        try {
            SQLiteDataController.delBillSellItemListData(getApplicationContext());
            SQLiteDataController.addBillSellItemListData(getApplicationContext(), array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the SQLite query on the calling thread, filtered by keyword and sellTp, and replaces
     * the list with the result. If an exception is thrown, the list keeps its earlier contents and
     * loadflag stays true.
     */
    private void  getLoacalList(int sellTp, String keyword){
        try {
            loadflag = true;
            List<OutSellRes> res = SQLiteDataController.queryAllSellItemData(getApplicationContext(),keyword, sellTp);
            mList.clear();
            mList.addAll(res);
            mAdapter.notifyDataSetChanged();
            loadflag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
