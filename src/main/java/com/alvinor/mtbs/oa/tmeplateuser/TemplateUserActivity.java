package com.alvinor.mtbs.oa.tmeplateuser;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.GSONUtils;
import com.alvinor.mtbs.oa.bean.MsgPersonnelLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁使用模板: lists the personnel levels of the signed-in user's company; the levels passed in
 * (JSON in {@link #INTANTNAME_USERS}) start ticked. Confirming sends the ticked levels back, as
 * JSON under the same name, with result code 1.
 */
public class TemplateUserActivity extends BaseAppCompatActivity implements TemplateUserContract.View {

    public static final String INTANTNAME_USERS = "users";

    private TemplateUserContract.Presenter mPresenter;
    private RecyclerAdapter<MsgPersonnelLevel> adapter;
    private List<MsgPersonnelLevel> chosen = new ArrayList<MsgPersonnelLevel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.templateuser_act);
        initTitle_T("谁使用模板");
        initBack();
        try {
            TypeToken<List<MsgPersonnelLevel>> token = new TypeToken<List<MsgPersonnelLevel>>() {
            };
            List<MsgPersonnelLevel> passed = GSONUtils.fromJson(getIntent().getStringExtra(INTANTNAME_USERS), token);
            if (passed != null) {
                chosen = passed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new RecyclerAdapter<MsgPersonnelLevel>(this, R.layout.templateuser_adp) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final MsgPersonnelLevel info) {
                helper.setText(R.id.tv_title, info.getLevelName())
                        .setChecked(R.id.cb_check, info.isChecked());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        info.setChecked(!info.isChecked());
                        notifyItemChanged(helper.getAdapterPosition());
                    }
                });
            }
        };
        RecyclerView rvLevel = (RecyclerView) findViewById(R.id.rv_level);
        rvLevel.setLayoutManager(new LinearLayoutManager(this));
        rvLevel.addItemDecoration(new HorizontalItemDecoration.Builder(this)
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvLevel.setAdapter(adapter);
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MsgPersonnelLevel> checked = new ArrayList<MsgPersonnelLevel>();
                for (MsgPersonnelLevel level : adapter.getAll()) {
                    if (level.isChecked()) {
                        checked.add(level);
                    }
                }
                Intent data = new Intent();
                data.putExtra(INTANTNAME_USERS, GSONUtils.toJson(checked));
                setResult(1, data);
                finish();
            }
        });
        new TemplateUserPresenter(this);
        mPresenter.personnelLevelList(user.getUserId());
    }

    @Override
    public void setPresenter(@NonNull TemplateUserContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPersonnelLevelListResult(List<MsgPersonnelLevel> personnelLevels) {
        if (personnelLevels == null) {
            return;
        }
        for (MsgPersonnelLevel level : personnelLevels) {
            boolean wasChosen = false;
            for (MsgPersonnelLevel c : chosen) {
                if (c.getLevelNumber() != null && c.getLevelNumber().equals(level.getLevelNumber())) {
                    wasChosen = true;
                }
            }
            level.setChecked(wasChosen);
        }
        adapter.replaceAll(personnelLevels);
    }
}
