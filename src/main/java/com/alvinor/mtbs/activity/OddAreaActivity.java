/*
 * Goods list screen, with the list shown in a MyGridView that sits as the header of an XListView
 * whose own adapter is null. onCreate must call find, then initHeader, initAction, initGridView
 * and initListView in that order, because each step uses views the one before set up. The search
 * icon opens SearchActivity, and tapping a grid item opens GoodsDetailsActivity with that item's
 * typeInfo and GoodsId. Load-more on the list calls loadData while loadfinish is true.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.GoodsListAdapter;
import com.alvinor.mtbs.bean.SaleInfo;
import com.alvinor.mtbs.view.MyGridView;
import com.alvinor.mtbs.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

public class OddAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private ImageView back_img;
    private ImageView menu_img;
    private TextView title;

    private XListView listview;
    private MyGridView gridview;

    private GoodsListAdapter adapter;

    private View layout;

    private TextView tv_message;

    private RelativeLayout header_layout;

    private List<SaleInfo> list;

    /**
     * Gate for onLoadMore: loadData is called only while this is true.
     */
    private boolean loadfinish = true;

    private static final String TAG = "OddAreaActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oddarea_list);

        find();

        // Relies on find having set header_layout, back_img, menu_img and title.
        initHeader();
        initAction();
        // Must run before initListView, which adds the inflated layout as the list header;
        // reversed, the header view would still be null.
        initGridView();
        initListView();

        loadData();
    }

    @Override
    protected void refeshData() throws Exception {
    }

    private void find() {
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        back_img = (ImageView) findViewById(R.id.back_img);
        menu_img = (ImageView) findViewById(R.id.menu_img);
        // Made visible here because initHeader turns it into the search button.
        menu_img.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);

        tv_message = (TextView) findViewById(R.id.oddarea_message);
    }

    private void initHeader() {
        initTitle(getResources().getString(R.string.goods_list));

        header_layout.setBackgroundResource(R.color.base_bg_color);
        back_img.setImageResource(R.drawable.btn_navb_back);
        menu_img.setImageResource(R.drawable.btn_navb_search);

        title.setTextColor(getResources().getColor(R.color.black));

        initBack();
    }

    private void initAction() {
        menu_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initGridView() {
        // Inflated on its own and not attached until initListView adds it as the list header.
        layout = inflateView(R.layout.goods_list_grid);
        gridview = (MyGridView) layout.findViewById(R.id.goods_grid);
        gridview.setOnItemClickListener(this);
        list = new ArrayList<SaleInfo>();
        adapter = new GoodsListAdapter(this, list);
        gridview.setAdapter(adapter);
    }

    private void initListView() {
        listview = (XListView) findViewById(R.id.goods_listview);
        // The list itself has no adapter rows, so everything shown comes from the header grid.
        listview.setAdapter(null);
        // Pull-load stays on, so scrolling to the bottom triggers onLoadMore with the id 1
        // registered below.
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(false);
        listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listview.setRefreshTime();
        listview.startLoadMore();
        listview.setXListViewListener(this, 1);
        listview.addHeaderView(layout);
    }

    private void loadData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The grid has no header of its own, so position indexes the adapter list directly. A
        // typeInfo of 1 takes the first branch and any other value the default, but both start
        // GoodsDetailsActivity with the same "type" and "goodsId" extras.
        switch (adapter.list.get(position).typeInfo) {
        case 1:
            intent.setClass(mContext, GoodsDetailsActivity.class);
            intent.putExtra("type", adapter.list.get(position).typeInfo);
            intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
            startActivity(intent);
            break;

        default:
            intent.setClass(mContext, GoodsDetailsActivity.class);
            intent.putExtra("type", adapter.list.get(position).typeInfo);
            intent.putExtra("goodsId", adapter.list.get(position).GoodsId);
            startActivity(intent);
            break;
        }
    }

    @Override
    public void onRefresh(int id) {
    }

    @Override
    public void onLoadMore(int id) {
        // While loadfinish is false, load-more requests are ignored.
        if (loadfinish) {
            loadData();
        }
    }
}
