/*
 * Shows a column of HorizontalItem entries and routes each tap to a web page, the address list
 * screen or a logout confirmation. Constructing the fragment builds its presenter, which calls
 * setPresenter back, so mPresenter is set before any lifecycle callback runs. onCreateView
 * inflates the layout and binds the widget fields, onActivityCreated attaches click listeners to
 * them, onResume calls the presenter's start, and onDestroyView releases the bindings.
 */
package com.alvinor.mtbs.newmatan.mine.items;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.AddressListActivity;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.HorizontalItem;
import com.alvinor.mtbs.newmatan.scheme.Constants;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.scheme.SchemeUtil;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.SPUtils;

public class MineFragment_Items extends BaseFragment implements MineContract_Items.View {
    private MineContract_Items.Presenter mPresenter;

    public static MineFragment_Items newInstance() {
        return new MineFragment_Items();
    }

    /**
     * Field initializers run before this body, so the presenter assigned during the presenter's
     * own constructor is not overwritten. When Android recreates the fragment through this
     * no-argument constructor, it also gets a fresh presenter.
     */
    public MineFragment_Items() {
        //创建当前View的Presenter
        new MinePresenter_Items(this);
    }

    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.mytask)
    HorizontalItem mytask;
    @Bind(R.id.resouce)
    HorizontalItem resouce;
    @Bind(R.id.collection)
    HorizontalItem collection;
    @Bind(R.id.address)
    HorizontalItem address;
    @Bind(R.id.share)
    HorizontalItem share;
    @Bind(R.id.about)
    HorizontalItem about;
    @Bind(R.id.logout)
    HorizontalItem logout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.mine_frg_items, container, false);
        // This fills the @Bind fields. initAction, which onActivityCreated calls after this,
        // relies on them being non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置各项点击事件
        initAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields once the view is gone; only the next onCreateView fills them
        // again.
        ButterKnife.unbind(this);
    }

    private void initAction() {

        mytask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each web entry passes the hosting activity, a Constants page key and a title
                // string to SchemeUtil.
                SchemeUtil.startSchemeIntentAndHtml(getActivity(), Constants.WEB_TASK, "我的任务");
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtil.startSchemeIntentAndHtml(getActivity(),Constants.WEB_COLLECTION,"收藏");
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address entry opens a native screen instead of a page.
                IntentUtils.startActivity(getActivity(), AddressListActivity.class);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtil.startSchemeIntentAndHtml(getActivity(),Constants.WEB_SHARE,"分享");
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtil.startSchemeIntentAndHtml(getActivity(),Constants.WEB_ABOUT,"关于");
            }
        });
        resouce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void setPresenter(@NonNull MineContract_Items.Presenter presenter) {
        // Rejects null with a NullPointerException, so once set, mPresenter is never null.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    //异常统一处理
    @Override
    public void showError(String errorCode, String errorMessage) {
        // llMain is the view handed to ExceptionHandle, so this depends on the view being bound.
        ExceptionHandle.handleError(getContext(), llMain, errorCode, errorMessage);
    }

    public void showAlertDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("是否退出");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                // Confirming writes false under SP_BOOLEAN_LOGIN and removes SP_STRING_USER. It
                // then relaunches the current activity with its own intent.
                public void onClick(DialogInterface dialog, int which) {
                    //清除登录状态并重启当前页面
                    SPUtils.put(getActivity(), "SP_BOOLEAN_LOGIN", false);
                    SPUtils.remove(getActivity(), "SP_STRING_USER");
                    // The intent is read before finish, so the relaunch uses the same intent that
                    // started the activity.
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    startActivity(intent);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and swallowed, so the
            // tap just shows nothing.
            e.printStackTrace();
        }
    }
}
