package com.alvinor.mtbs.newmatan.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.bean.MsgSaleInfo;
import com.alvinor.mtbs.newmatan.bean.MsgScreenConditions;
import com.alvinor.mtbs.newmatan.bean.realm.RSearch;
import com.alvinor.mtbs.newmatan.goodsdetail.GoodsDetailActivity;
import com.alvinor.mtbs.newmatan.utils.BigDecimalUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索: a keyword (or the class "typeId" and keyword "keyvalue" it was opened with) finds goods,
 * which can be narrowed by the filter conditions and sorted; the words searched before are kept on
 * the phone, newest first, until cleared.
 */
public class SearchActivity extends BaseAppCompatActivity implements SearchContract.View {

    private static final int PAGE_SIZE = 20;
    /**
     * Sort keys (orderCriteria): the server's default order, by sales, by price.
     */
    private static final int ORDER_DEFAULT = 0;
    private static final int ORDER_SALES = 1;
    private static final int ORDER_PRICE = 2;

    @Bind(R.id.et_keyword)
    EditText mEtKeyword;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.back_img)
    View mBack;
    @Bind(R.id.rl_history)
    LinearLayout mRlHistory;
    @Bind(R.id.rv_history)
    RecyclerView mRvHistory;
    @Bind(R.id.tv_cleardata)
    TextView mTvCleardata;
    @Bind(R.id.ll_result)
    LinearLayout mLlResult;
    @Bind(R.id.ll_conditions)
    LinearLayout mLlConditions;
    @Bind(R.id.tv_sort_default)
    TextView mTvSortDefault;
    @Bind(R.id.tv_sort_sale)
    TextView mTvSortSale;
    @Bind(R.id.tv_sort_price)
    TextView mTvSortPrice;
    @Bind(R.id.rv_search)
    RecyclerView rvSearch;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;

    private SearchContract.Presenter mPresenter;
    private RecyclerAdapter<MsgSaleInfo> adapter;
    private RecyclerAdapter<String> adapterHistory;
    private final List<MsgScreenConditions> conditions = new ArrayList<>();
    private int typeId = -1;
    private String keyword = "";
    private int orderCriteria = ORDER_DEFAULT;
    /**
     * 1 ascending, 0 descending; a second tap on 价格 turns it round.
     */
    private int ispositive = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_search);
        ButterKnife.bind(this);
        createPresenter();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).build());
        initAdapter();
        initAction();
        String type = getIntent().getStringExtra("typeId");
        if (!TextUtils.isEmpty(type)) {
            typeId = Integer.parseInt(type);
        }
        String keyvalue = getIntent().getStringExtra("keyvalue");
        if (keyvalue != null) {
            mEtKeyword.setText(keyvalue);
        }
        if (typeId != -1 || !TextUtils.isEmpty(keyvalue)) {
            search();
        } else {
            setSearchWord();
        }
    }

    /**
     * Makes the presenter that answers this screen (it registers itself through setPresenter).
     */
    protected void createPresenter() {
        new SearchPresenter(this);
    }

    /**
     * The goods screen a found goods opens.
     */
    protected Class<?> goodsDetailActivity() {
        return GoodsDetailActivity.class;
    }

    private void initAdapter() {
        adapter = new RecyclerAdapter<MsgSaleInfo>(this, new int[]{R.layout.home_adp_recommend}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgSaleInfo info) {
                helper.setImageUrl(R.id.goods_image, info.getGoodsImage());
                helper.setText(R.id.goods_name, info.getGoodsName());
                helper.setText(R.id.goods_price, "￥" + BigDecimalUtil.df.format(info.getGoodsPrice()));
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, goodsDetailActivity());
                        intent.putExtra("goodsId", String.valueOf(info.getId()));
                        startActivity(intent);
                    }
                });
            }
        };
        rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
        rvSearch.setAdapter(adapter);
        adapterHistory = new RecyclerAdapter<String>(this, new int[]{R.layout.nm_item_history}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final String word) {
                helper.setText(R.id.tv_word, word);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEtKeyword.setText(word);
                        search();
                    }
                });
            }
        };
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvHistory.setAdapter(adapterHistory);
    }

    /**
     * 历史记录: the words searched before, newest first.
     */
    private void setSearchWord() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RSearch> history = realm.where(RSearch.class).findAll().sort("searchTime", Sort.DESCENDING);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < history.size(); i++) {
            words.add(history.get(i).getSearchWord());
        }
        realm.close();
        adapterHistory.replaceAll(words);
        mLlResult.setVisibility(View.GONE);
        mRlHistory.setVisibility(View.VISIBLE);
        mTvCleardata.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the word in the history (once; searching it again moves it to the top).
     */
    private void saveWord(String word) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            RealmResults<RSearch> all = realm.where(RSearch.class).findAll();
            RSearch found = null;
            for (int i = 0; i < all.size(); i++) {
                if (word.equals(all.get(i).getSearchWord())) {
                    found = all.get(i);
                }
            }
            if (found == null) {
                found = realm.createObject(RSearch.class);
                found.setSearchWord(word);
            }
            found.setSearchTime(new Date());
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }

    private void search() {
        keyword = mEtKeyword.getText().toString().trim();
        if (!keyword.isEmpty()) {
            saveWord(keyword);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtKeyword.getWindowToken(), 0);
        }
        mRlHistory.setVisibility(View.GONE);
        mLlResult.setVisibility(View.VISIBLE);
        conditions.clear();
        mLlConditions.removeAllViews();
        mPresenter.getConditionsByKey(userId(), keyword, typeId);
        loadGoods();
    }

    private int userId() {
        return user == null ? -1 : user.getUserId();
    }

    private void loadGoods() {
        List<MsgScreenConditions> chosen = new ArrayList<>();
        for (MsgScreenConditions c : conditions) {
            if (c.getCheckedValue() != null) {
                chosen.add(c);
            }
        }
        mPresenter.getSaleInfoList(userId(), keyword, chosen, 1, PAGE_SIZE, orderCriteria, ispositive, typeId);
    }

    private void initAction() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mTvCleardata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.where(RSearch.class).findAll().deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
                setSearchWord();
            }
        });
        sortButton(mTvSortDefault, ORDER_DEFAULT);
        sortButton(mTvSortSale, ORDER_SALES);
        sortButton(mTvSortPrice, ORDER_PRICE);
    }

    private void sortButton(TextView button, final int criteria) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ispositive = criteria == ORDER_PRICE && orderCriteria == ORDER_PRICE ? 1 - ispositive : 0;
                orderCriteria = criteria;
                mTvSortDefault.setSelected(criteria == ORDER_DEFAULT);
                mTvSortSale.setSelected(criteria == ORDER_SALES);
                mTvSortPrice.setSelected(criteria == ORDER_PRICE);
                loadGoods();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mLlResult.getVisibility() == View.VISIBLE) {
            setSearchWord();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * One button per condition; a tap steps through its values and back to 全部, and filters again.
     */
    @Override
    public void setConditionsByKey(List<MsgScreenConditions> middleAttr) {
        conditions.clear();
        mLlConditions.removeAllViews();
        if (middleAttr == null) {
            return;
        }
        conditions.addAll(middleAttr);
        for (final MsgScreenConditions condition : conditions) {
            final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.nm_item_condition, mLlConditions, false);
            tv.setText(condition.getAttrName() + "：全部");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> values = condition.getAttrValues();
                    int next = values.indexOf(condition.getCheckedValue()) + 1;
                    condition.setCheckedValue(next < values.size() ? values.get(next) : null);
                    tv.setText(condition.getAttrName() + "：" + (condition.getCheckedValue() == null ? "全部" : condition.getCheckedValue()));
                    tv.setSelected(condition.getCheckedValue() != null);
                    loadGoods();
                }
            });
            mLlConditions.addView(tv);
        }
    }

    @Override
    public void setSaleInfoListRes(List<MsgSaleInfo> middleSaleInfo) {
        adapter.replaceAll(middleSaleInfo);
        mTvEmpty.setVisibility(adapter.getSize() == 0 ? View.VISIBLE : View.GONE);
    }
}
