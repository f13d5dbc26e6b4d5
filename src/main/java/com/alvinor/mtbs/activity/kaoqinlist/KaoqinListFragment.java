/*
 * Shows an employee's attendance summary: points, avatar, name and title, day counts, work start
 * and end times, the current course, and a grid of menu tiles that open scheme links. Once the
 * activity exists, it builds the adapter and attaches it to the grid. initData then requests the
 * course time and decides whether to refetch the summary or show the copy cached as JSON in shared
 * preferences. The presenter's result setters fill the views. A summary result is written to that
 * cache only when flagged as updated, and it is then always re-read from the cache before display.
 */
package com.alvinor.mtbs.activity.kaoqinlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.stafflist.StaffActListFragment;
import com.alvinor.mtbs.bean.HrMenusInfoV2;
import com.alvinor.mtbs.bean.HrMenusKQTimeV2;
import com.alvinor.mtbs.bean.MenusInfo;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.utils.DateUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.SPUtils;
import com.alvinor.mtbs.util.GSONUtils;

public class KaoqinListFragment extends BaseFragment implements KaoqinListContract.View {
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.tv_jifen)
    TextView tvJifen;
    private KaoqinListContract.Presenter mPresenter;
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_zhiwei)
    TextView tvZhiwei;
    @Bind(R.id.tv_kaoqin)
    TextView tvKaoqin;
    @Bind(R.id.tv_chidao)
    TextView tvChidao;
    @Bind(R.id.tv_zaotui)
    TextView tvZaotui;
    @Bind(R.id.tv_chuchai)
    TextView tvChuchai;
    @Bind(R.id.tv_peixun)
    TextView tvPeixun;
    @Bind(R.id.tv_shangbanshijian)
    TextView tvShangbanshijian;
    @Bind(R.id.tv_xiabanshijian)
    TextView tvXiabanshijian;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    @Bind(R.id.tv_xiuxi)
    TextView tvXiuxi;
    @Bind(R.id.tv_kecheng)
    TextView tvKecheng;

    /**
     * The presenter object is not kept here; mPresenter is assigned only through setPresenter, and
     * initData and onResume depend on that having happened.
     */
    public KaoqinListFragment() {
        new KaoqinListPresenter(this);

    }

    /**
     * @return a new instance of {@link KaoqinListFragment}
     */
    public static KaoqinListFragment newInstance() {
        return new KaoqinListFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.kaoqinlist_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // The instance survives configuration changes, while its views are rebound in each
        // onCreateView and released in onDestroyView.
        setRetainInstance(true);
        return view;
    }

    /**
     * Created in initAdapter and attached in initView, so initAdapter has to run first for the
     * grid to receive it.
     */
    private RecyclerAdapter<MenusInfo> adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception in these steps is printed and swallowed, and the steps after the failing
        // one do not run.
        try {
            initAdapter();
            initView();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // The cached summary is stored as a JSON string under SP_SRTOREINFO; a missing key falls
        // back to the empty default.
        String stre = String.valueOf(SPUtils.get(getContext(), StaffActListFragment.SP_SRTOREINFO, ""));
        HrMenusInfoV2 infoV2 = GSONUtils.fromJson(stre, HrMenusInfoV2.class);
        // The course time is requested on every setup, whether or not a cached summary exists.
        mPresenter.getHrMenusKQTimeV2(user.getAccountMobile());
        if (infoV2 != null) {
            String time = DateUtils.getCurrenTime(DateUtils.F8);
            // Both sides are compared as integers: the current time in DateUtils.F8 format, and
            // the cached update time with its dashes removed. The summary is refetched only when
            // the current value is greater; otherwise the cached copy is shown.
            if (Integer.parseInt(time) > Integer.parseInt(infoV2.getUpDateTime().replace("-", ""))) {
                // The cached update time is sent with the account number.
                mPresenter.getHrMenusInfoV2(user.getAccountMobile(), infoV2.getUpDateTime());

            } else {
                String stresss = String.valueOf(SPUtils.get(getContext(), StaffActListFragment.SP_SRTOREINFO, ""));
                HrMenusInfoV2 info = GSONUtils.fromJson(stresss, HrMenusInfoV2.class);

                setInfo(info);
            }
        } else {
            // With no cached summary, a fixed early date string is sent as the update time.
            mPresenter.getHrMenusInfoV2(user.getAccountMobile(), "2016-01-01");
        }

    }

    private void initView() throws Exception {
        // Four tiles per row.
        rvIcon.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvIcon.setAdapter(adapter);
        rvIcon.setHasFixedSize(true);
        rvIcon.setItemAnimator(new DefaultItemAnimator());
    }

    private void initAction() throws Exception {

    }

    private void initAdapter() throws Exception {
        adapter = new RecyclerAdapter<MenusInfo>(getActivity(), R.layout.staff_adp) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MenusInfo info) {
                // Each tile shows the menu title and image; a tap opens the menu's pages value as
                // a scheme intent.
                helper.setText(R.id.tv_title, info.getTitle()).setImageUrl(R.id.iv_pic, info.getImg()).getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.startSchemeIntent(KaoqinListFragment.this.getContext(), info.getPages());
                    }
                });
                helper.getItemView().setTag("hello world");
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // start is called on every resume, not only the first.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound views once the hierarchy is torn down, so the retained fragment holds
        // no view references.
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(@NonNull KaoqinListContract.Presenter presenter) {
        // A null presenter fails here with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setGetHrMenusKQTimeV2Result(HrMenusKQTimeV2 result) {
        // The start and end times come straight from FirstTime and LastTime.
        tvShangbanshijian.setText(result.getFirstTime());
        tvXiabanshijian.setText(result.getLastTime());
    }

    @Override
    public void setGetHrMenusInfoV2Result(HrMenusInfoV2 result) {
        HrMenusInfoV2 infoV2 = new HrMenusInfoV2();

        // Only a result marked as updated replaces the cache; otherwise the previously stored copy
        // is displayed.
        if (result.isUpdateFlag()) {
            SPUtils.put(getContext(), StaffActListFragment.SP_SRTOREINFO, GSONUtils.toJson(result));
        }
        // Reading back from preferences means the screen shows the stored JSON copy, not the
        // object passed in.
        String stre = String.valueOf(SPUtils.get(getContext(), StaffActListFragment.SP_SRTOREINFO, ""));
        HrMenusInfoV2 infoV2a = GSONUtils.fromJson(stre, HrMenusInfoV2.class);

        setInfo(infoV2a);


    }

    /**
     * Writes each summary field into its view; each count gets a label and a newline, so the tile
     * shows the label above the value.
     */
    private void setInfo(final HrMenusInfoV2 infoV2) {
        tvJifen.setText(infoV2.getScores());
        ImageLoader.getInstance().displayImage(infoV2.getImg(), ivHeader);
        tvUsername.setText(infoV2.getHrName() + "-" + infoV2.getHrGH());
        tvZhiwei.setText(infoV2.getHrDepName() + "-" + infoV2.getHrTitleIdName());
        tvKaoqin.setText("考勤\n" + infoV2.getNormalDays());
        tvChidao.setText("迟到\n" + infoV2.getChiDaoMin());
        tvZaotui.setText("早退\n" + infoV2.getZaoTuiMin());
        tvChuchai.setText("出差\n" + infoV2.getChuChuaiDays());
        tvPeixun.setText("培训\n" + infoV2.getPeiXunDays());
        tvXiuxi.setText("休息\n" + infoV2.getRestDays());
        // The course row becomes clickable only when a current course with a name exists;
        // otherwise placeholder text is shown and no listener is set.
        if (infoV2.getCurrentClass() != null && infoV2.getCurrentClass().getKCName() != null) {
            tvKecheng.setText(infoV2.getCurrentClass().getKCName());
            tvKecheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startSchemeIntent(getContext(), infoV2.getCurrentClass().getKCUrl());
                }
            });
        } else {
            tvKecheng.setText("无课程信息");
        }
        // Hands the summary's menu list to the grid adapter.
        adapter.addAll(infoV2.getLiMenusInfo2());
    }
}
