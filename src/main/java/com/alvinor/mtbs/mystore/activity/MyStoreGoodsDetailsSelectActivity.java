/*
 * Shows a product's color and size choices, lets the user set a quantity and then either adds the
 * item to the shopping cart or goes straight to settlement. onCreate takes the GoodsInfo and goods
 * id from the launching intent, builds two option grids and fills them from the option groups
 * whose names match the color and size strings. A tap in one grid narrows the other grid to the
 * partners of in-stock properties and records the chosen name. The buttons check quantity, stock
 * and selection, then checkData asks the server how many units count against the purchase limit.
 * It then either calls loadData to post the cart entry or opens SettlementActivity with a one-item
 * order.
 */
package com.alvinor.mtbs.mystore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.LoginActivity;
import com.alvinor.mtbs.activity.SettlementActivity;
import com.alvinor.mtbs.adapter.GoodsDetailsSelectAdapter;
import com.alvinor.mtbs.bean.GoodsInfo;
import com.alvinor.mtbs.bean.GoodsOptionGroup;
import com.alvinor.mtbs.bean.GoodsProperty;
import com.alvinor.mtbs.bean.MsgGeneOrder;
import com.alvinor.mtbs.bean.OperationBean;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.bean.Result_Int;
import com.alvinor.mtbs.mystore.base.MyStoreBaseActivity;
import com.alvinor.mtbs.tabhost.TabActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Handles the four buttons registered in onCreate through onClick, and taps in both option grids
 * through onItemClick, which tells them apart by the parent view's id.
 */
