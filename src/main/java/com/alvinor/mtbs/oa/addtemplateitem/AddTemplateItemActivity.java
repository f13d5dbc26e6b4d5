package com.alvinor.mtbs.oa.addtemplateitem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.oa.addtemplate.AddTemplateActivity;
import com.alvinor.mtbs.oa.bean.MsgAllTemplateList;
import com.alvinor.mtbs.oa.bean.MsgTemplateList;

/**
 * 添加模板: every template the signed-in user may write on; one not yet in the user's own list
 * (Type other than 1) has an add button. When the server allows it (IsNoDisplayCustom 1) a
 * custom template can be created from here.
 */
public class AddTemplateItemActivity extends BaseAppCompatActivity implements AddTemplateItemContract.View {

    /**
     * Type of a template that is already in the user's list.
     */
    static final int TYPE_ADDED = 1;

    private AddTemplateItemContract.Presenter mPresenter;
    private RecyclerAdapter<MsgTemplateList> adapter;
    private TextView tvCustom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtemplateitem_act);
        initTitle_T("添加模板");
        initBack();
        adapter = new RecyclerAdapter<MsgTemplateList>(this, R.layout.addtemplateitem_adp) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgTemplateList info) {
                boolean added = info.getType() != null && info.getType() == TYPE_ADDED;
                helper.setText(R.id.tv_title, info.getTitle())
                        .setImageUrl(R.id.iv_icon, info.getImg())
                        .setText(R.id.tv_add, added ? "已添加" : "添加");
                View add = helper.getView(R.id.tv_add);
                add.setEnabled(!added);
                helper.setOnClickListener(R.id.tv_add, added ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.addTemplate(info.getTemplateId(), user.getUserId());
                    }
                });
            }
        };
        RecyclerView rvTemplate = (RecyclerView) findViewById(R.id.rv_template);
        rvTemplate.setLayoutManager(new LinearLayoutManager(this));
        rvTemplate.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvTemplate.setAdapter(adapter);
        tvCustom = (TextView) findViewById(R.id.tv_custom);
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(AddTemplateItemActivity.this, AddTemplateActivity.class);
            }
        });
        new AddTemplateItemPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a template created meanwhile shows up.
        mPresenter.aLLTemplateList(user.getUserId());
    }

    @Override
    public void setPresenter(@NonNull AddTemplateItemContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setAddTemplateResult(Boolean result) {
        if (result != null && result) {
            T.showShort(this, "添加成功");
            mPresenter.aLLTemplateList(user.getUserId());
        }
    }

    @Override
    public void setALLTemplateListResult(MsgAllTemplateList msgAllTemplateList) {
        if (msgAllTemplateList == null) {
            return;
        }
        tvCustom.setVisibility(Integer.valueOf(1).equals(msgAllTemplateList.getIsNoDisplayCustom())
                ? View.VISIBLE : View.GONE);
        if (msgAllTemplateList.getTemplateList() != null) {
            adapter.replaceAll(msgAllTemplateList.getTemplateList());
        }
    }
}
