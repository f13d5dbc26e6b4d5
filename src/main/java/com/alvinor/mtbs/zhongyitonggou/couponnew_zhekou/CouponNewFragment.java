/*
 * Shows a form for one coupon of type CouponType.ZHEKOU and hands it to a
 * CouponNewContract.Presenter for submission. onCreateView inflates the layout, binds the
 * annotated fields and creates a CouponNewPresenter, whose constructor stores itself back here
 * through setPresenter; onActivityCreated then wires the date picker and the commit button. The
 * commit handler checks three inputs in order, fills a MsgZongCounpon and calls addCounpon with
 * the user id. The presenter answers through setaddCounponResult, which closes the host activity
 * on success. Binding is undone in onDestroyView, so the view fields are null outside the span
 * from onCreateView to onDestroyView.
 */
package com.alvinor.mtbs.zhongyitonggou.couponnew_zhekou;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pickerview.TimePickerView;
import com.alvinor.mtbs.newmatan.utils.TextWatcherManager;
import com.alvinor.mtbs.seeding.guoshi.util.StringUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.enums.CouponType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponNewFragment extends BaseFragment implements CouponNewContract.View {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_zhekoulidu_title)
    TextView tvZhekouliduTitle;
    @Bind(R.id.et_zhekoulidu)
    EditText etZhekoulidu;
    @Bind(R.id.rl_zhekoulidu)
    RelativeLayout rlZhekoulidu;
    @Bind(R.id.tv_jutishuliang_title)
    TextView tvJutishuliangTitle;
    @Bind(R.id.et_jutishuliang)
    EditText etJutishuliang;
    @Bind(R.id.rl_jutishuliang)
    RelativeLayout rlJutishuliang;
    @Bind(R.id.tv_shixiaoshijian_title)
    TextView tvShixiaoshijianTitle;
    @Bind(R.id.tv_shixiaoshijian)
    TextView tvShixiaoshijian;
    @Bind(R.id.rl_shixiaoshijian)
    RelativeLayout rlShixiaoshijian;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_content_title)
    TextView tvContentTitle;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Replaced through setPresenter whenever a CouponNewPresenter is built for this fragment,
     * which happens both in the constructor and in onCreateView.
     */
    private CouponNewContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.couponnew_frg_zhekou, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new CouponNewPresenter(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An exception from wiring the views is printed and swallowed, so the fragment is still
        // shown but may lack some of its listeners.
        try {
            initView();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {
        etZhekoulidu.addTextChangedListener(new TextWatcherManager(etZhekoulidu));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one; CouponNewPresenter.start has an empty
        // body.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView; a later onCreateView binds them again.
        ButterKnife.unbind(this);
    }


    /**
     * Creating the presenter here also sets mPresenter, because the CouponNewPresenter constructor
     * calls setPresenter on this view.
     */
    public CouponNewFragment() {
        mPresenter = new CouponNewPresenter(this);
    }

    public static CouponNewFragment newInstance() {
        return new CouponNewFragment();
    }

    private void initAction() throws Exception {
        rlShixiaoshijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                // A new picker limited to year, month and day is built on every click, and it is
                // shown before its select listener is attached.
                TimePickerView pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        try {
                            // Writes the chosen date as yyyy-MM-dd into tvShixiaoshijian. That
                            // text is the third required input and becomes the coupon's overTime
                            // unchanged.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            tvShixiaoshijian.setText(format.format(date));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and stop at the first empty input, passing a prompt to
                // T.showShort: etZhekoulidu first, then etJutishuliang, then tvShixiaoshijian.
                // etContent is not checked and may be sent empty.
                if (StringUtils.isEmpty(etZhekoulidu.getText().toString())) {
                    com.alvinor.mtbs.newmatan.utils.T.showShort(getContext(), "请输入折扣");
                } else if (StringUtils.isEmpty(etJutishuliang.getText().toString())) {
                    com.alvinor.mtbs.newmatan.utils.T.showShort(getContext(), "请输入生成数量");
                } else if (StringUtils.isEmpty(tvShixiaoshijian.getText().toString())) {
                    com.alvinor.mtbs.newmatan.utils.T.showShort(getContext(), "请输入失效时间");
                } else {
                    MsgZongCounpon counpon = new MsgZongCounpon();
                    try {
                        // The text is parsed as a BigDecimal, so "8.5" becomes exactly 8.5. Text
                        // that does not parse, such as ".", has its exception printed, the
                        // discount is not set, and the request still goes out.
                        counpon.setDisCount(new BigDecimal(etZhekoulidu.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Integer.parseInt turns "10" into 10 but rejects "10.0" or anything above
                        // 2147483647. On rejection the count is left unset and submission
                        // continues.
                        counpon.setCounponNum(Integer.parseInt(etJutishuliang.getText().toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    counpon.setOverTime(tvShixiaoshijian.getText().toString());
                    // The coupon type is fixed to the index of CouponType.ZHEKOU for this form.
                    counpon.setCounponType(CouponType.ZHEKOU.getIndex());
                    counpon.setMemo(etContent.getText().toString());
                    // user comes from BaseFragment. The outcome arrives later through
                    // setaddCounponResult, not as a return value.
                    mPresenter.addCounpon(user.getUserId(), counpon);

                }
            }
        });
    }

    @Override
    public void setPresenter(@NonNull CouponNewContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setaddCounponResult(String result) {
        // Only the exact body string "true" counts as success, and only while the fragment is
        // attached to an activity. Any other body does nothing here, while non-success states
        // reach the view through showError instead.
        if ("true".equals(result) && getActivity() != null) {
            com.alvinor.mtbs.newmatan.utils.T.showShort(getContext(), "添加成功");
            getActivity().finish();
        }

    }
}
