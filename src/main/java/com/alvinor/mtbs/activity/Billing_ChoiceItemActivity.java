/*
 * Lets the user pick a sellable item for the current bill and post it to the server with a
 * quantity. Items of four sell types are cached in the local tables named in tableArr. The list
 * pages through the table chosen by orderStatus ten rows at a time, filtered by the search text,
 * while the common and recent tabs show a list fetched straight from the server. The refresh icon
 * wipes the local tables and downloads all four types again, counting replies in resTypeCount
 * before it reloads the list. Tapping a row opens a quantity dialog, guarded by openFlag, whose
 * confirm builds a bill item for the serial number passed in the intent and posts it.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.Billing_ChoiceItemAdapter;
import com.alvinor.mtbs.bean.BillingOutSellBillItem;
import com.alvinor.mtbs.bean.BillingOutSellRes;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Result_string;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.db.SQLiteDataController;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.xlist.XListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Billing_ChoiceItemActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "Billing_ChoiceActivity";

    /**
     * 页码
     */
    private int page_num = 1;

    /**
     * 选择的搜索栏
     */
    private int orderStatus = CharConst.BILLINGITEM_SERVICE_RB;
    /**
     * Backing list given to the adapter in initListView; later code reads, clears and fills it
     * only through adapter.list.
     */
    private List<BillingOutSellRes> list;

    //输入内容
    private EditText search;
    private ImageView menu_img;

    //list
    public XListView listview;
    private Billing_ChoiceItemAdapter adapter;

    //radiogroup
    private RadioGroup radio_group;
    //radiobutton
    private RadioButton item_service, item_goods, item_cards, item_money, item_common, item_resent;

    private LinearLayout center_layout;

    //当前流水号
    private String shuidanhao;

    /**
     * Counts finished replies of the four table downloads started from the refresh dialog; it is
     * set to 0 before they start, and the list reloads only once it reaches 4.
     */
    private int resTypeCount = 0;

    /**
     * 一次更新所有资源表，相应标记
     */
    private String[] tableArr = {
            "bill_sellres_service_table",
            "bill_sellres_goods_table",
            "bill_sellres_cards_table",
            "bill_sellres_money_table"
    };

    /**
     * The order matters: find and initListView must run before anything touches radio_group,
     * listview or adapter, and getCommonData comes last because its success handler writes into
     * the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_choiceitem);
        initTitle(getResources().getString(R.string.billing_choice_title));
        initBack();
        find();
        initAction();
        initRadio();
        initListView();
        // Opens on the same server list as the common tab, flag "2", rather than on a page from a
        // local table.
        getCommonData("2");
    }

    @Override
    protected void refeshData() throws Exception {
    }

    /**
     * get控件
     */
    private void find() {
        center_layout = (LinearLayout) findViewById(R.id.center_layout);
        // The extra key is read exactly as spelled; if it is absent, shuidanhao stays null and
        // every item built in onItemClick carries a null serial number.
        shuidanhao = getIntent().getStringExtra("shuiddanhao");
        menu_img = (ImageView) findViewById(R.id.menu_img);
        menu_img.setVisibility(View.VISIBLE);
        //动态改变控件大小
        ViewGroup.LayoutParams lp = menu_img.getLayoutParams();
        // The refresh icon is resized to 25dp on each side, converted to pixels for this screen.
        lp.width = dip2px(mContext, 25);
        lp.height = dip2px(mContext, 25);
        menu_img.setLayoutParams(lp);
        menu_img.setImageResource(R.drawable.icon_frash);
        menu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                del_dialog.setContentView(R.layout.prompt);
                if (del_dialog != null) {
                    del_dialog.show();
                }
                WindowManager windowManager = mContext.getWindowManager();//得到窗口管理器
                Display display = windowManager.getDefaultDisplay();//得到当前屏幕
                WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
                // Stretches the prompt dialog to the full screen width.
                lp.width = display.getWidth();

                del_dialog.getWindow().setAttributes(lp);
                Window window = del_dialog.getWindow();

                Button cancel = (Button) window.findViewById(R.id.cancel);
                TextView title = (TextView) window.findViewById(R.id.prompt_title);
                title.setText(getString(R.string.long_refresh));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        del_dialog.cancel();
                    }
                });
                Button confirm = (Button) window.findViewById(R.id.confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        del_dialog.cancel();
                        // Local tables are emptied first so that each loadData(int, String) call
                        // below finds its table empty and actually sends a request; the counter is
                        // reset before any reply can arrive.
                        SQLiteDataController.delBillSellResListData(mContext);
                        resTypeCount = 0;
                        // Index i is both the sellType sent to the server and the index into
                        // tableArr, so the table order must follow the sell type numbering 0 to 3.
                        for(int i=0;i<4;i++)
                            loadData(i, tableArr[i]);
                    }
                });
            }
        });
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        item_service = (RadioButton) findViewById(R.id.item_service);
        item_goods = (RadioButton) findViewById(R.id.item_goods);
        item_cards = (RadioButton) findViewById(R.id.item_cards);
        item_money = (RadioButton) findViewById(R.id.item_money);
        item_common = (RadioButton) findViewById(R.id.item_common);
        item_resent = (RadioButton) findViewById(R.id.item_resent);
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new EditChangedListener());
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; for any other action false is returned so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Paging restarts at the first window and the old rows are dropped, so the
                    // search results replace the list instead of being appended to it.
                    page_num = 1;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();

                    loadData(search.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    private void initAction() {

    }

    private void initRadio() {
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab change restarts paging and turns load-more back on; the common and
                // recent branches turn it off again because their lists come whole from the
                // server.
                page_num = 1;
                listview.setPullLoadEnable(true);
                if (checkedId == item_service.getId()) {
                    center_layout.setVisibility(View.VISIBLE);
                    // loadData(String) uses orderStatus as an index into tableArr, so the four
                    // constants set in these branches must lie in 0..3.
                    orderStatus = CharConst.BILLINGITEM_SERVICE_RB;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listview.startLoadMore();
                } else if (checkedId == item_goods.getId()) {
                    center_layout.setVisibility(View.VISIBLE);
                    orderStatus = CharConst.BILLINGITEM_GOODS_RB;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listview.startLoadMore();
                } else if (checkedId == item_cards.getId()) {
                    center_layout.setVisibility(View.VISIBLE);
                    orderStatus = CharConst.BILLINGITEM_CARDS_RB;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listview.startLoadMore();
                } else if (checkedId == item_money.getId()) {
                    center_layout.setVisibility(View.VISIBLE);
                    orderStatus = CharConst.BILLINGITEM_MONEY_RB;
                    adapter.list.clear();
                    adapter.notifyDataSetChanged();
                    listview.startLoadMore();
                } else if (checkedId == item_common.getId()) {
                    center_layout.setVisibility(View.GONE);
                    // Flag "2" is sent for the common tab and "1" for the recent tab; the reply
                    // replaces the adapter content through changeList.
                    getCommonData("2");
                    listview.setPullLoadEnable(false);
                } else if (checkedId == item_resent.getId()) {
                    center_layout.setVisibility(View.GONE);
                    getCommonData("1");
                    listview.setPullLoadEnable(false);
                }
            }
        });

    }

    /**
     * Every parameter, even the plain flag string, is JSON-encoded before posting; the shared
     * progress dialog is shown in onStart and dismissed in onFinish.
     */
    private void getCommonData(String flag) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutSellRes");
        params.put("_Methed", "GetCommonSellRes");
        params.put("phoneNum", GSONUtils.toJson(getUser_2().accountMobile));
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("gh", GSONUtils.toJson(getBillingUser().getGh()));
        params.put("flag", GSONUtils.toJson(flag));
        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<Message<List<BillingOutSellRes>>> token = new TypeToken<Message<List<BillingOutSellRes>>>() {
                };
                Message<List<BillingOutSellRes>> dataPackage = GSONUtils.fromJson(data, token);
                // State 1 puts the returned list in the adapter; any other state leaves the list
                // unchanged and shows the server's CustomMessage.
                if (dataPackage.State == 1) {
                    adapter.changeList(dataPackage.Body, 0);
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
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

    private void initListView() {
        listview = (XListView) findViewById(R.id.list_listview);
        list = new ArrayList<BillingOutSellRes>();
        adapter = new Billing_ChoiceItemAdapter(this, list);
        // Load-more starts disabled because the first content is the common list; choosing one of
        // the four paged tabs enables it again.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(false);
        listview.setRefreshTime();
        listview.startLoadMore();
        // Registers this activity for both list callbacks with id 1; onRefresh and onLoadMore
        // ignore the id.
        listview.setXListViewListener(this, 1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    private void loadData(String keyword) {
        // For page_num 1 the range string is "0,10", for page 2 it is "10,20"; each call reads one
        // window of the current table.
        String limit = (page_num - 1) * 10 + "," + (page_num) * 10;
        // orderStatus goes to the query both as a string and, through tableArr, as the table to
        // read, so the two always refer to the same sell type.
        List<BillingOutSellRes> arrayBillingOutSellRes = SQLiteDataController.queryAllSellResData(mContext, String.valueOf(orderStatus), limit, keyword, tableArr[orderStatus]);
        adapter.addAll(arrayBillingOutSellRes);
        // Advancing the page after each read makes the next onLoadMore fetch the following window;
        // the keyword here is used as passed in, unlike the lowercased text-watcher query.
        page_num++;
        listview.stopLoadMore();
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
        // Loads the next window with the search text as typed, without lowercasing it.
        loadData(search.getText().toString());
    }

    /**
     * 防止重复弹出数量输入框
     */
    private boolean openFlag = true;

    /**
     * Builds a quantity dialog for the tapped row; while one is open, further taps do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        //弹出数量输入框
        if (openFlag) {
            // Cleared before the dialog is built, then set back by the cancel button, by a
            // successful confirm and by the cancel listener, so exactly one quantity dialog can be
            // open at a time.
            openFlag = false;
            final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
            del_dialog.setContentView(R.layout.pop_billing_choiceitem);
            if (del_dialog != null) {
                del_dialog.show();
            }
            WindowManager windowManager = mContext.getWindowManager();//得到窗口管理器
            Display display = windowManager.getDefaultDisplay();//得到当前屏幕
            WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
            lp.width = display.getWidth();

            del_dialog.getWindow().setAttributes(lp);
            Window window = del_dialog.getWindow();
            Button cancel = (Button) window.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFlag = true;
                    del_dialog.cancel();
                }
            });
            Button confirm = (Button) window.findViewById(R.id.confirm);
            final TextView count = (TextView) window.findViewById(R.id.billing_choice_entrycount);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact texts "0" and "" are rejected, and the dialog then stays open
                    // with openFlag still false; any other text becomes the BigDecimal quantity,
                    // so "2" gives qty 2.
                    if (!("0".equals(count.getText().toString())) && !("".equals(count.getText().toString()))) {
                        BillingOutSellBillItem temp = new BillingOutSellBillItem();
                        // The clicked position is reduced by one before indexing adapter.list, so
                        // list row 1 maps to data item 0.
                        BillingOutSellRes res = adapter.list.get(position - 1);
                        temp.setSellResId(res.getId());
                        temp.setSellTp(res.getSellTp());
                        temp.setTp(res.getTp());
                        temp.setSellResName(res.getName());
                        temp.setPrice(res.getPrice());
                        temp.setSellBillSn(shuidanhao);
                        temp.setQty(new BigDecimal(count.getText().toString()));
                        // addItem posts asynchronously; the dialog closes at once without waiting
                        // for the server's answer.
                        addItem(temp);
                        openFlag = true;
                        del_dialog.cancel();
                    } else {
                        AppToast.toastShortMessage(mContext, getString(R.string.count_not_zero));
                    }
                }
            });
            // Also covers a dialog dismissed by the back key or by calling cancel(), so openFlag
            // cannot stay false after the dialog is gone.
            del_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    openFlag = true;
                }
            });
        }

    }

    /**
     * Sends a single bill item, serialized as saveObj, with the billing connection; success shows
     * the address_done string, a server refusal shows CustomMessage, and a transport failure shows
     * the wrong_network string.
     */
    private void addItem(BillingOutSellBillItem item) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "IOutSellBill");
        params.put("_Methed", "SellBillUpdate");
        params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
        params.put("saveObj", GSONUtils.toJson(item));
        HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
                AppToast.toastShortMessage(mContext, getString(R.string.wrong_network));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result_string dataPackage = GSONUtils.fromJson(data, Result_string.class);
                if (dataPackage.State == 1) {
                    AppToast.toastShortMessage(mContext, getString(R.string.address_done));
                } else {
                    AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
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
     * 输入框启动监听
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Every keystroke restarts paging, empties the list and queries the first window again
            // with the lowercased text.
            page_num = 1;
            adapter.list.clear();
            adapter.notifyDataSetChanged();
            //查询，将字段大写转为小写的
            loadData(search.getText().toString().toLowerCase());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Results from other activities are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 获取数据
     */
    private void loadData(int status, final String table) {
        //只有数据库为空是，才向服务器请求数据
        if (SQLiteDataController.queryAllSellResDataSize(mContext, table) == 0) {
            // If the table already holds rows, no request is sent and resTypeCount does not move
            // for this table.
            RequestParams params = new RequestParams();
            params.put("_Interface", "IOutSellRes");
            params.put("_Methed", "GetSelectList");
            params.put("conn", GSONUtils.toJson(getBillingUser().getConn()));
            params.put("sellType", GSONUtils.toJson(status));
            params.put("storeSn", GSONUtils.toJson(getBillingUser().getStoresn()));
            HttpUtil.post("http://203.0.113.10:30099/", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable throwable) {
                    LogUtil.e(TAG, "http://203.0.113.10:30099/", throwable);
                    // Failures count too, so a failed type still lets the counter reach 4.
                    resTypeCount++;
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String data) {
                    LogUtil.i(TAG, data);
                    TypeToken<Message<List<BillingOutSellRes>>> token = new TypeToken<Message<List<BillingOutSellRes>>>() {
                    };
                    Message<List<BillingOutSellRes>> dataPackage = GSONUtils.fromJson(data, token);
                    if (dataPackage.State == 1) {
                        // Successful rows are saved into the table this call was made for, which
                        // the paged list later reads.
                        SQLiteDataController.addBillSellResListData(mContext, dataPackage.Body, table);
                        resTypeCount++;
                    } else {
                        // A server refusal saves nothing but still counts as a finished reply.
                        AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                        resTypeCount++;
                    }
                }

                @Override
                public void onStart() {
                    // Each of the four requests shows the same shared dialog; it stays up until
                    // the last one finishes.
                    if (dialog != null) {
                        dialog.show();
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish runs after every reply, but only the fourth dismisses the dialog
                    // and reloads; for example, replies for types 0, 2, 1 and 3 raise the counter
                    // to 1, 2, 3 and 4, and only the last triggers the reload from page 1.
                    if (dialog != null && resTypeCount==4) {
                        dialog.dismiss();

                        page_num = 1;
                        adapter.list.clear();
                        adapter.notifyDataSetChanged();
                        listview.startLoadMore();
                    }
                }
            });
        }
    }

}
