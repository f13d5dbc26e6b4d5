/*
 * Shows a screen for creating or editing a template: a name box, a list of fields, a row of user
 * levels and a receiver list. The constructor builds a presenter, which registers itself back
 * through setPresenter. Once the activity is created, the fragment sets up adapters, lists and
 * click handlers. For an existing template id taken from the arguments, it also asks the presenter
 * to load that template, and the set*Result callbacks then fill or close the screen. Fields come
 * back one at a time from EditItemActivity, and user levels come back as a JSON list from
 * TemplateUserActivity, both through onActivityResult.
 */
package com.alvinor.mtbs.oa.addtemplate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pacificadapter.VerticalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pickerview.lib.GSONUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.oa.bean.MsgPersonnelLevel;
import com.alvinor.mtbs.oa.bean.MsgSingleTemplateDetail;
import com.alvinor.mtbs.oa.bean.MsgTemplateDetail;
import com.alvinor.mtbs.oa.edititem.EditItemActivity;
import com.alvinor.mtbs.oa.enums.ItemType;
import com.alvinor.mtbs.oa.tmeplateuser.TemplateUserActivity;
import com.alvinor.mtbs.util.AppToast;
import com.alvinor.mtbs.util.DialogViewUtils;

import java.util.HashMap;
import java.util.List;

public class AddTemplateFragment extends BaseFragment implements AddTemplateContract.View{

