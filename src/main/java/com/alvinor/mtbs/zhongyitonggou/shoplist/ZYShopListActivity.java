/*
 * Screen that lists nearby shops page by page and loads the next page when the list is scrolled to
 * its end. onCreate reads the launch extras, fills the shared request map, sets up the toolbar,
 * adapter and list, then makes a ZYShopListPresenter and asks it for page one. Each reply comes
 * back through setNearShopResult, which appends rows, advances mPagenum and clears the loading
 * flag. Scrolling down at the bottom sets that flag and, after 200 ms, resends the same map with
 * currentPage changed.
 */
package com.alvinor.mtbs.zhongyitonggou.shoplist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.widget.RatingBar;
import com.alvinor.mtbs.zhongyitonggou.bean.ZongShop;

import java.util.HashMap;
import java.util.List;

public class ZYShopListActivity extends BaseAppCompatActivity implements ZYShopListContract.View {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.abl_toolbar)
    AppBarLayout mAblToolbar;

    @Bind(R.id.rv_icon)
    RecyclerView mRvIcon;
    @Bind(R.id.ll_iv)
    LinearLayout mLlIv;

    private ZYShopListContract.Presenter mPresenter;
    private RecyclerAdapter<ZongShop> mAdapter;

    /**
     * Next page to ask for; it starts at 1 and only a non-empty reply raises it.
     */
    private int mPagenum = 1;
    private String title;
    private String keyvalue;
    private int typeid;
    /**
     * One map is reused for every request, so cityName, typeId, point and keyWords persist and
     * only currentPage is rewritten before each later call.
     */
    private HashMap<String, String> map = new HashMap<>();

    /**
     * True while a page request is pending; the scroll listener checks it so repeated
     * bottom-scroll events send one request, not many.
     */
    private boolean loadfalg = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zytg_shoplist);
        ButterKnife.bind(this);

        try {
            // getData must run before putData, which reads typeid and keyvalue from it.
            getData();
            putData();
            mToolbar.setTitle(title);
            setSupportActionBar(mToolbar);
            initBack(mToolbar);
            // The adapter has to exist before initView hands it to the RecyclerView.
            initAdapter();
            initView();

            // The presenter's constructor calls setPresenter with itself, so mPresenter is set
            // both here and there.
            mPresenter = new ZYShopListPresenter(this);
            mPresenter.getNearShop(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void setNearShopResult(List<ZongShop> list) {
        // Example: page 1 returns 10 shops, so they are appended, mPagenum becomes 2 and the next
        // scroll asks for page 2; an empty list (also what the presenter sends on a network error)
        // keeps the page number and shows a short message instead.
        if (list.size() > 0) {
            mAdapter.addAll(list);
            mPagenum = mPagenum + 1;
            // The first rows to arrive hide mLlIv.
            mLlIv.setVisibility(View.GONE);
        } else {
            T.showShort(getApplicationContext(), "没有更多数据");
        }
        // Reset on both branches so the next bottom scroll can ask again.
        loadfalg = false;
    }

    @Override
    public void setPresenter(ZYShopListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String errorCode, String errorMessage) {

    }

    protected void initBack(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseAppCompatActivity.getActivity().finish();
                }
            });
        }
    }

    private void initAdapter() {
        mAdapter = new RecyclerAdapter<ZongShop>(this, new int[]{R.layout.item_zytg_recommend}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper,
                                   final ZongShop info) {
                // Rows are recycled, so every view set here is set again for each shop.
                helper.setImageUrl(R.id.image, info.getShopImage());

                // A distance of 0 or less leaves the distance text untouched.
                if (info.getShopDistance() > 0) {
                    helper.setText(R.id.distance, info.getShopDistance() + "km");
                }
                RatingBar mReatingBar = (RatingBar) helper.getItemView().findViewById(R.id.ratingbar);
                mReatingBar.setStar(info.getShopScore());
                helper.setText(R.id.tv_shopname, info.getShopName());
                // All three remark views are hidden first, then as many as the shop has remarks,
                // up to three, are shown and filled; extra remarks are ignored.
                helper.setVisible(R.id.tv_remark1, View.GONE);
                helper.setVisible(R.id.tv_remark2, View.GONE);
                helper.setVisible(R.id.tv_remark3, View.GONE);
                if (info.getShopRemarks().size() == 1) {
                    helper.setVisible(R.id.tv_remark1, View.VISIBLE);
                    helper.setText(R.id.tv_remark1, info.getShopRemarks().get(0));
                } else if (info.getShopRemarks().size() == 2) {
                    helper.setVisible(R.id.tv_remark1, View.VISIBLE);
                    helper.setVisible(R.id.tv_remark2, View.VISIBLE);
                    helper.setText(R.id.tv_remark1, info.getShopRemarks().get(0));
                    helper.setText(R.id.tv_remark2, info.getShopRemarks().get(1));
                } else if (info.getShopRemarks().size() > 2) {
                    helper.setVisible(R.id.tv_remark1, View.VISIBLE);
                    helper.setVisible(R.id.tv_remark2, View.VISIBLE);
                    helper.setVisible(R.id.tv_remark3, View.VISIBLE);
                    helper.setText(R.id.tv_remark1, info.getShopRemarks().get(0));
                    helper.setText(R.id.tv_remark2, info.getShopRemarks().get(1));
                    helper.setText(R.id.tv_remark3, info.getShopRemarks().get(2));
                }
                //点击事件按链接跳转
                helper.setOnClickListener(R.id.rl_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row opens the shop's click URL through
                        // IntentUtils.startSchemeIntent.
                        IntentUtils.startSchemeIntent(ZYShopListActivity.this,
                                info.getClickUrl());
                    }
                });
            }
        };
    }

    private void initView() {
        mRvIcon.setLayoutManager(new LinearLayoutManager(this));
        mRvIcon.addItemDecoration(new HorizontalItemDecoration.Builder(this).colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_5).build());
        mRvIcon.setAdapter(mAdapter);

        mRvIcon.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e(TAG, dy + "");
                // Only downward scrolls at the end of the list trigger a load.
                if (isSlideToBottom(recyclerView, dy)) {
                    if (loadfalg == false) {
                        loadfalg = true;
                        // The request is posted 200 ms later on a new Handler; currentPage is read
                        // at that point, so it uses the page number current then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                map.put("currentPage", GSONUtils.toJson(mPagenum));
                                mPresenter.getNearShop(map);
                            }
                        }, 200);
                    }

                }
            }

            // Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, so with dy 5 this
            // is true, while dy 0 or negative is false.
            protected boolean isSlideToBottom(RecyclerView recyclerView, int dy) {
                return recyclerView != null
                        && recyclerView.computeVerticalScrollExtent() +
                        recyclerView.computeVerticalScrollOffset() >= recyclerView
                        .computeVerticalScrollRange() && dy > 0;
            }
        });


    }

    private void getData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        keyvalue = intent.getStringExtra("keyvalue");
        // -1 marks a missing typeid, and putData then leaves typeId out of the map.
        typeid = intent.getIntExtra("typeid", -1);
    }

    public void putData() {
        // The city name is sent only when it is not empty.
        if (!AppApplication.getInstance().getLocation().getCityName().equals("")) {
            map.put("cityName", GSONUtils.toJson(AppApplication.getInstance().getLocation().getCityName()));
        }
        if (typeid != -1)
            map.put("typeId", GSONUtils.toJson(typeid));
        // The point is sent only when latitude is neither "0.0" nor empty, as latitude and
        // longitude joined by "_".
        if (!AppApplication.getInstance().getLocation().getLatitude().equals("0.0")
                && !AppApplication.getInstance().getLocation().getLatitude().equals("")) {
            map.put("point", GSONUtils.toJson(AppApplication.getInstance().getLocation().getLatitude()
                    + "_" + AppApplication.getInstance().getLocation().getLongitude()));
        }
        // keyWords is the only value put in the map as it is, without GSONUtils.toJson.
        if (keyvalue != null)
            map.put("keyWords", keyvalue);
        map.put("currentPage", GSONUtils.toJson(mPagenum));
    }

}