public class MyStoreGoodsDetailsSelectActivity extends MyStoreBaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "GoodsDetailsSelectActivity";
    private MyGridView color_grid;
    private TextView color_text;
    public GoodsDetailsSelectAdapter cadapter;
    /**
     * Backing list handed to cadapter; onItemClick reads the tapped bean from it by position.
     */
    private List<OperationBean> clist;
    /**
     * Name of the selected color, null until a color cell is tapped; onClick requires it when
     * option groups exist, and getGoodsId matches on it.
     */
    private String choiceColorString;

    private MyGridView model_grid;
    private TextView model_text;
    public GoodsDetailsSelectAdapter madapter;
    private List<OperationBean> mlist;
    /**
     * Name of the selected size, with the same lifetime and checks as choiceColorString.
     */
    private String choiceModelString;

    private EditText num_text;
    /**
     * Only a scratch value: the +/- handlers reload it from num_text before every change, so the
     * text field is the real quantity.
     */
    private int goods_num = 0;
    private GoodsInfo goodsInfo = new GoodsInfo();
    /**
     * Stays empty for goods without option groups; its size then decides whether a selection is
     * required and whether orders send goodsId with Typ 1 or a property PropId with Typ -1.
     */
    private List<GoodsOptionGroup> goodsOptionGroupArrayList = new ArrayList<GoodsOptionGroup>();

    /**
     * Falls back to -1 when the intent carries no "goodsId".
     */
    private int goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_details_select);
        addOnClickListener(R.id.minus, R.id.add, R.id.to_shoppingcart, R.id.buy_now);
        // goodsInfo must be set before the calls below, since all of them read it.
        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
        goodsId = getIntent().getIntExtra("goodsId", -1);
        // Must run before initOptionGroup, which fills the adapters created here.
        initListView();
        // Must run before initVisibility, which toggles the text views looked up here.
        find();
        initVisibility();
        initOptionGroup();
    }

    /**
     * Only groups whose Name equals the attr_color or attr_size string are used; any other group
     * is ignored. Each value becomes an unselected OperationBean. Two groups with the same name
     * would both append to the same grid. When GoodsOptionGroups is null the field keeps its empty
     * list, so the goods count as having no options.
     */
    private void initOptionGroup() {
        if (goodsInfo.GoodsOptionGroups != null) {
            // Plain reference assignment, so this field and goodsInfo share one list.
            goodsOptionGroupArrayList = goodsInfo.GoodsOptionGroups;
            for (int i = 0; i < goodsOptionGroupArrayList.size(); i++) {
                if (getString(R.string.attr_color).equals(goodsOptionGroupArrayList.get(i).Name)) {
                    List<OperationBean> opt = new ArrayList<OperationBean>();
                    for (String str : goodsOptionGroupArrayList.get(i).Values) {
                        OperationBean tempBean = new OperationBean();
                        tempBean.isShow = false;
                        tempBean.name = str;
                        opt.add(tempBean);
                    }
                    cadapter.addAll(opt);
                } else if (getString(R.string.attr_size).equals(goodsOptionGroupArrayList.get(i).Name)) {
                    List<OperationBean> opt = new ArrayList<OperationBean>();
                    for (String str : goodsOptionGroupArrayList.get(i).Values) {
                        OperationBean tempBean = new OperationBean();
                        tempBean.isShow = false;
                        tempBean.name = str;
                        opt.add(tempBean);
                    }
                    madapter.addAll(opt);
                }
            }
        }
    }

    private void find() {
        num_text = (EditText) findViewById(R.id.num);
        // The quantity is clamped only when the keyboard action fires; taps on the +/- buttons
        // check limits on their own.
        num_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both Done and Next trigger the clamp, so it runs whichever action the keyboard
                // offers.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
                    int innerInteger = getInputNum();
                    // Cap from getStockNum: with stockCnt 10 and LimitNums 3, typing 5 resets the
                    // field to 3 and shows a toast. Values at or under the cap, including 0, are
                    // left as typed.
                    int stockInteger = getStockNum(goodsInfo);
                    if (innerInteger > stockInteger) {
                        num_text.setText(Integer.toString(stockInteger));
                        AppToast.toastShortMessage(mContext, getString(R.string.above_stock_limit));
                    }
                    // Returning true consumes the action so the default keyboard handling does not
                    // run.
                    return true;
                }
                return false;
            }
        });
        color_text = (TextView) findViewById(R.id.color_text);
        model_text = (TextView) findViewById(R.id.model_text);
    }

    private void initListView() {
        color_grid = (MyGridView) findViewById(R.id.color_grid);
        model_grid = (MyGridView) findViewById(R.id.model_grid);
        clist = new ArrayList<OperationBean>();
        mlist = new ArrayList<OperationBean>();
        // Each grid gets its own adapter over its own list; the same listener serves both grids.
        cadapter = new GoodsDetailsSelectAdapter(this, clist);
        madapter = new GoodsDetailsSelectAdapter(this, mlist);
        color_grid.setAdapter(cadapter);
        model_grid.setAdapter(madapter);
        color_grid.setOnItemClickListener(this);
        model_grid.setOnItemClickListener(this);

    }

    private void initVisibility() {
        // Both grids appear as soon as any option group exists, even if no group name matched and
        // a grid is empty.
        if (goodsInfo.GoodsOptionGroups != null && goodsInfo.GoodsOptionGroups.size() > 0) {
            model_grid.setVisibility(View.VISIBLE);
            model_text.setVisibility(View.VISIBLE);
            color_grid.setVisibility(View.VISIBLE);
            color_text.setVisibility(View.VISIBLE);
        } else {
            model_grid.setVisibility(View.GONE);
            model_text.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            color_text.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full display width while keeping its current height, and
        // does so again on each resume.
        getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);

        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus:
                goods_num = getInputNum();
                // The quantity never drops below 1 here; at 1 a tap does nothing.
                if (goods_num > 1) {
                    goods_num -= 1;
                    num_text.setText("" + goods_num);
                }
                break;
            case R.id.add:
                goods_num = getInputNum();
                // The purchase limit is checked before stock: with LimitNums 3 and a quantity of 3
                // a tap only shows the toast.
                if (goodsInfo.LimitNums != null && goods_num >= goodsInfo.LimitNums) {
                    AppToast.toastShortMessage(mContext, getString(R.string.get_limit_count));
                    return;
                }
                // Raises the quantity one step at a time while it stays below stockCnt; at
                // stockCnt the same limit toast is shown.
                if (goods_num < goodsInfo.stockCnt.intValue()) {
                    goods_num += 1;
                    num_text.setText("" + goods_num);
                } else {
                    AppToast.toastShortMessage(mContext, getString(R.string.get_limit_count));
                }
                break;
            case R.id.buy_now:
                // Checks run in a fixed order and stop at the first failure: quantity at least 1,
                // not above stockCnt, color chosen, size chosen.
                if (getInputNum() < 1) {
                    AppToast.toastShortMessage(mContext, getString(R.string.count_less_than_one));
                    return;
                }
                if (getInputNum() > goodsInfo.stockCnt.intValue()) {
                    AppToast.toastShortMessage(mContext, getString(R.string.lack_of_stock));
                    return;
                }
                // A color and a size are required only when option groups exist.
                if (goodsOptionGroupArrayList.size() > 0 && (choiceColorString == null || "".equals(choiceColorString))) {
                    AppToast.toastShortMessage(mContext, getString(R.string.select_attr_color));
                    return;
                }
                if (goodsOptionGroupArrayList.size() > 0 && (choiceModelString == null || "".equals(choiceModelString))) {
                    AppToast.toastShortMessage(mContext, getString(R.string.select_attr_size));
                    return;
                }
                // A logged-in user goes on to the server check; otherwise the login screen opens
                // and this screen stays open.
                if (getUser_2()!= null) {
                    checkData(R.id.buy_now);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.to_shoppingcart:
                // Runs the same validation as buy_now; only the login check and the action after
                // checkData differ.
                if (getInputNum() < 1) {
                    AppToast.toastShortMessage(mContext, getString(R.string.count_less_than_one));
                    return;
                }
                if (getInputNum() > goodsInfo.stockCnt.intValue()) {
                    AppToast.toastShortMessage(mContext, getString(R.string.lack_of_stock));
                    return;

                }
                if (goodsOptionGroupArrayList.size() > 0 && (choiceColorString == null || "".equals(choiceColorString))) {
                    AppToast.toastShortMessage(mContext, getString(R.string.select_attr_color));
                    return;
                }
                if (goodsOptionGroupArrayList.size() > 0 && (choiceModelString == null || "".equals(choiceModelString))) {
                    AppToast.toastShortMessage(mContext, getString(R.string.select_attr_size));
                    return;
                }
                if (isLogin()) {
                    checkData(R.id.to_shoppingcart);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts MEGoodsInOrderNums with an item whose ItemNum is 0. Body of the reply is added to the
     * entered quantity and compared with LimitNums: Body 2, quantity 2, LimitNums 3 gives 4 > 3,
     * so the user is warned and nothing else happens. Otherwise id picks the cart path or the
     * settlement path.
     */
    private void checkData(final int id) {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEGoodsInOrderNums");
        // Each credential field is JSON-encoded through GSONUtils before it is sent.
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));

        MsgGeneOrder orderType = new MsgGeneOrder();
        orderType.Id = 0;
        orderType.ItemNum = 0;
        // The item id depends on whether the goods have options: plain goods send goodsId with Typ
        // 1, and optioned goods send the selected property's PropId with Typ -1.
        if (goodsOptionGroupArrayList.size() == 0) {
            orderType.ItemId = goodsId;
            orderType.Typ = 1;
        } else {
            orderType.ItemId = getGoodsId();
            orderType.Typ = -1;
        }
        params.put("it", GSONUtils.toJson(orderType));

        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result_Int dataPackage = GSONUtils.fromJson(data, Result_Int.class);
                // State 1 means the count came back. Any other reply shows CustomMessage when one
                // was parsed and closes the screen in either case.
                if (dataPackage != null && dataPackage.State == 1) {
                    // Without a LimitNums the limit check is skipped and the request only gates
                    // the next step.
                    if (goodsInfo.LimitNums != null
                            && (dataPackage.Body.intValue() + Integer.parseInt(num_text.getText().toString())) > goodsInfo.LimitNums
                            .intValue()) {
                        AppToast.toastShortMessage(mContext, getString(R.string.buy_above_limit_today));
                    } else {
                        if (id == R.id.to_shoppingcart) {
                            loadData();
                        } else {
                            // Settlement gets a one-element list with the entered quantity, the
                            // same ItemId and Typ rule, and ordertype "1".
                            List<MsgGeneOrder> listMgoGeneOrders = new ArrayList<>();
                            MsgGeneOrder itemGeneOrder = new MsgGeneOrder();
                            itemGeneOrder.Id = 0;
                            itemGeneOrder.ItemNum = Integer.parseInt(num_text.getText().toString());
                            if (goodsOptionGroupArrayList.size() == 0) {
                                itemGeneOrder.ItemId = goodsId;
                                itemGeneOrder.Typ = 1;
                            } else {
                                itemGeneOrder.ItemId = getGoodsId();
                                itemGeneOrder.Typ = -1;
                            }
                            listMgoGeneOrders.add(itemGeneOrder);
                            try {
                                Intent intent = new Intent(mContext, SettlementActivity.class);
                                intent.putExtra("ordertype", "1");
                                intent.putExtra("listitem", GSONUtils.toJson(listMgoGeneOrders));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (dataPackage != null) {
                        AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                    }
                    finish();
                }
            }

            @Override
            public void onStart() {
                // The base-class dialog stays up from request start until onFinish.
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Posts MEGoodsShoppingCartAdd with a gItem map. It uses Id 1 where checkData sends 0, and
     * applies the same ItemId and Typ rule with the quantity read from the field.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Id", 1);
        if (goodsOptionGroupArrayList.size() == 0) {
            map.put("ItemId", goodsId);
            map.put("Typ", 1);
        } else {
            map.put("ItemId", getGoodsId());
            map.put("Typ", -1);
        }
        map.put("ItemNum", Integer.parseInt(num_text.getText().toString()));
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEGoodsShoppingCartAdd");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("gItem", GSONUtils.toJson(map));

        HttpUtil.post("http://api.shop.example/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e(TAG, "http://api.shop.example/", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data, Result.class);
                // A true Body brings up a two-button prompt; a false Body shows nothing. Any State
                // other than 1 shows the server's CustomMessage.
                if (dataPackage.State == 1) {
                    if (dataPackage.Body) {
                        final Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                        del_dialog.setContentView(R.layout.prompt);
                        TextView prompt_title = (TextView) del_dialog.findViewById(R.id.prompt_title);
                        prompt_title.setText(getString(R.string.ahead_shopcar_ornot));
                        del_dialog.show();

                        // The width is applied after show(), so the prompt is stretched to the
                        // full display width.
                        WindowManager windowManager = mContext.getWindowManager();
                        Display display = windowManager.getDefaultDisplay();
                        WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); // 设置宽度
                        del_dialog.getWindow().setAttributes(lp);
                        Window window = del_dialog.getWindow();
                        Button cancel = (Button) window.findViewById(R.id.cancel);
                        cancel.setText(getString(R.string.ahead_shopcar));
                        // Opens TabActivity at index 2 without dismissing the prompt or closing
                        // this screen.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, TabActivity.class);
                                intent.putExtra("index", 2);
                                startActivity(intent);
                            }
                        });
                        Button confirm = (Button) window.findViewById(R.id.confirm);
                        confirm.setText(getString(R.string.continue_shop));
                        // Confirms that the item was added and closes this screen.
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppToast.toastShortMessage(mContext, getString(R.string.add_to_shopcar));
                                finish();
                            }
                        });
                    }

                } else {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * A color tap rebuilds the size grid from every GoodsProperty with nonzero Stock and exactly
     * two options whose first option equals that color. Each match adds its second option and
     * keeps the size marked if it was already selected. With (Red,S,5), (Red,M,0) and (Blue,M,3),
     * tapping Red leaves only S. A size tap mirrors this on the color grid. Properties sharing a
     * pair give duplicate cells.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<OperationBean> resultArray = new ArrayList<OperationBean>();
        switch (parent.getId()) {
            case R.id.color_grid:
                OperationBean choiceColor = clist.get(position);
                for (GoodsProperty property : goodsInfo.GoodsPropertys) {
                    if (Integer.parseInt(property.Stock) != 0 && property.GoodsOptions.size() == 2)
                        if (choiceColor.name.equals(property.GoodsOptions.get(0).Value)) {
                            OperationBean opt = new OperationBean();
                            opt.name = property.GoodsOptions.get(1).Value;
                            for (OperationBean bean : mlist) {
                                if (opt.name.equals(bean.name)) {
                                    if (bean.isShow == true) {
                                        opt.isShow = true;
                                    }
                                }
                            }
                            resultArray.add(opt);
                        }
                }
                madapter.changeList(resultArray, 0);
                // Single selection: every color is cleared and then only the tapped one is marked.
                for(OperationBean bean : clist){
                    bean.isShow = false;
                }
                choiceColor.isShow = true;
                choiceColorString = choiceColor.name;
                cadapter.notifyDataSetChanged();
                break;
            case R.id.model_grid:
                OperationBean choiceModel = mlist.get(position);
                for (GoodsProperty property : goodsInfo.GoodsPropertys) {
                    if (Integer.parseInt(property.Stock) != 0 && property.GoodsOptions.size() == 2)
                        if (choiceModel.name.equals(property.GoodsOptions.get(1).Value)) {
                            OperationBean opt = new OperationBean();
                            opt.name = property.GoodsOptions.get(0).Value;
                            for (OperationBean bean : clist) {
                                if (opt.name.equals(bean.name)) {
                                    if (bean.isShow == true) {
                                        opt.isShow = true;
                                    }
                                }
                            }
                            resultArray.add(opt);
                        }
                }
                cadapter.changeList(resultArray, 0);
                // Same single selection for sizes, matching the color branch.
                for(OperationBean bean : mlist){
                    bean.isShow = false;
                }
                choiceModel.isShow = true;
                choiceModelString = choiceModel.name;
                madapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Scans every property for one whose first option equals the chosen color and whose second
     * equals the chosen size. It returns the last match's PropId, or 0 when none matches. Both
     * choice strings must be set first; onClick ensures this before any request is built.
     */
    public int getGoodsId() {
        int resultString = 0;
        for (GoodsProperty property : goodsInfo.GoodsPropertys) {
            if (choiceColorString.equals(property.GoodsOptions.get(0).Value)
                    && choiceModelString.equals(property.GoodsOptions.get(1).Value)) {
                resultString = property.PropId;
            }
        }
        return resultString;
    }

    private int getInputNum() {
        String text = num_text.getText().toString();
        // An empty field counts as 0, so the minimum-quantity checks catch a cleared field.
        return "".equals(text) ? 0 : Integer.parseInt(text);
    }

    /**
     * Gives the effective maximum quantity: the smaller of LimitNums and stockCnt when a nonzero
     * LimitNums is set, otherwise stockCnt. LimitNums 5 with stock 3 gives 3, LimitNums 2 with
     * stock 8 gives 2, and LimitNums 0 gives the stock.
     */
    private int getStockNum(GoodsInfo mItem) {
        if (mItem.LimitNums != null && mItem.LimitNums.intValue() != 0) {
            if (mItem.LimitNums.intValue() > mItem.stockCnt.intValue()) {
                return mItem.stockCnt.intValue();
            } else {
                return mItem.LimitNums.intValue();
            }
        }
        return mItem.stockCnt.intValue();
    }
}
