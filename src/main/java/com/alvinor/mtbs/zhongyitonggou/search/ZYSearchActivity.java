/*
 * Shows a search screen with a keyword box, a tag list of past searches kept in a Realm database,
 * and a two-column shop grid. onCreate binds the views, builds the request parameter map and sets
 * up the toolbar, adapters, grid and listeners. It then loads the saved history into strlist,
 * which the tag adapter reads from. A keyboard search, or a tap on a history tag, opens
 * ZYShopListActivity with the keyword in the keyvalue extra, and a keyboard search also stores a
 * new word with its time. The clear link deletes every stored word, and the presenter arrives
 * through setPresenter.
 */
package com.alvinor.mtbs.zhongyitonggou.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.app.AppApplication;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.realm.RSearch;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pacificadapter.VerticalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.widget.RatingBar;
import com.alvinor.mtbs.zhongyitonggou.bean.ZongShop;
import com.alvinor.mtbs.zhongyitonggou.shoplist.ZYShopListActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ZYSearchActivity extends BaseAppCompatActivity implements ZYSearchContract.View {
    private ZYSearchContract.Presenter mPresenter;
    /**
     * Shop grid adapter. initView attaches it to rvSearch, so initAdapter must run before
     * initView.
     */
    private RecyclerAdapter<ZongShop> adapter;
    private TagAdapter<String> adapterHistory;
    /**
     * Backing list for the history tags, shared by adapterHistory and filled by setSearchWord. Tag
     * positions index into it, so every change to it is followed by notifyDataChanged.
     */
    private List<String> strlist = new ArrayList<>();

    private GridLayoutManager mLayoutManager;
    @Bind(R.id.tv_historysearch)
    TextView mTvHistorysearch;
    @Bind(R.id.tv_cleardata)
    TextView mTvCleardata;
    @Bind(R.id.et_keyword)
    EditText mEtKeyword;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.abl_toolbar)
    AppBarLayout mAblToolbar;
    @Bind(R.id.vg_tag)
    TagFlowLayout mVgTag;
    @Bind(R.id.rl_history)
    RelativeLayout mRlHistory;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshWidget;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * Set when the grid scroll listener reacts to reaching the end, and blocks that reaction on
     * later scrolls.
     */
    private boolean loadfalg = false;
    private int mPagenum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zytg_search);
        // The order matters. ButterKnife.bind fills the view fields that every later step reads.
        // initAdapter creates both adapters before initView attaches adapter to the grid.
        // setSearchWord calls notifyDataChanged on adapterHistory, which is still null before
        // initAdapter.
        ButterKnife.bind(this);
        putData();
        setSupportActionBar(mToolbar);
        initBack(mToolbar);
        initAdapter();
        initView();
        initAction();
        setSearchWord();
    }

    /**
     * Makes the toolbar's navigation button close the screen. A null toolbar gets no listener.
     */
    protected void initBack(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }


    private void initAdapter() {
        adapter = new RecyclerAdapter<ZongShop>(getApplicationContext(), new int[]{R.layout.item_zytg_recommend}) {

            // Fills one grid cell from a ZongShop. An exception from any field is caught and
            // printed: the rest of that cell stays unset, but the list keeps drawing.
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final ZongShop info) {
                try {
                    helper.setImageUrl(R.id.image, info.getShopImage());
                    // Distance is shown only when it is positive, so 1.5 gives "1.5km". A value of
                    // 0 or less leaves the distance text untouched.
                    if (info.getShopDistance() > 0) {
                        helper.setText(R.id.distance, info.getShopDistance() + "km");
                    }
                    RatingBar ratingBar = ((RatingBar) helper.getItemView().findViewById(R.id.ratingbar));
                    ratingBar.setStar(info.getShopScore());
                    helper.setText(R.id.tv_shopname, info.getShopName());
                    // Up to three remark labels are filled. One remark fills the first label, two
                    // fill two, and three or more fill all three with the first three entries. An
                    // empty list fills none of them.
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

                    // Tapping the cell passes the shop's click URL to
                    // IntentUtils.startSchemeIntent.
                    helper.setOnClickListener(R.id.rl_parent, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.startSchemeIntent(getActivity(), info.getClickUrl());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }


            }
        };

        // Inflates one TextView per history word without attaching it, because the flow layout
        // adds it itself. The text is read from strlist at the given position.
        adapterHistory = new TagAdapter(strlist) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) LayoutInflater.from(ZYSearchActivity.this).inflate(R.layout.common_zhy_tv, mVgTag, false);
                tv.setText(strlist.get(position));
                return tv;
            }
        };
        // At most one tag can be selected at a time.
        mVgTag.setMaxSelectCount(1);
        mVgTag.setAdapter(adapterHistory);
        mVgTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mEtKeyword.setText(strlist.get(position));
                if (user != null) {
                    Intent intent = new Intent(ZYSearchActivity.this, ZYShopListActivity.class);
                    intent.putExtra("keyvalue", mEtKeyword.getText().toString());
                    startActivity(intent);
                }
                return true;
            }
        });
        mVgTag.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    /**
     * putData adds typeId only when this value is not -1.
     */
    private int typeid = -1;
    /**
     * Request parameters built by putData, with string values keyed by parameter name.
     */
    private HashMap<String, String> map = new HashMap<>();


    /**
     * Index of the last visible grid item. It is updated on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem = 0;


    private void initView() {
        // The grid has two columns. The two decorations below draw dividers of the same color and
        // size between cells, with no divider after the last item.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvSearch.setLayoutManager(mLayoutManager);
        rvSearch.addItemDecoration(
                new HorizontalItemDecoration.Builder(getApplicationContext())
                        .colorResId(R.color.gray_theme)
                        .sizeResId(R.dimen.height_explore_divider_1)
                        .showLastDivider(false)
                        .build());

        rvSearch.addItemDecoration(
                new VerticalItemDecoration.Builder(getApplicationContext())
                        .colorResId(R.color.gray_theme)
                        .sizeResId(R.dimen.height_explore_divider_1)
                        .showLastDivider(false)
                        .build());
        rvSearch.setAdapter(adapter);
        rvSearch.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // Reacts only when scrolling has stopped and the last item is visible. For
                    // example, with 10 items a last visible index of 9 gives 9 + 1 == 10. It then
                    // toggles the refresh spinner, sets loadfalg and posts a task delayed by 2000
                    // ms.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                        if (!loadfalg) {
                            if (!mSwipeRefreshWidget.isRefreshing()) {
                                mSwipeRefreshWidget.setRefreshing(true);
                            } else {
                                mSwipeRefreshWidget.setRefreshing(false);
                            }
                            loadfalg = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, 2000);
                        }
                    }

                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition(); // 最后一个可见视图项索引

            }
        });

        // The grid's size does not depend on its contents, which lets RecyclerView skip a layout
        // pass when items change.
        rvSearch.setHasFixedSize(true);
        rvSearch.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Rebuilds strlist from Realm, newest first by searchTime, then refreshes the tags. The words
     * are copied into strlist before realm.close(), because Realm results cannot be read once
     * their instance is closed. Each call also sets the default Realm configuration again.
     */
    public void setSearchWord() {
        strlist.clear();
        //查询需要使用RealmQuery类。调用realm的查找功能，用RealmResults获取一个结果集合。
        RealmConfiguration realmConfig =
                new RealmConfiguration.Builder(this)
                        .build();
        Realm.setDefaultConfiguration(realmConfig);
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RSearch> searches = realm.where(RSearch.class).findAll().sort("searchTime", Sort.DESCENDING);
        for (int i = 0; i < searches.size(); i++) {
            strlist.add(searches.get(i).getSearchWord());
        }
        realm.close();
        adapterHistory.notifyDataChanged();
    }

    private void initAction() {

        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only the keyboard's search action is handled. Any other action returns false, so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    try {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard only when an input method is active.
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }

                        // An empty keyword is not stored, but the shop list still opens.
                        if (!"".equals(mEtKeyword.getText().toString())) {
                            //加入数据库
                            RealmConfiguration realmConfig =
                                    new RealmConfiguration.Builder(getActivity())
                                            .build();
                            Realm.setDefaultConfiguration(realmConfig);
                            Realm realm = Realm.getDefaultInstance();
                            try {
                                // Inside one transaction, the stored words are read, and a new row
                                // with the current time is created only if the exact text is not
                                // stored yet. A repeated word keeps its old searchTime. For
                                // example, with history b, a (newest first), searching a again
                                // leaves the order unchanged.
                                realm.beginTransaction();
                                RealmResults<RSearch> searches = realm.where(RSearch.class).findAll();
                                List<String> array = new ArrayList<>();
                                for (int i = 0; i < searches.size(); i++) {
                                    array.add(searches.get(i).getSearchWord());
                                }
                                if (!array.contains(mEtKeyword.getText().toString())) {
                                    RSearch search = realm.createObject(RSearch.class);
                                    search.setSearchWord(mEtKeyword.getText().toString());
                                    search.setSearchTime(new Date());
                                }
                                realm.commitTransaction();
                            } finally {
                                // A transaction is still open here only if something failed before
                                // the commit. Cancelling it discards the partial write, and the
                                // instance is closed in every case.
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                realm.close();
                            }
                        }

                        //设置页码
                        mPagenum = 1;
                        // The keyword goes in the keyvalue extra. handled becomes true only if
                        // every step above ran without an exception.
                        Intent intent = new Intent(ZYSearchActivity.this, ZYShopListActivity.class);
                        intent.putExtra("keyvalue", mEtKeyword.getText().toString());
                        startActivity(intent);
                        handled = true;

                    } catch (Exception e) {
                        Logger.e(e, TAG);
                        e.printStackTrace();
                    }

                }
                return handled;
            }
        });


        mTvCleardata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealmConfiguration realmConfig =
                        new RealmConfiguration.Builder(ZYSearchActivity.this)
                                .build();
                Realm.setDefaultConfiguration(realmConfig);
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                final RealmResults<RSearch> removeList = realm.where(RSearch.class).findAll();
                removeList.deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
                strlist.clear();
                adapterHistory.notifyDataChanged();
            }
        });
    }


    @Override
    public void setNearShopResult(List<ZongShop> mList) {


    }


    @Override
    public void setPresenter(ZYSearchContract.Presenter presenter) {
        // Throws NullPointerException for a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String strCode, String strErrors) {
        // Passes only strErrors to T.showShort; strCode is not used.
        T.showShort(this, strErrors);
    }


    /**
     * Fills map from the app's current location and user. The city name is added, JSON-encoded by
     * GSONUtils, only when it is not empty. point joins latitude and longitude with an underscore,
     * so 30.5 and 114.3 give 30.5_114.3 before encoding, and it is skipped when latitude is "0.0"
     * or empty. userId is added as plain text when user is set. Calling this again overwrites the
     * same keys.
     */
    public void putData() {
        if (!AppApplication.getInstance().getLocation().getCityName().equals("")) {
            map.put("cityName", GSONUtils.toJson(AppApplication.getInstance().getLocation().getCityName()));
        }

        if (typeid != -1) {
            map.put("typeId", GSONUtils.toJson(typeid));
        }

        if (!AppApplication.getInstance().getLocation().getLatitude().equals("0.0") && !AppApplication.getInstance().getLocation().getLatitude().equals("")) {
            map.put("point", GSONUtils.toJson(AppApplication.getInstance().getLocation().getLatitude() + "_" + AppApplication.getInstance().getLocation().getLongitude()));
        }

        if (user != null) {
            map.put("userId", String.valueOf(user.getUserId()));
        }
    }
}
