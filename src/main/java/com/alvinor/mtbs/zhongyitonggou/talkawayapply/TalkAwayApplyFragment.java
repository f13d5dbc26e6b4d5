/*
 * Shows a form for applying to offer take-out: opening and closing times picked with time pickers,
 * plus five typed values, sent through the presenter when the commit view is clicked. The
 * constructor creates a TalkAwayApplyPresenter with this fragment, and onResume calls start() on
 * mPresenter, so setPresenter must have run before the fragment resumes. Views are bound in
 * onCreateView and listeners are attached in onActivityCreated. The presenter reports back through
 * settakeoutApplicationInfoResult, which closes the host activity.
 */
package com.alvinor.mtbs.zhongyitonggou.talkawayapply;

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
import com.alvinor.mtbs.newmatan.components.pickerview.TimePickerView;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgTakeOutFood;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TalkAwayApplyFragment extends BaseFragment  implements TalkAwayApplyContract.View{
    @Bind(R.id.tv_starttime)
    TextView tvStarttime;
    @Bind(R.id.tv_endtime)
    TextView tvEndtime;
    @Bind(R.id.tv_peisongfanwei)
    EditText tvPeisongfanwei;
    @Bind(R.id.tv_qisongjine)
    EditText tvQisongjine;
    @Bind(R.id.tv_peisongfei)
    EditText tvPeisongfei;
    @Bind(R.id.tv_mianfeisongjine)
    EditText tvMianfeisongjine;
    @Bind(R.id.tv_peisongshijian)
    EditText tvPeisongshijian;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Set only through setPresenter and null until then.
     */
    private TalkAwayApplyContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.talkawayapply_frg, container, false);
        ButterKnife.bind(this, root);
        setHasOptionsMenu(true);
        // The retained instance outlives configuration changes, so the constructor and its
        // presenter are not recreated, but the views are still rebuilt and rebound here each time.
        setRetainInstance(true);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception from setup is only printed; if it comes before the listeners are set, the
        // commit and time views do nothing when clicked.
        try {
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
        // Releases the bound views; because the instance is retained, the next onCreateView binds
        // fresh ones.
        ButterKnife.unbind(this);
    }

    public TalkAwayApplyFragment() {
        new TalkAwayApplyPresenter(this);
    }
    public static TalkAwayApplyFragment newInstance() {
        return new TalkAwayApplyFragment();
    }

    private void initAction() throws Exception {

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seven fields are checked in screen order, and the first empty one stops the
                // submit with a toast naming it; text made only of spaces passes these checks but
                // then fails parsing below.
                if ("".equals(tvStarttime.getText().toString())) {
                    T.showShort(getContext(), "请输入营业开始时间");
                    return;
                }
                if ("".equals(tvEndtime.getText().toString())) {
                    T.showShort(getContext(), "请输入营业结束时间");
                    return;
                }
                if ("".equals(tvPeisongfanwei.getText().toString())) {
                    T.showShort(getContext(), "请输入配送范围");
                    return;
                }
                if ("".equals(tvQisongjine.getText().toString())) {
                    T.showShort(getContext(), "请输入起送金额");
                    return;
                }
                if ("".equals(tvPeisongfei.getText().toString())) {
                    T.showShort(getContext(), "请输入配送费");
                    return;
                }
                if ("".equals(tvMianfeisongjine.getText().toString())) {
                    T.showShort(getContext(), "请输入免配送费订单额");
                    return;
                }
                if ("".equals(tvPeisongshijian.getText().toString())) {
                    T.showShort(getContext(), "请输入每单配送时间");
                    return;
                }
                // Two fields must parse as whole numbers and three as decimals; for example, 3.5
                // in tvPeisongfanwei makes parseInt throw, and the catch below only prints it, so
                // nothing is sent and no message is shown.
                try {
                    MsgTakeOutFood msgTakeOutFood = new MsgTakeOutFood(tvStarttime.getText().toString(), tvEndtime.getText().toString(),
                            Integer.valueOf(Integer.parseInt(tvPeisongfanwei.getText().toString()))
                            , new BigDecimal(tvQisongjine.getText().toString())
                            , new BigDecimal(tvPeisongfei.getText().toString())
                            , new BigDecimal(tvMianfeisongjine.getText().toString())
                            , Integer.valueOf(Integer.parseInt(tvPeisongshijian.getText().toString()))
                    );
                    // user comes from the base class; the outcome arrives later through
                    // settakeoutApplicationInfoResult.
                    mPresenter.takeoutApplicationInfo(user.getUserId(), msgTakeOutFood);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
        tvStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is created on every click, and the chosen time is written as
                // 24-hour HH:mm, so a pick of 9:05 PM shows 21:05. Start and end times are not
                // compared with each other.
                TimePickerView pvTime = new TimePickerView(getActivity(), TimePickerView.Type.HOURS_MINS);
                pvTime.show();

                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        tvStarttime.setText(format.format(date));
                    }
                });

            }
        });
        tvEndtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start picker, but writes into tvEndtime.
                TimePickerView pvTime = new TimePickerView(getActivity(), TimePickerView.Type.HOURS_MINS);
                pvTime.show();

                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        tvEndtime.setText(format.format(date));
                    }
                });
            }
        });
    }

    @Override
    public void setPresenter(@NonNull TalkAwayApplyContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter instead of storing
        // it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void settakeoutApplicationInfoResult(boolean b) {
        // Finishing the host activity ends the flow; a fragment already detached has none.
        T.showShort(getContext(), "申请成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
