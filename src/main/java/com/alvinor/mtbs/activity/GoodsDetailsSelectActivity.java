/*
 * Shows a purchase option sheet for one product: its color grid, size grid, quantity field and
 * buy-now and add-to-cart actions. The product comes from the launching intent, and its option
 * groups fill the two grids. Each grid tap narrows the other grid to the options that have stock.
 * On an action, onClick snaps and checks the quantity and the selections, then checkData asks the
 * server how many the user has already ordered. If the limit allows, checkData calls loadData to
 * add to the cart or orderCenter to create an order and open settlement. The selected color and
 * size strings are state shared by the validation and by getGoodsId, which turns them into the
 * variant ID sent in every request.
 */
package com.alvinor.mtbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsDetailsSelectAdapter;
import com.alvinor.mtbs.bean.GoodsInfo;
import com.alvinor.mtbs.bean.GoodsOptionGroup;
import com.alvinor.mtbs.bean.GoodsProperty;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.MsgGeneOrder;
import com.alvinor.mtbs.bean.MsgOrderInfo;
import com.alvinor.mtbs.bean.OperationBean;
import com.alvinor.mtbs.bean.Result;
import com.alvinor.mtbs.bean.Result_Int;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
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
 * 商品规格选择页面
 */
public class GoodsDetailsSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    /**
     * Two adapters, one per grid; initOptionGroup fills them and onItemClick replaces their
     * contents when the other grid changes.
     */
    public GoodsDetailsSelectAdapter cadapter, madapter;//颜色，尺寸GridView适配器
    /**
     * Both start as the first value of their group, set in initOptionGroup, and change on each
     * grid tap; onClick validation and getGoodsId read them.
     */
    private String choiceColorString, choiceModelString;//记录选择的颜色，尺寸
    private MyGridView color_grid, model_grid;//颜色，尺寸GridView控件
    /**
     * Backing lists handed to the adapters; onItemClick reads them by grid position, so they are
     * expected to match what each grid shows.
     */
    private List<OperationBean> clist, mlist;//规格列表
    /**
     * Becomes -1 when the intent has no such extra; it is sent as ItemId only for products with no
     * option groups.
     */
    private int goodsId;//商品ID
    /**
     * Only the minus and add buttons write this, so the stock check in onClick compares the last
     * stepped value, not the text typed into the field.
     */
    private int goods_num = 0;//商品数量
    /**
     * Replaced in onCreate by the intent extra; every later step dereferences it, so the extra
     * must be present.
     */
    private GoodsInfo goodsInfo = new GoodsInfo();
    /**
     * Stays empty when the product has no groups; its size picks between the plain product ID (Typ
     * 1) and the variant ID from getGoodsId (Typ -1) in all three requests.
     */
    private List<GoodsOptionGroup> goodsOptionGroupArrayList = new ArrayList<GoodsOptionGroup>();
    private TextView color_text, model_text;
    private EditText num_text;
    private RelativeLayout rl_close;

    private static final String TAG = "GoodsDetailsSelectActivity";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_details_select);
        addOnClickListener(R.id.minus, R.id.add, R.id.to_shoppingcart, R.id.buy_now);
        // The product arrives serialized in the intent under "goodsInfo".
        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
        goodsId = getIntent ().getIntExtra ("goodsId",-1);
        // Must run before initOptionGroup, which adds options into the adapters created here, and
        // before initVisibility, which toggles these grids.
        initListView();
        // Must precede initVisibility, which hides or shows the label views fetched here.
        find();
        initVisibility();
        // Runs after the adapters exist, so the preselected first options appear straight away.
        initOptionGroup();
        // Assigns the inherited page address field for this screen.
        initUrl();
    }

    /**
     * 初始化URL
     */
    private void initUrl ()
    {
        // The page address comes from a fixed constant with an empty argument, so it is the same
        // for every product.
        thisUrl = UrlConst.getWholeUrl(UrlConst.URL_GOODSDETAILSSELECTACTIVITY, "");
    }

    /**
     * 初始化商品分类
     */
    private void initOptionGroup ()
    {
        // Null means the product has no options; the list then stays empty and the rest of the
        // screen treats the product as a single item.
        if (goodsInfo.GoodsOptionGroups != null)
        {
            goodsOptionGroupArrayList = goodsInfo.GoodsOptionGroups;
            for (int i = 0; i < goodsOptionGroupArrayList.size(); i++)
            {
                // Groups are matched by their display name against string resources, so a group
                // with any other name adds nothing to either grid.
                if (getString(R.string.attr_color).equals(goodsOptionGroupArrayList.get(i).Name))
                {
                    List<OperationBean> opt = new ArrayList<OperationBean>();
                    int index = 0;
                    for (String str : goodsOptionGroupArrayList.get(i).Values)
                    {
                        OperationBean tempBean = new OperationBean();
                        // The first value starts selected: for Values [Red, Blue], Red gets isShow
                        // true and choiceColorString becomes "Red".
                        if (index == 0)
                        {
                            tempBean.isShow = true;
                            choiceColorString = str;
                        }
                        else
                        {
                            tempBean.isShow = false;
                        }
                        tempBean.name = str;
                        opt.add(tempBean);
                        index++;
                    }
                    // An empty Values list adds nothing and leaves choiceColorString null, which
                    // onClick later reports as a missing color.
                    cadapter.addAll(opt);
                }
                else if (getString(R.string.attr_size).equals(goodsOptionGroupArrayList.get(i).Name))
                {
                    List<OperationBean> opt = new ArrayList<OperationBean>();
                    int index = 0;
                    for (String str : goodsOptionGroupArrayList.get(i).Values)
                    {
                        OperationBean tempBean = new OperationBean();
                        if (index == 0)
                        {
                            // As with color, the first size starts selected, so a product with
                            // options can be bought without touching the grids.
                            tempBean.isShow = true;
                            choiceModelString = str;
                        }
                        else
                        {
                            tempBean.isShow = false;
                        }
                        tempBean.name = str;
                        opt.add(tempBean);
                        index++;
                    }
                    madapter.addAll(opt);
                }
            }
        }
    }

    /**
     * 找到并初始化控件
     */
    private void find()
    {
        num_text = (EditText) findViewById(R.id.num);
        // The field starts at the minimum purchase count, the lowest quantity every later check
        // allows.
        num_text.setText("" + goodsInfo.minBuyCount);
        num_text.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the done and next keys trigger checking; any other action returns false so
                // the editor handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)
                {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // An empty field is reset to the minimum instead of being parsed.
                    if (TextUtils.isEmpty(v.getText()))
                    {
                        num_text.setText("" + goodsInfo.minBuyCount);
                        return true;
                    }
                    int innerInteger = Integer.parseInt(v.getText().toString());
                    // The upper bound is the smaller of stock and the per-customer limit, as
                    // worked out by getStockNum.
                    int stockInteger = getStockNum(goodsInfo);
                    // Both checks compare the originally typed value. With limit 10 and minimum 2,
                    // typing 15 sets 10 and typing 1 sets 2. If the minimum is above the limit,
                    // both fire and the later write, the minimum, remains.
                    if (innerInteger > stockInteger)
                    {
                        num_text.setText(Integer.toString(stockInteger));
                        AppToast.toastShortMessage(mContext,getString( R.string.above_stock_limit));
                    }
                    if (innerInteger < goodsInfo.minBuyCount)
                    {
                        num_text.setText("" + goodsInfo.minBuyCount);
                        AppToast.toastShortMessage(mContext,"最低购买"+goodsInfo.minBuyCount);
                    }
                    // Returns true to consume the action once it has been handled, even when the
                    // value was already valid.
                    return true;
                }
                return false;
            }
        });
        color_text = (TextView) findViewById(R.id.color_text);
        model_text = (TextView) findViewById(R.id.model_text);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        // Tapping the close area finishes the activity without adding anything.
        rl_close.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * 初始化规格列表控件
     */
    private void initListView()
    {
        color_grid = (MyGridView) findViewById(R.id.color_grid);
        model_grid = (MyGridView) findViewById(R.id.model_grid);
        clist = new ArrayList<OperationBean>();
        mlist = new ArrayList<OperationBean>();
        // Each grid gets its own adapter over its own list, so color and size selections are
        // tracked apart.
        cadapter = new GoodsDetailsSelectAdapter(this, clist);
        madapter = new GoodsDetailsSelectAdapter(this, mlist);
        color_grid.setAdapter(cadapter);
        model_grid.setAdapter(madapter);
        // Both grids share this activity as their listener; onItemClick tells them apart by the
        // parent view ID.
        color_grid.setOnItemClickListener(this);
        model_grid.setOnItemClickListener(this);
    }

    /**
     * 控制如果该商品没有色码尺寸，则规格视图隐藏
     */
    private void initVisibility()
    {
        // Shows both grids whenever any group exists, even if the product has only one of color or
        // size.
        if (goodsInfo.GoodsOptionGroups != null && goodsInfo.GoodsOptionGroups.size() > 0) {
            model_grid.setVisibility(View.VISIBLE);
            model_text.setVisibility(View.VISIBLE);
            color_grid.setVisibility(View.VISIBLE);
            color_text.setVisibility(View.VISIBLE);
        } else
        {
            model_grid.setVisibility(View.GONE);
            model_text.setVisibility(View.GONE);
            color_grid.setVisibility(View.GONE);
            color_text.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化窗口化
     */
    @Override protected void onResume()
    {
        // Runs on every resume, so the window always spans the current display width while keeping
        // its own height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);
        super.onResume();
    }

    /**
     * 按钮监听事件
     */
    @Override public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.buy_now:
                // Entry guard: the field must be non-empty and at least the minimum; otherwise the
                // else branch resets it to the minimum.
                if (!TextUtils.isEmpty(num_text.getText()) && Integer.parseInt(num_text.getText().toString()) >= goodsInfo.minBuyCount) {
                    int total = getStockNum(goodsInfo);
                    int count = Integer.parseInt(num_text.getText().toString());
                    // Quantities must equal minimum plus a whole number of steps. With minimum 2,
                    // step 3, count 6 and total 20, (6-2)%3 is 1. Result is ((4/3)+1)*3+2 = 8, so
                    // the field becomes 8 and this tap does not order; the user taps again. When
                    // count reaches total, no snapping is done.
                    if (count < total && (count - goodsInfo.minBuyCount) % goodsInfo.diZengCount != 0)
                    {
                        int result = (((count - goodsInfo.minBuyCount)  / goodsInfo.diZengCount) + 1) * goodsInfo.diZengCount + goodsInfo.minBuyCount;
                        // The snapped value is capped at the bound: with total 7 instead of 20,
                        // the field becomes 7.
                        if(result < total)
                        {
                            num_text.setText(String.valueOf(result));
                        }
                        else
                        {
                            num_text.setText(String.valueOf(total));
                        }
                    }
                    else
                    {
                        if (!"".equals(num_text.getText().toString()) && Integer.parseInt(num_text.getText().toString()) < 1)
                        {
                            AppToast.toastShortMessage(mContext, getString(R.string.count_less_than_one));
                        }
                        else if (goods_num > goodsInfo.stockCnt)
                        {
                            AppToast.toastShortMessage(mContext, getString(R.string.lack_of_stock));
                        }
                        else if (goodsOptionGroupArrayList.size() > 0 && (choiceColorString == null || "".equals(choiceColorString)))
                        {
                            AppToast.toastShortMessage(mContext, getString(R.string.select_attr_color));
                        }
                        else if (goodsOptionGroupArrayList.size() > 0 && (choiceModelString == null || "".equals(choiceModelString)))
                        {
                            AppToast.toastShortMessage(mContext, getString(R.string.select_attr_size));
                        }
                        else if (getUser_2() != null)
                        {
                            checkData(R.id.buy_now);
                        }
                        else
                        {
                            // Without a login the user is sent to the login screen, and the
                            // selection stays on this page.
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                else
                {
                    num_text.setText("" + goodsInfo.minBuyCount);
                    AppToast.toastShortMessage(mContext, "不能小于最低购买数");
                }
                break;
            case R.id.to_shoppingcart:
                // Same snapping and checks as buy_now; it differs only in the inherited isLogin
                // test and the button ID passed to checkData.
                if (!TextUtils.isEmpty(num_text.getText()) && Integer.parseInt(num_text.getText().toString()) >= goodsInfo.minBuyCount) {
                    int total = getStockNum(goodsInfo);
                    int count = Integer.parseInt(num_text.getText().toString());
                    if (count < total && (count - goodsInfo.minBuyCount) % goodsInfo.diZengCount != 0)
                    {
                        int result = (((count - goodsInfo.minBuyCount)  / goodsInfo.diZengCount) + 1) * goodsInfo.diZengCount + goodsInfo.minBuyCount;
                        if(result < total)
                        {
                            num_text.setText(String.valueOf(result));
                        }
                        else
                        {
                            num_text.setText(String.valueOf(total));
                        }
                    }
                    else
                        {
                            if (!"".equals(num_text.getText().toString()) && Integer.parseInt(num_text.getText().toString()) < goodsInfo.minBuyCount)
                            {
                                AppToast.toastShortMessage(mContext, "不能小于最低购买数");
                            }
                            else if (goods_num > goodsInfo.stockCnt)
                            {
                                AppToast.toastShortMessage(mContext, getString(R.string.lack_of_stock));
                            }
                            else if (goodsOptionGroupArrayList.size() > 0 && (choiceColorString == null || "".equals(choiceColorString)))
                            {
                                AppToast.toastShortMessage(mContext, getString(R.string.select_attr_color));
                            }
                            else if (goodsOptionGroupArrayList.size() > 0 && (choiceModelString == null || "".equals(choiceModelString)))
                            {
                                AppToast.toastShortMessage(mContext, getString(R.string.select_attr_size));
                            }
                            else if (isLogin())
                            {
                                checkData(R.id.to_shoppingcart);
                            } else
                            {
                                Intent intent = new Intent();
                                intent.setClass(mContext, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                    else
                    {
                        num_text.setText("" + goodsInfo.minBuyCount);
                        AppToast.toastShortMessage(mContext, "不能小于最低购买数");
                    }
                break;
            case R.id.minus:
                // An empty field counts as the minimum before stepping down.
                goods_num = TextUtils.isEmpty(num_text.getText()) ? goodsInfo.minBuyCount : Integer.parseInt(num_text.getText().toString());
                // Steps down only if the result stays at or above the minimum: with minimum 2 and
                // step 3, 5 becomes 2 and 4 stays 4.
                if (goods_num - goodsInfo.diZengCount >= goodsInfo.minBuyCount)
                {
                    goods_num -= goodsInfo.diZengCount;
                    num_text.setText("" + goods_num);
                }
                break;
            case R.id.add:
                goods_num = TextUtils.isEmpty(num_text.getText()) ? goodsInfo.minBuyCount : Integer.parseInt(num_text.getText().toString());
                // A value already at the per-customer limit blocks further steps up.
                if (goodsInfo.LimitNums != null && goods_num >= goodsInfo.LimitNums)
                {
                    AppToast.toastShortMessage(mContext, getString(R.string.get_limit_count));
                }
                else if (goods_num + goodsInfo.diZengCount < goodsInfo.stockCnt)
                {
                    goods_num += goodsInfo.diZengCount;
                    num_text.setText("" + goods_num);
                }
                else
                {
                    AppToast.toastShortMessage(mContext, getString(R.string.get_limit_count));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Required override from the base class; this screen reloads nothing through it.
     */
    @Override protected void refeshData() throws Exception
    {

    }

    /**
     * 查询已下单数量，以检验是否超过限购数
     * @param id 触发的按钮ID
     */
    private void checkData(final int id)
    {
        // Each value is JSON-encoded on its own before being added as a form parameter.
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEGoodsInOrderNums");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        // ItemNum is 0 because this request only asks how many of the item the user has already
        // ordered.
        MsgGeneOrder orderType = new MsgGeneOrder();
        orderType.Id = 0;
        orderType.ItemNum = 0;
        // Items without options are identified by product ID with Typ 1; items with options by the
        // variant ID from getGoodsId with Typ -1.
        if (goodsOptionGroupArrayList.size() == 0)
        {
            orderType.ItemId = goodsId;
            orderType.Typ = 1;
        } else
        {
            orderType.ItemId = getGoodsId();
            orderType.Typ = -1;
        }
        params.put("it", GSONUtils.toJson(orderType));
        HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler()
        {
            @Override public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                LogUtil.e(TAG, "http://api.mall.example/", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override public void onSuccess(int i, Header[] headers, String data)
            {
                LogUtil.i(TAG, data);
                // Body carries the count the user has already ordered of this item.
                Result_Int dataPackage = GSONUtils.fromJson(data, Result_Int.class);
                if (dataPackage != null && dataPackage.State == 1) {
                    // The total of ordered and requested counts is checked against the limit: with
                    // 3 ordered, 2 typed and limit 4, 5 exceeds 4 and nothing is sent.
                    if (goodsInfo.LimitNums != null && dataPackage.Body + Integer.parseInt(num_text.getText().toString()) > goodsInfo.LimitNums)
                    {
                        AppToast.toastShortMessage(mContext, getString(R.string.buy_above_limit_today));
                    }
                    else if (id == R.id.to_shoppingcart)
                    {
                        loadData();
                    }
                    else
                    {
                        // Buy-now builds a one-item order list with the typed quantity and the
                        // same ID and Typ rule, then passes its JSON to orderCenter.
                        List<MsgGeneOrder> listMgoGeneOrders = new ArrayList<MsgGeneOrder>();
                        MsgGeneOrder itemGeneOrder = new MsgGeneOrder();
                        itemGeneOrder.Id = 0;
                        itemGeneOrder.ItemNum = Integer.parseInt(num_text.getText().toString());
                        if (goodsOptionGroupArrayList.size() == 0)
                        {
                            itemGeneOrder.ItemId = goodsId;
                            itemGeneOrder.Typ = 1;
                        } else
                        {
                            itemGeneOrder.ItemId = getGoodsId();
                            itemGeneOrder.Typ = -1;
                        }
                        listMgoGeneOrders.add(itemGeneOrder);
                        orderCenter(GSONUtils.toJson(listMgoGeneOrders));
                    }
                }
                else
                {
                    // Any state other than 1 shows the server message and closes the sheet.
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                    finish();
                }
            }

            // The inherited progress dialog, when present, is shown for the request and dismissed
            // in onFinish.
            @Override public void onStart()
            {
                if (dialog != null)
                {
                    dialog.show();
                }
            }

            @Override public void onFinish()
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 订单中心
     * @param listitem 商品列表
     */
    private void orderCenter(String listitem)
    {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEOrderCenter");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        // Order type 1 is sent JSON-encoded; liItem is passed as is because the caller already
        // serialized it.
        params.put("orderType", GSONUtils.toJson(1));
        params.put("liItem", listitem);
        HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler()
        {
            @Override public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                LogUtil.e(TAG, "http://api.mall.example/", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override public void onSuccess(int i, Header[] headers, String data)
            {

                LogUtil.i(TAG, data);
                TypeToken<Message<MsgOrderInfo>> token = new TypeToken<Message<MsgOrderInfo>>()
                {
                };
                Message<MsgOrderInfo> dataPackage = GSONUtils.fromJson(data, token);
                if (dataPackage != null)
                {
                    // State 1 opens settlement with the new order ID, and with the order type as a
                    // string.
                    if (dataPackage.State == 1)
                    {
                        Intent intent = new Intent(mContext, SettlementActivity.class);
                        intent.putExtra("orderId", dataPackage.Body.Id);
                        intent.putExtra("ordertype", String.valueOf(dataPackage.Body.orderType));
                        startActivity(intent);
                    }
                    else
                    {
                        AppToast.toastShortMessage(mContext, dataPackage.CustomMessage);
                        //跳转至相应的补充资料页面
                        fromUrl = "";
                        if ("1".equals(dataPackage.CustomCode))
                        {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_PAYPASSWORD, "");
                        }
                        else if ("2".equals(dataPackage.CustomCode))
                        {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_RECEIVEADDRESS, "");
                        }
                        else if ("3".equals(dataPackage.CustomCode))
                        {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDUSERNAME, "");
                        }
                        else if ("4".equals(dataPackage.CustomCode))
                        {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDPERSONIDCARD, "");
                        }
                        else if ("5".equals(dataPackage.CustomCode))
                        {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_ADDBANKCARD, "");
                        }
                        else if ("6".equals(dataPackage.CustomCode))
                        {
                            fromUrl = UrlConst.getWholeUrl(UrlConst.URL_VERIFYBANKCARDVERIFY, "");
                        }
                        SchemeUtil.startSchemeIntent(mContext, fromUrl);
                    }
                }
            }

            @Override public void onStart()
            {
                if (dialog != null)
                {
                    dialog.show();
                }
            }

            @Override public void onFinish()
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 添加到购物车的请求
     */
    private void loadData()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        // The cart item map is serialized as the gItem parameter and uses the same ItemId and Typ
        // rule as checkData.
        map.put("Id", 1);
        if (goodsOptionGroupArrayList.size() == 0)
        {
            map.put("ItemId", goodsId);
            map.put("Typ", 1);
        } else
        {
            map.put("ItemId", getGoodsId());
            map.put("Typ", -1);
        }
        // The quantity is read from the field when the checkData response arrives, so it is the
        // value the user last left there.
        map.put("ItemNum", Integer.parseInt(num_text.getText().toString()));
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.OrderAbout_1");
        params.put("_Methed", "MEGoodsShoppingCartAdd");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        params.put("verify", GSONUtils.toJson(getUser_2().verify));
        params.put("userId", GSONUtils.toJson(getUser_2().userId));
        params.put("gItem", GSONUtils.toJson(map));
        HttpUtil.post("http://api.mall.example/", params, new TextHttpResponseHandler()
        {
            @Override public void onFailure(int i, Header[] headers, String s, Throwable throwable)
            {
                LogUtil.e(TAG, "http://api.mall.example/", throwable);
                AppToast.toastLongMessage(mContext, getString(R.string.wrong_network));
            }

            @Override public void onSuccess(int i, Header[] headers, String data)
            {
                LogUtil.i(TAG, data);
                Result dataPackage = GSONUtils.fromJson(data, Result.class);
                // A false Body with state 1 shows nothing; only a true Body opens the prompt.
                if (dataPackage.State == 1)
                {
                    if (dataPackage.Body)
                    {
                        // The prompt dialog asks whether to go to the cart or keep shopping.
                        Dialog del_dialog = new Dialog(mContext, R.style.MyDialogStyleTheme);
                        del_dialog.setContentView(R.layout.prompt);
                        TextView prompt_title = (TextView) del_dialog.findViewById(R.id.prompt_title);
                        prompt_title.setText(getString((R.string.ahead_shopcar_ornot)));
                        if (del_dialog != null) {
                            del_dialog.show();
                        }
                        WindowManager windowManager = mContext.getWindowManager();
                        Display display = windowManager.getDefaultDisplay();
                        WindowManager.LayoutParams lp = del_dialog.getWindow().getAttributes();
                        // Width is set after show, to the full display width.
                        lp.width = display.getWidth();
                        del_dialog.getWindow().setAttributes(lp);
                        Window window = del_dialog.getWindow();
                        // The cancel button is relabeled to open the cart, and this sheet stays
                        // open behind it.
                        Button cancel = (Button) window.findViewById(R.id.cancel);
                        cancel.setText(getString(R.string.ahead_shopcar));
                        cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                                startActivity(intent);
                            }
                        });
                        Button confirm = (Button) window.findViewById(R.id.confirm);
                        confirm.setText(getString(R.string.continue_shop));
                        // The confirm button is relabeled to continue shopping; it confirms the
                        // addition and closes the sheet.
                        confirm.setOnClickListener(new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                AppToast.toastShortMessage(mContext, getString(R.string.add_to_shopcar));
                                finish();
                            }
                        });
                    }
                }
                else
                {
                    AppToast.toastShortMessageWithNoticfi(mContext, dataPackage.CustomMessage);
                }
            }

            @Override public void onStart()
            {
                if (dialog != null)
                {
                    dialog.show();
                }
            }

            @Override public void onFinish()
            {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * gridView触发代码
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Collects the options of the opposite grid that fit the tapped one, and these then
        // replace that grid's contents.
        List<OperationBean> resultArray = new ArrayList<OperationBean>();
        switch (parent.getId()) {
            case R.id.color_grid:
                OperationBean choiceColor = clist.get(position);
                // Each property is one variant whose options are color at index 0 and size at
                // index 1; variants with Stock "0" or without exactly two options are skipped.
                for (GoodsProperty property : goodsInfo.GoodsPropertys)
                {
                    if (Integer.parseInt(property.Stock) != 0 && property.GoodsOptions.size() == 2)
                    {
                        if (choiceColor.name.equals(property.GoodsOptions.get(0).Value))
                        {
                            OperationBean opt = new OperationBean();
                            opt.name = property.GoodsOptions.get(1).Value;
                            for (OperationBean bean : mlist) {
                                // A size that was highlighted before stays highlighted if it is
                                // still offered for the new color.
                                if (opt.name.equals(bean.name) && bean.isShow)
                                {
                                    opt.isShow = true;
                                }
                            }
                            resultArray.add(opt);
                        }
                    }
                }
                // With variants (Red,S,5), (Red,M,0) and (Blue,M,2), tapping Red leaves only S in
                // the size grid.
                madapter.changeList(resultArray, 0);
                // Clears every highlight before marking the tapped color, so exactly one color
                // shows as selected.
                for (OperationBean bean : clist) {
                    bean.isShow = false;
                }
                choiceColor.isShow = true;
                choiceColorString = choiceColor.name;
                cadapter.notifyDataSetChanged();
                break;
            case R.id.model_grid:
                // The mirror case: a size tap narrows the color grid to colors that have stock in
                // that size.
                OperationBean choiceModel = mlist.get(position);
                for (GoodsProperty property : goodsInfo.GoodsPropertys)
                {
                    if (Integer.parseInt(property.Stock) != 0 && property.GoodsOptions.size() == 2)
                    {
                        if (choiceModel.name.equals(property.GoodsOptions.get(1).Value))
                        {
                            OperationBean opt = new OperationBean();
                            opt.name = property.GoodsOptions.get(0).Value;
                            for (OperationBean bean : clist) {
                                if (opt.name.equals(bean.name) && bean.isShow)
                                {
                                    opt.isShow = true;
                                }
                            }
                            resultArray.add(opt);
                        }
                    }
                }
                cadapter.changeList(resultArray, 0);
                for (OperationBean bean : mlist) {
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
     * 获取商品代号
     */
    public int getGoodsId()
    {
        // Scans all variants for the one matching both selected strings; the last match wins and 0
        // is returned when none matches. Callers use it only when option groups exist, so both
        // strings are set.
        int resultString = 0;
        for (GoodsProperty property : goodsInfo.GoodsPropertys) {
            if (choiceColorString.equals(property.GoodsOptions.get(0).Value) && choiceModelString.equals(property.GoodsOptions.get(1).Value))
            {
                resultString = property.PropId;
            }
        }
        return resultString;
    }

    /**
     * 获取返回的库存数量
     */
    private int getStockNum(GoodsInfo mItem)
    {
        // A null or zero limit means no limit, and stock is returned. Otherwise the smaller value
        // is returned: limit 5 and stock 3 give 3, and limit 0 and stock 8 give 8.
        return mItem.LimitNums != null && mItem.LimitNums != 0 ? mItem.LimitNums > mItem.stockCnt ? mItem.stockCnt : mItem.LimitNums : mItem.stockCnt;
    }
}
