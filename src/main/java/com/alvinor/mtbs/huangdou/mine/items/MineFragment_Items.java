/*
 * Shows a menu of clickable rows and sends each tap to a web page, the address list screen or a
 * logout prompt. The constructor builds a MinePresenter_Items, which calls setPresenter back, so
 * mPresenter is set before any lifecycle method runs. onCreateView inflates the layout and binds
 * the fields, and onActivityCreated then attaches click handlers to those fields. onResume starts
 * the presenter, and onDestroyView releases the bindings. Logout clears the stored login data and
 * relaunches the host activity with its own intent.
 */
package com.alvinor.mtbs.huangdou.mine.items;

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
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.scheme.Constants;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.scheme.SchemeUtil;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.alvinor.mtbs.huangdou.utils.SPUtils;
import com.alvinor.mtbs.newmatan.components.HorizontalItem;

public class MineFragment_Items extends BaseFragment implements MineContract_Items.View {

    /**
     * The generated binder fills these fields in onCreateView and nulls them in onDestroyView, so
     * they are usable only while the view exists.
     */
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
    @Bind(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Set through setPresenter while the constructor runs; the presenter also keeps a reference
     * back to this fragment.
     */
    private MineContract_Items.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mine_huangdou_frg_items,container,false);
        // Binding has to happen here, before onActivityCreated, because initAction dereferences
        // the bound fields.
        ButterKnife.bind(this,root);
        return root;
    }


    /**
     * The result of new is not stored here; the presenter's constructor passes itself to
     * setPresenter, which is how mPresenter gets filled.
     */
    public MineFragment_Items() {
        new MinePresenter_Items(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, not only on the first display.
        mPresenter.start();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static MineFragment_Items newInstance() {
        return new MineFragment_Items();
    }


    /**
     * Four rows (my tasks, collection, share, about) open web pages through SchemeUtil, each with
     * a Constants entry and the row's title. The address row starts AddressListActivity, and
     * logout asks for confirmation first.
     */
    private void initAction() {

        //我的任务
        mytask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeUtil.startSchemeIntentAndHtml(getActivity(), Constants.WEB_TASK,"我的任务");
            }
        });

        //退出
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });

        //收藏
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtil.startSchemeIntentAndHtml(getActivity(), Constants.WEB_COLLECTION,"收藏");
            }
        });

        //地址管理
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(),AddressListActivity.class);
            }
        });

        //分享
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtil.startSchemeIntentAndHtml(getActivity(), Constants.WEB_SHARE,"分享");
            }
        });

        //关于
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtil.startSchemeIntentAndHtml(getActivity(), Constants.WEB_ABOUT,"关于");
            }
        });

        //资料
        resouce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public void setPresenter(@NonNull MineContract_Items.Presenter presenter) {
        // Throws on a null presenter before storing it, so mPresenter is never assigned null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // Hands the error code and message to ExceptionHandle, together with the bound llMain
        // layout.
        ExceptionHandle.handleError(getContext(),llMain,errorCode,errorMessage);
    }

    /**
     * Any exception while building or showing the dialog is printed and not rethrown.
     */
    public void showAlertDialog(){
        try{
            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getActivity());
            alertdialogbuilder.setMessage("是否退出");
            // The cancel button has an empty handler, so pressing it just closes the dialog and
            // leaves stored preferences untouched.
            alertdialogbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertdialogbuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the login flag and removes the stored user first, so both are already
                    // updated when the activity starts again below.
                    SPUtils.put(getActivity(), "SP_BOOLEAN_LOGIN", false);
                    SPUtils.remove(getActivity(), "SP_STRING_USER");

                    // The activity's launch intent is saved before finish and then reused to start
                    // a fresh instance of the same activity.
                    Intent intent = getActivity().getIntent();
                    getActivity().finish();
                    startActivity(intent);
                }
            });
            alertdialogbuilder.create();
            alertdialogbuilder.show();
        }catch ( Exception e){
            e.printStackTrace();
        }

    }


}
