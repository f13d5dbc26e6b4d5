/*
 * Shows the goods of one first-level category as a grid, placed as the header of a list that loads
 * more pages as it is scrolled to the end. On create it fetches the category tree, picks the first
 * category, builds radio buttons for that category's second-level children and loads page 1 of its
 * goods. Tapping the title opens a popup for switching the first-level category. The action text
 * opens a popup for choosing a sort order, and checking a radio button filters by a second-level
 * category; each of these sets pageNum back to 1, empties the adapter and reloads. The fields
 * classId, secondType, orderCriteria and pageNum together form the query sent by loadGoodsData,
 * and each page that loads successfully is appended.
 */
package com.alvinor.mtbs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.ClassifyList_Type1Adapter;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.bean.GoodsType;
import com.alvinor.mtbs.bean.Message;
import com.alvinor.mtbs.bean.Page;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.GSONUtils;
import com.alvinor.mtbs.util.HttpUtil;
import com.alvinor.mtbs.util.LogUtil;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：分类列表
 */
@SuppressLint("InflateParams")
public class ClassifyList_v3Activity extends BaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static final String TAG = "ClassifyList_v2Activity";
    /**
     * Backs the grid and holds every page loaded so far; removeAll empties it whenever the query
     * changes, and onItemClick reads items through its list.
     */
    private GoodsListAdapter adapter;
    /**
     * 二级分类RadioGroup
     */
    private RadioGroup radio_group;
    private TextView action;
    private MyGridView gridview;
    private XListView listview;
    /**
     * Only the starting list handed to the adapter; the rest of the activity goes through
     * adapter.list.
     */
    private List<SaleInfo> list;
    /**
     * gridview
     */
    private View layout;
    /**
     * 标题
     */
    private TextView tv_title;
    /**
     * 分类标题List
     */
    private List<String> title = new ArrayList<String>();
    /**
     * header and classify_ll_one are used only to work out the vertical offsets of the popups.
     */
    private View header;
    private LinearLayout classify_ll_one;
    /**
     * 分类标题点击弹出dialog
     */
    private ListView listView;
    private LinearLayout mLayout;
    /**
     * A new window is built on each title tap, and the field is nulled after a pick.
     */
    private PopupWindow popupWindow;

    private PopupWindow orderPopupWindow;
    /**
     * 排序方式
     */
    private int orderCriteria = 0;
    /**
     * 一级分类id
     */
    private int classId = -1;
    /**
     * 二级分类id
     */
    private int secondType = -1;
    /**
     * 一级分类List
     */
    private List<GoodsType> goodsTypeArray;
    /**
     * 页码
     */
    private int pageNum = 1;
    /**
     * Sort labels from resources; label position i is sent as orderIdArr[i], so both arrays must
     * keep the same order, and orderArr may have at most seven entries.
     */
    private  String [] orderArr;
    /**
     * Server codes for each sort position; for example, position 5 gives 9, which loadGoodsData
     * sends as SaleType rather than orderCriteria.
     */
    private int [] orderIdArr=new int[]{0,2,4,3,5,9,10};

    /**
     * Left empty; loading is driven by onCreate and by the listeners.
     */
    @Override
    protected void refeshData() throws Exception {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any popup can open, because showOrderPopupWindow builds its adapter and
        // height from it.
        orderArr = getResources().getStringArray(R.array.orderArr);
        setContentView(R.layout.classify_list_v2);
        initTitle(getResources().getString(R.string.classify));
        initBack();
        // Views must be found before initAction, whose listeners read tv_title, header and
        // classify_ll_one.
        find();
        initAction();
        // Must run before initListView, which adds the inflated grid layout as the list header.
        initGridView();
        initListView();
        // Starts the chain: a successful type response picks the first category and then requests
        // its goods.
        loadTypeData();
    }

    private void find() {
        action = (TextView) findViewById(R.id.action);
        action.setVisibility(View.VISIBLE);
        action.setText(getString(R.string.common_orderby));
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        header = findViewById(R.id.header);
        classify_ll_one = (LinearLayout) findViewById(R.id.classify_ll_one);
        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    /**
     * 点击事件
     */
    private void initAction() {
        /**
         * 点击标题弹出dialog
         */
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int top = tv_title.getTop();
                // Places the category popup below the title bars; for example, classify_ll_one at
                // 100 px and header at 60 px give (160) * 3 / 2 = 240.
                int offY = (classify_ll_one.getHeight() + header.getHeight()) * 3 / 2;
                int offX = 0;
                // The x offset of 0 keeps the popup at the left edge.
                showPopupWindow(offX, offY);
            }
        });
        action.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int top = tv_title.getTop();
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                // For example, a header of 80 px gives an offY of 120.
                int offY = header.getHeight() * 3 / 2;
                // The x offset is the full display width, pushing the sort popup toward the right
                // side.
                int offX = wm.getDefaultDisplay().getWidth();
                showOrderPopupWindow(offX, offY);
            }
        });
    }

    /**
     * GridView
     */
    private void initGridView() {
        // The grid lives in its own inflated layout, so it can be added as a header and scroll
        // together with the list.
        layout = inflateView(R.layout.goods_list_grid);
        gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<SaleInfo>();
        adapter = new GoodsListAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    /**
     * ListView
     */
    private void initListView() {
        listview = (XListView) findViewById(R.id.goods_listview);
        // The list has no adapter of its own; the visible content is the grid header.
        listview.setAdapter(null);
        // Load-more is on and pull-to-refresh is off, which is why onRefresh is empty.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(false);
        // Pauses image loading only during a fling, not during a normal scroll.
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        listview.setRefreshTime();
        listview.startLoadMore();
        // Registered with id 1; onLoadMore ignores the id.
        listview.setXListViewListener(this, 1);
        listview.addHeaderView(layout);
    }

    /**
     * 加载类型数据
     */
    private void loadTypeData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsType2");
        // The device id is sent JSON-serialized, like every other value in these requests.
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        HttpUtil.post("http://api-shop.example/", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        LogUtil.e(TAG, "http://api-shop.example/", throwable);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String data) {
                        LogUtil.i(TAG, data);
                        TypeToken<Message<List<GoodsType>>> typeToken = new TypeToken<Message<List<GoodsType>>>() {
                        };
                        Message<List<GoodsType>> dataPackage = GSONUtils
                                .fromJson(data, typeToken);
                        // A State of 1 means success; any other value shows the server's
                        // CustomMessage.
                        if (dataPackage.State == 1) {
                            /** 清空 */
                            title = new ArrayList<>();

                            if (dataPackage.Body != null) {
                                // If the body is null or empty, no category is chosen, classId
                                // stays -1 and no goods request is made.
                                if (dataPackage.Body.size() > 0) {
                                    goodsTypeArray = dataPackage.Body;
                                    for (int i = 0; i < dataPackage.Body.size(); i++) {
                                        title.add(goodsTypeArray.get(i).getTypeName());
                                    }
                                    tv_title.setText(goodsTypeArray.get(0).getTypeName());
                                    createRadio(goodsTypeArray.get(0).getChildren());
                                    classId = goodsTypeArray.get(0).getTypeId();
                                    // -1 means no second-level filter, so loadGoodsData leaves
                                    // secondType out of the request.
                                    secondType = -1;
                                    loadGoodsData();
                                }
                            }
                        } else {
                            AppToast
                                    .toastShortMessageWithNoticfi(mContext,
                                            dataPackage.CustomMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                        // The progress dialog is shown if present and dismissed in onFinish.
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
     * False from the onStart to the onFinish of a goods request, so onLoadMore does not start a
     * second request while one is running.
     */
    private boolean loadfinish = true;

    /**
     * 加载商品数据
     */
    private void loadGoodsData() {
        RequestParams params = new RequestParams();
        params.put("_Interface", "Matan.GoodsInfo_1");
        params.put("_Methed", "MEGoodsList");
        params.put("deviceid", GSONUtils.toJson(getDeviceId_2()));
        // Always sent; for example, classId 7 is sent as "7".
        params.put("ClassId", GSONUtils.toJson(classId));
        // Sent only after a second-level radio button has been checked.
        if (secondType != -1) {
            params.put("secondType", GSONUtils.toJson(secondType));
        }
        // Codes 9 and 10 go in the SaleType field and every other code goes in orderCriteria; the
        // default of 0 is sent as orderCriteria=0.
        if (orderCriteria != 9 && orderCriteria != 10) {
            params.put("orderCriteria", GSONUtils.toJson(orderCriteria));
        }else {
            params.put("SaleType", GSONUtils.toJson(orderCriteria));
        }

        params.put("page", GSONUtils.toJson(pageNum));
        // Each page asks for 10 items.
        params.put("pagecount", GSONUtils.toJson(10));
        HttpUtil.post("http://api-shop.example/", params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        LogUtil.e(TAG, "http://api-shop.example/", throwable);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String data) {
                        LogUtil.i(TAG, data);
                        TypeToken<Message<Page<SaleInfo>>> typeToken = new TypeToken<Message<Page<SaleInfo>>>() {
                        };
                        Message<Page<SaleInfo>> dataPackage = GSONUtils
                                .fromJson(data, typeToken);
                        if (dataPackage.State == 1) {
                            /** 添加 */
                            adapter.addAll(dataPackage.Body.List);
                            // Advances only on success, so after a failure the next load-more asks
                            // for the same page again.
                            pageNum++;
                        } else {
                            AppToast
                                    .toastShortMessageWithNoticfi(mContext,
                                            dataPackage.CustomMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (dialog != null) {
                            dialog.show();
                        }
                        loadfinish = false;
                    }

                    @Override
                    public void onFinish() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Runs after both success and failure, resetting the list footer and
                        // allowing the next load-more.
                        listview.stopLoadMore();
                        loadfinish = true;
                    }
                });
    }

    /**
     * 分类标题
     *
     * @param offX 坐标X
     * @param offY 坐标Y
     */
    public void showPopupWindow(int offX, int offY) {
        // 获取自定义布局文件的视图
        mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.classifylist_dialog, null);
        listView = (ListView) mLayout.findViewById(R.id.lv_dialog);

        // Rebuilt on each tap from the current goodsTypeArray.
        ClassifyList_Type1Adapter classifyList_Type1Adapter = new ClassifyList_Type1Adapter(
                mContext, goodsTypeArray);
        listView.setAdapter(classifyList_Type1Adapter);

        // 创建PopupWindow实例
        popupWindow = new PopupWindow(mContext);
        // 设置PopupWindow背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置宽高
        popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
        // One row per category title, each dip2px(33) tall.
        popupWindow.setHeight(title.size() * dip2px(getApplicationContext(), 33));
        // 设置Outside可触
        popupWindow.setOutsideTouchable(true);
        // 设置焦点
        popupWindow.setFocusable(true);
        // 设置内容布局
        popupWindow.setContentView(mLayout);
        // 在特定位置显示popupwindow
        popupWindow.showAtLocation((View) findViewById(R.id.classify_ll_list), Gravity.LEFT | Gravity.TOP, offX, offY);
        // 设置popupWindow里的按钮的事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The row position indexes both title and goodsTypeArray, which loadTypeData
                // filled in the same order.
                tv_title.setText(title.get(arg2));
                // Switching category restarts paging, clears the old goods and the second-level
                // filter, rebuilds the radio buttons for the new category's children, and then
                // loads page 1.
                pageNum = 1;
                adapter.removeAll();
                classId = goodsTypeArray.get(arg2).getTypeId();
                secondType = -1;
                createRadio(goodsTypeArray.get(arg2).getChildren());
                loadGoodsData();

                // The window is dismissed and its reference dropped, so the next tap builds a new
                // one.
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    /**
     * 排序弹框
     */
    public void showOrderPopupWindow(int offX, int offY) {
        // 获取自定义布局文件的视图
        mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.classifylist_dialog, null);
        // This reuses the same dialog layout and the same mLayout and listView fields as the
        // category popup.
        listView = (ListView) mLayout.findViewById(R.id.lv_dialog);
        // Each row shows one orderArr label in the tv_text view of R.layout.text.
        ArrayAdapter<String> orderAdapter =new ArrayAdapter<String>(mContext,R.layout.text,R.id.tv_text,orderArr);

        listView.setAdapter(orderAdapter);
        // 创建PopupWindow实例
        orderPopupWindow = new PopupWindow(mContext);
        // 设置PopupWindow背景
        orderPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置宽高
        orderPopupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 3*2);
        // One row per sort label, each dip2px(35) tall.
        orderPopupWindow.setHeight(orderArr.length * dip2px(getApplicationContext(), 35));
        // 设置Outside可触
        orderPopupWindow.setOutsideTouchable(true);
        // 设置焦点
        orderPopupWindow.setFocusable(true);
        // 设置内容布局
        orderPopupWindow.setContentView(mLayout);
        // 在特定位置显示popupwindow
        orderPopupWindow.showAtLocation((View) findViewById(R.id.classify_ll_list), Gravity.LEFT | Gravity.TOP, offX, offY);
        // 设置popupWindow里的按钮的事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Maps the tapped label position to its server code, then restarts paging with the
                // current category filters.
                orderCriteria=orderIdArr[arg2];
                pageNum = 1;
                adapter.removeAll();
                loadGoodsData();
                orderPopupWindow.dismiss();
                orderPopupWindow = null;
            }
        });
    }

    /**
     * 根据二级分类创建RadioButton
     *
     * @param types
     */
    private void createRadio(List<GoodsType> types) {
        // Old buttons are removed; ids and names are new lists for each call and are captured by
        // the listener set below.
        radio_group.removeAllViews();
        final List<Integer> ids = new ArrayList<Integer>();
        final List<String> names = new ArrayList<String>();
        // types must not be null; each child becomes one radio button.
        for (int i = 0; i < types.size(); i++) {//代替xml
            RadioButton tempButton = (RadioButton) LayoutInflater.from(this)
                    .inflate(R.layout.rb, null);
            tempButton.setBackgroundResource(android.R.color.transparent);
            tempButton.setBottom(android.R.color.transparent);
            Drawable drawable = getResources().getDrawable(
                    R.drawable.radio_orange);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            // The radio_orange drawable sits below the text, using the bounds set just above.
            tempButton.setCompoundDrawables(null, null, null, drawable);
            tempButton.setPadding(10, 0, 0, 0);// 设置间距
            // The displayed text is trimmed, and names stores the same trimmed name, so indexOf in
            // the listener finds it.
            tempButton.setText(types.get(i).getTypeName().trim());
            // ids and names are filled at the same index, so a name's position gives its type id.
            ids.add(types.get(i).getTypeId());
            names.add(types.get(i).getTypeName().trim());
            tempButton.setTextColor(getResources().getColorStateList(R.drawable.radio_text));
            radio_group
                    .addView(tempButton, LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Replaces any earlier listener, so only the current ids and names are used.
        radio_group
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        RadioButton tempButton = (RadioButton) findViewById(checkedId);
                        // The id is found by matching the button text; for example, with names
                        // ["A","B"] and ids [11,12], checking "B" gives index 1, which gives 12.
                        // If two names are the same, the first one's id is used.
                        int id = ids.get(names.indexOf(tempButton.getText()));
                        secondType = id;
                        // A new second-level choice restarts paging from page 1 with the new
                        // filter.
                        pageNum = 1;
                        adapter.removeAll();
                        loadGoodsData();
                    }
                });

    }

    /**
     * Unused, because pull-to-refresh is disabled in initListView.
     */
    @Override
    public void onRefresh(int id) {

    }

    @Override
    public void onLoadMore(int id) {
        // Skipped while a goods request is still running.
        if (loadfinish)
            loadGoodsData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // Only typeInfo 1 and 5 open the details screen, both with the same extras; any other type
        // does nothing.
        switch (adapter.list.get(position).typeInfo) {
            case 1:
                intent.setClass(mContext, GoodsDetailsActivity.class);
                intent.putExtra("type", adapter.list.get(position).typeInfo);
                intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
                startActivity(intent);
                break;
            case 5:
                intent.setClass(mContext, GoodsDetailsActivity.class);
                intent.putExtra("type", adapter.list.get(position).typeInfo);
                intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