    @Bind(R.id.et_templatename)
    EditText etTemplatename;
    @Bind(R.id.rv_item)
    RecyclerView rvItem;
    @Bind(R.id.tv_additem)
    TextView tvAdditem;
    @Bind(R.id.rv_user)
    RecyclerView rvUser;
    @Bind(R.id.rv_receiveder)
    RecyclerView rvReceiveder;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.iv_adduser)
    ImageView ivAdduser;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.ll_commit)
    LinearLayout llCommit;
    /**
     * Backs rvItem; its contents are sent as the template's field list on commit and are filled
     * from a loaded template.
     */
    private RecyclerAdapter<MsgTemplateDetail> adapterItem;
    /**
     * Backs the horizontal rvUser row; it is replaced wholesale when the user picker returns and
     * is sent as the level list on commit.
     */
    private RecyclerAdapter<MsgPersonnelLevel> adapterUser;
    private RecyclerAdapter<MsgPersonnelLevel> adapterReceiver;
    /**
     * -1 marks a new template; any other value is an existing id, which switches commit from
     * create to edit. It is overwritten from the arguments in initData.
     */
    private int templateid = -1;
    private AddTemplateContract.Presenter mPresenter;

    /**
     * The presenter constructor calls setPresenter(this), so mPresenter is already assigned when
     * this constructor returns, before any lifecycle method runs.
     */
    public AddTemplateFragment() {
        new AddTemplatePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.addtemplate_frg, container, false);
        // Fills the @Bind fields through the generated view binder; they stay set until
        // onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the adapters must exist before initView attaches them, and initData comes
        // last because a loaded template is added straight into those adapters. Any exception
        // stops the remaining steps and is only printed.
        try {
            initAdapter();
            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // start is empty in AddTemplatePresenter, so resuming sends no request.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initData(){
        // The activity must supply this key, because Bundle.getInt returns 0 when it is missing,
        // and 0 would be treated as an existing id rather than as -1.
        templateid = getArguments().getInt(AddTemplateActivity.INTANTNAME_TEMPLATEID);
        if (templateid != -1) {
            // user is not declared in this class and comes from a superclass; the reply arrives in
            // setCheckTemplateResult.
            mPresenter.checkTemplate(templateid,user.getUserId());
        }
    }

    private void initAdapter() throws Exception {
        adapterItem = new RecyclerAdapter<MsgTemplateDetail>(getContext(), R.layout.addtemplate_adp) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgTemplateDetail info) {
                try {
                    // The position is captured when the row is bound and is reused later by the
                    // delete dialog's confirm handler.
                    final int position = helper.getAdapterPosition();
                    helper
                            .setText(R.id.tv_title, info.getFieldName())
                            .setText(R.id.tv_add, ItemType.getEnumNameByIndex(info.getFieldType()) + (info.getIsNoRequired() == 1 ? "(必填)" : ""));
                    helper.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming removes the row from the adapter. Both buttons close the
                            // dialog through the static DialogViewUtils.dialog, which must refer
                            // to the dialog just shown.
                            DialogViewUtils.showNoneView(AddTemplateFragment.this.getContext(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogViewUtils.dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    adapterItem.removeAt(position);
                                    DialogViewUtils.dialog.dismiss();
                                }
                            }, "取消", "确认", "是否确认删除");
                        }
                    });
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }

            }
        };
        adapterUser = new RecyclerAdapter<MsgPersonnelLevel>(getContext(), R.layout.addtemplateuser_adp) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgPersonnelLevel info) {
                try {
                    helper.getAdapterPosition();
                    // Each user-level row shows only the level name.
                    helper
                            .setText(R.id.tv_title, info.getLevelName());
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }

            }
        };
        adapterReceiver = new RecyclerAdapter<MsgPersonnelLevel>(getContext(), R.layout.addtemplateuser_adp) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, MsgPersonnelLevel info) {
                try {
                    helper.getItemView().setTag("hello world");
                } catch (Exception e) {
                    Logger.e(e, TAG);
                    e.printStackTrace();
                }

            }
        };
    }


    private void initView() throws Exception {
        rvItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvItem.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvItem.setAdapter(adapterItem);
        // The user row scrolls horizontally and is paired with the vertical divider decoration,
        // while the two vertical lists use the horizontal one.
        rvUser.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvUser.addItemDecoration(new VerticalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvUser.setAdapter(adapterUser);

        rvReceiveder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvReceiveder.addItemDecoration(new HorizontalItemDecoration.Builder(getContext())
                .colorResId(R.color.gray_theme)
                .sizeResId(R.dimen.height_explore_divider_1)
                .build());
        rvReceiveder.setAdapter(adapterReceiver);


    }

    public static AddTemplateFragment newInstance() {
        return new AddTemplateFragment();
    }

    private void initAction() throws Exception {
        tvAdditem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new field comes back through onActivityResult with resultCode 0 and is
                // appended to adapterItem.
                IntentUtils.startFragmentForResult(AddTemplateFragment.this, getActivity(), EditItemActivity.class);
            }
        });
        ivAdduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The current selection is passed as JSON so the picker starts from it; its answer
                // replaces the whole list rather than adding to it.
                map.put(TemplateUserActivity.INTANTNAME_USERS, GSONUtils.toJson(adapterUser.getAll()));
                IntentUtils.startFragmentForResult(AddTemplateFragment.this, getContext(), TemplateUserActivity.class, map);
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: the name must not be the
                // empty string (spaces pass), there must be at least one field, and there must be
                // at least one user level.
                if ("".equals(etTemplatename.getText().toString())) {
                    AppToast.toastShortMessage(getActivity(), "请输入模板名称");
                    return;
                }
                if (adapterItem.getAll().size() == 0) {
                    AppToast.toastShortMessage(getActivity(), "请添加字段");
                    return;
                }
                if (adapterUser.getAll().size() == 0) {
                    AppToast.toastShortMessage(getActivity(), "请添加谁使用模板");
                    return;
                }
                // Nothing is sent until the user confirms in the dialog; cancelling only closes
                // it.
                DialogViewUtils.showNoneView(getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogViewUtils.dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // templateid decides the call: -1 creates a template, and anything else
                        // edits that template with the same name, fields and user levels.
                        if (templateid == -1) {
                            mPresenter.createTemplate(user.getUserId(), etTemplatename.getText().toString(), adapterItem.getAll(), adapterUser.getAll());
                        } else {
                            mPresenter.editTemplate(templateid, user.getUserId(), etTemplatename.getText().toString(), adapterItem.getAll(), adapterUser.getAll());
                        }
                        DialogViewUtils.dialog.dismiss();
                    }
                }, "取消", "确认", "是否确认提交");

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only IntentUtils.REQUEST_CODE is handled. Within it, resultCode selects the payload: 0
        // adds one serialized field, 1 replaces the user levels with a JSON list, and other codes
        // are ignored.
        switch (requestCode) {
            case IntentUtils.REQUEST_CODE:
                switch (resultCode) {
                    case 0: {
                        try {
                            // A null data intent throws here; the exception is printed and the
                            // list is left unchanged.
                            MsgTemplateDetail datail = (MsgTemplateDetail) data.getSerializableExtra(AddTemplateActivity.INTANTNAME_ITEMINFO);
                            adapterItem.add(datail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case 1: {
                        try {
                            // The anonymous TypeToken subclass keeps the List<MsgPersonnelLevel>
                            // element type, so the JSON is read back as level objects.
                            TypeToken<List<MsgPersonnelLevel>> token = new TypeToken<List<MsgPersonnelLevel>>() {
                            };
                            List<MsgPersonnelLevel> datail = GSONUtils.fromJson(data.getStringExtra(TemplateUserActivity.INTANTNAME_USERS),token);
                            adapterUser.replaceAll(datail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void setPresenter(@NonNull AddTemplateContract.Presenter presenter) {
        // This is called from the presenter's constructor; a null presenter makes checkNotNull
        // throw NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setCreateTemplateResult(Boolean result) {
         // Only a true body closes the screen; false leaves it open for another attempt.
         if (result){
             T.showShort(getContext(),"提交成功");
             getActivity().finish();
         }
    }

    @Override
    public void setCheckTemplateResult(MsgSingleTemplateDetail result) {
        // This appends to the adapters instead of replacing their contents, so it relies on them
        // being empty, as they are when initData runs right after initAdapter.
        etTemplatename.setText(result.getLogDetails().getTitle());
        adapterItem.addAll(result.getLogDetails().getTemplateDetail());
        adapterUser.addAll(result.getTemplateUserLevel());
    }
    @Override
    public void setEditTemplateResult(Boolean result) {
        if (result) {
            Intent mIntent = new Intent();
            // Reports resultCode 1 with an empty intent to whatever started this activity, then
            // closes it.
            getActivity().setResult(1, mIntent);
            T.showShort(getContext(),"提交成功");
            getActivity().finish();
        }
    }
}
