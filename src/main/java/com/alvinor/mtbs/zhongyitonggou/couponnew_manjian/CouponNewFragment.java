/*
 * Shows a form with two amounts, a count and a date, checks that each is filled in, and passes the
 * assembled MsgZongCounpon to its presenter. onCreateView inflates and binds the layout,
 * onActivityCreated attaches the listeners, the date row fills tvShixiaoshijian from a picker, and
 * the submit button calls addCounpon. The presenter reports back through setaddCounponResult,
 * which finishes the host activity on success. Fragment and presenter hold each other, the
 * presenter setting itself here through setPresenter.
 */
package com.alvinor.mtbs.zhongyitonggou.couponnew_manjian;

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
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.newmatan.utils.TextWatcherManager;
import com.alvinor.mtbs.seeding.guoshi.util.StringUtils;
import com.alvinor.mtbs.zhongyitonggou.bean.MsgZongCounpon;
import com.alvinor.mtbs.zhongyitonggou.enums.CouponType;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponNewFragment  extends BaseFragment implements CouponNewContract.View{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_youhuijine_title)
    TextView tvYouhuijineTitle;
    @Bind(R.id.et_youhuijine)
    EditText etYouhuijine;
    @Bind(R.id.rl_youhuijine)
    RelativeLayout rlYouhuijine;
    @Bind(R.id.tv_maneshiyong_title)
    TextView tvManeshiyongTitle;
    @Bind(R.id.rl_maneshiyong)
    RelativeLayout rlManeshiyong;
    @Bind(R.id.tv_jutishuliang_title)
    TextView tvJutishuliangTitle;
    @Bind(R.id.rl_jutishuliang)
    RelativeLayout rlJutishuliang;
    @Bind(R.id.tv_shixiaoshijian_title)
    TextView tvShixiaoshijianTitle;
    @Bind(R.id.rl_shixiaoshijian)
    RelativeLayout rlShixiaoshijian;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_shixiaoshijian)
    TextView tvShixiaoshijian;
    @Bind(R.id.et_maneshiyong)
    EditText etManeshiyong;
    @Bind(R.id.et_jutishuliang)
    EditText etJutishuliang;
    /**
     * Set both by setPresenter and in onCreateView; listeners read it at click time, so they use
     * whichever presenter was stored last.
     */
    private CouponNewContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.couponnew_frg, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter's constructor already calls setPresenter with itself, so this assignment
        // stores the same new object, replacing the one made in the constructor.
        mPresenter = new CouponNewPresenter(this);
        return rootView;

    }

    @Override public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both steps need the fields bound in onCreateView; any exception is only printed, which
        // can leave later listeners unattached.
        try {
            initView();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {
        etYouhuijine.addTextChangedListener(new TextWatcherManager(etYouhuijine));
        etManeshiyong.addTextChangedListener(new TextWatcherManager(etManeshiyong));
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 很重要的一行
        ButterKnife.unbind(this);
    }

    /**
     * Making a presenter here fills mPresenter through setPresenter before any view exists.
     */
    public CouponNewFragment() {
        // the presenter registers itself through setPresenter
        new CouponNewPresenter(this);
    }

    public static CouponNewFragment newInstance() {
        return new CouponNewFragment();
    }

    private void initAction() throws Exception {

        rlShixiaoshijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                // A fresh picker limited to year, month and day is made on each tap; its listener
                // is set right after show, before the user can choose.
                TimePickerView pvTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);

                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        try {
                            // The pattern pads month and day to two digits, so day 5 of month 3
                            // becomes -03-05 after the year; this text is later sent unchanged as
                            // the over time.
                            SimpleDateFormat timeformat = new SimpleDateFormat("yyyy-MM-dd");
                            tvShixiaoshijian.setText(timeformat.format(date));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        this.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Checks run in field order and stop at the first empty one, so with both amounts
                // filled but no count only the count prompt shows.
                if(StringUtils.isEmpty(etYouhuijine.getText().toString())){
                    T.showShort(getContext(), "请输入优惠金额");
                }else if(StringUtils.isEmpty(etManeshiyong.getText().toString())){
                    T.showShort(getContext(), "请输入满额使用金额");
                }else if(StringUtils.isEmpty(etJutishuliang.getText().toString())){
                    T.showShort(getContext(), "请输入生成数量");
                }else if(StringUtils.isEmpty(tvShixiaoshijian.getText().toString())){
                    T.showShort(getContext(), "请输入失效时间");
                } else {
                    //添加优惠券
                    MsgZongCounpon msgZongCounpon = new MsgZongCounpon();
                    // A parse failure is printed and that setter skipped, yet the coupon is still
                    // sent; "10" and "100" become BigDecimal 10 and 100, while "abc" leaves the
                    // discount unset.
                    try {
                        msgZongCounpon.setDiscountAmt(new BigDecimal(etYouhuijine.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        msgZongCounpon.setMaxAmt(new BigDecimal(etManeshiyong.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Integer.parseInt rejects decimals and values above 2147483647, so "5"
                        // gives 5 but "5.0" leaves the count unset.
                        msgZongCounpon.setCounponNum(
                                Integer.parseInt(etJutishuliang.getText().toString()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    msgZongCounpon.setOverTime(tvShixiaoshijian.getText().toString());
                    msgZongCounpon.setCounponType(CouponType.MANJIAN.getIndex());
                    // BaseFragment.user is read at click time; the result arrives later through
                    // setaddCounponResult.
                    mPresenter.addCounpon(BaseFragment.user.getUserId(), msgZongCounpon);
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
        // Only the exact string "true" counts as success; any other body, including null, does
        // nothing, and the activity check avoids finishing once the fragment is detached.
        if("true".equals(result) && getActivity() != null){
            T.showShort(getContext(), "添加成功");
            getActivity().finish();
        }

    }
}
