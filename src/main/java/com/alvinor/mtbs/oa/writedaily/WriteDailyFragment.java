package com.alvinor.mtbs.oa.writedaily;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.oa.addtemplateitem.AddTemplateItemActivity;
import com.alvinor.mtbs.oa.addtemplateitem.AddTemplateItemContract;
import com.alvinor.mtbs.oa.bean.MsgAllTemplateList;
import com.alvinor.mtbs.oa.bean.MsgTemplateList;

import java.util.ArrayList;
import java.util.List;

/**
 * 写日志: the templates in the signed-in user's own list (Type 1), as a grid; tapping one opens
 * its link, the page that writes a log on it. More templates are added from the add page.
 */
public class WriteDailyFragment extends BaseFragment implements AddTemplateItemContract.View {

    private AddTemplateItemContract.Presenter mPresenter;
    private RecyclerAdapter<MsgTemplateList> adapter;

    public static WriteDailyFragment newInstance() {
        return new WriteDailyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.writedaily_frg, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();
        adapter = new RecyclerAdapter<MsgTemplateList>(getContext(), R.layout.writedaily_adp) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgTemplateList info) {
                helper.setText(R.id.tv_title, info.getTitle())
                        .setImageUrl(R.id.iv_icon, info.getImg());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startSchemeIntent(getActivity(), info.getClickUrl());
                    }
                });
            }
        };
        RecyclerView rvTemplate = (RecyclerView) getView().findViewById(R.id.rv_template);
        rvTemplate.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvTemplate.setAdapter(adapter);
        getView().findViewById(R.id.tv_addtemplate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(), AddTemplateItemActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so templates added on the add page show up.
        mPresenter.aLLTemplateList(user.getUserId());
    }

    @Override
    public void setPresenter(@NonNull AddTemplateItemContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setAddTemplateResult(Boolean result) {
        if (result != null && result) {
            mPresenter.aLLTemplateList(user.getUserId());
        }
    }

    @Override
    public void setALLTemplateListResult(MsgAllTemplateList msgAllTemplateList) {
        if (msgAllTemplateList == null || msgAllTemplateList.getTemplateList() == null) {
            return;
        }
        List<MsgTemplateList> mine = new ArrayList<MsgTemplateList>();
        for (MsgTemplateList template : msgAllTemplateList.getTemplateList()) {
            if (template.getType() != null && template.getType() == 1) {
                mine.add(template);
            }
        }
        adapter.replaceAll(mine);
    }
}
