/*
 * Lets the user enter an express company and tracking number for the order whose guidNo arrives as
 * a fragment argument. The constructor creates a FaHuoPresenter that registers itself through
 * setPresenter. The commit button's listener checks both fields and calls confirmSendPro, and a
 * successful reply in setconfirmSendProResult closes the host activity.
 */
package com.alvinor.mtbs.zhongyitonggou.dealmanagerconfirmfahuo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.utils.T;

public class FaHuoFragment extends BaseFragment implements FaHuoContract.View {

    private FaHuoContract.Presenter mPresenter;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.et_wuliucompany)
    EditText etWuliucompany;
    @Bind(R.id.et_wuliunumber)
    EditText etWuliunumber;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Read from the "guidNo" argument in onActivityCreated; null if that key is absent, and then
     * left out of the request.
     */
    private String guidNo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fahuo_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // guidNo is read before initAction, and an exception from either is printed and stops the
        // rest, leaving the commit button without a listener.
        try {
            guidNo = getArguments().getString("guidNo");
            initView();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public FaHuoFragment() {
        new FaHuoPresenter(this);
    }

    public static FaHuoFragment newInstance() {
        return new FaHuoFragment();
    }

    private void initAction() throws Exception {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first empty field is reported; the match is
                // exact, so text made of spaces passes. Example: company filled, number empty
                // shows "请输入物流编号" (enter the tracking number).
                if ("".equals(etWuliucompany.getText().toString())){
                    T.showShort(getContext(),"请输入物流公司");
                }else  if ("".equals(etWuliunumber.getText().toString())){
                    T.showShort(getContext(),"请输入物流编号");
                }else {
                    mPresenter.confirmSendPro(guidNo,etWuliucompany.getText().toString(),etWuliunumber.getText().toString());
                }
            }
        });
    }


    @Override
    public void setPresenter(@NonNull FaHuoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setconfirmSendProResult(String result) {
        // The result body is ignored; the null check covers a reply arriving after the fragment
        // has detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

}
