package com.alvinor.mtbs.huangdou.classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgTypeClass;
import com.alvinor.mtbs.huangdou.classify.servicefragment.SimpleCardFragment;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.search.SearchActivity;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * 分类 tab of the points mall, in the mall's classify layout: the goods classes on the left, the
 * goods of the chosen class on the right; the search box opens the search screen.
 */
public class ClassifyFragment extends BaseFragment implements ClassifyContract.View {

    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.rv_type)
    RecyclerView rvType;

    private ClassifyContract.Presenter mPresenter;
    private RecyclerAdapter<MsgTypeClass> adapter;
    private int checkedTypeId = -1;

    public static ClassifyFragment newInstance() {
        return new ClassifyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.classify_frg, container, false);
        ButterKnife.bind(this, view);
        adapter = new RecyclerAdapter<MsgTypeClass>(getContext(), new int[]{R.layout.classify_adp_type}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgTypeClass item) {
                boolean checked = item.getId() == checkedTypeId;
                helper.setText(R.id.tv_type, item.getTypeName());
                helper.setTextColor(R.id.tv_type, ContextCompat.getColor(getContext(),
                        checked ? R.color.nm_theme : R.color.nm_text));
                helper.getItemView().setSelected(checked);
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showType(item.getId());
                    }
                });
            }
        };
        rvType.setLayoutManager(new LinearLayoutManager(getContext()));
        rvType.setAdapter(adapter);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        mPresenter.getMerchantServiceItemsListByQuery(user == null ? "" : user.getVerify());
        return view;
    }

    /**
     * Marks the class and shows its goods in the right-hand list.
     */
    private void showType(int typeId) {
        checkedTypeId = typeId;
        adapter.notifyDataSetChanged();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.goodsFrame, SimpleCardFragment.newInstance(typeId))
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(ClassifyContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        ExceptionHandle.handleError(getContext(), llMain, code, msg);
    }

    /**
     * Lists the classes and opens the first one.
     */
    @Override
    public void setGetMerchantServiceItemsListByQueryResult(List<MsgTypeClass> types) {
        if (llMain == null || types == null) {
            return;
        }
        adapter.replaceAll(types);
        if (!types.isEmpty() && checkedTypeId == -1) {
            showType(types.get(0).getId());
        }
    }
}
