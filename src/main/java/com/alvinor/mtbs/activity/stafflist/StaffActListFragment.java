/*
 * Shows the staff home screen: a profile and attendance summary, shift start and end times, a grid
 * of menu icons and an auto-scrolling image banner. On creation it binds its views, sets up the
 * icon grid and the banner size, and then asks the presenter for attendance times and news items.
 * It also asks for the profile summary unless a current copy is cached in shared preferences.
 * Profile results are written to that cache as JSON, and the screen is always filled from the
 * cached copy. Banner auto-scroll depends on flagTurning, which the news result sets and onResume
 * reads.
 */
package com.alvinor.mtbs.activity.stafflist;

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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.HrMenusInfoV2;
import com.alvinor.mtbs.bean.HrMenusKQTimeV2;
import com.alvinor.mtbs.bean.MenusInfo;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.HorizontalItemDecoration;
import com.alvinor.mtbs.newmatan.components.pacificadapter.VerticalItemDecoration;
import com.alvinor.mtbs.newmatan.utils.DateUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.SPUtils;
import com.alvinor.mtbs.newmatan.utils.ScreenUtils;
import com.alvinor.mtbs.util.GSONUtils;

import java.util.ArrayList;
import java.util.List;

public class StaffActListFragment extends BaseFragment implements StaffActListContract.View {
    @Bind(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Shared-preferences key under which the profile summary is kept as JSON. It is read in
     * initData and written in setGetHrMenusInfoV2Result.
     */
    public static String SP_SRTOREINFO="sp_srtoreinfo";
    @Bind(R.id.tv_jifen)
    TextView tvJifen;
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_zhiwei)
    TextView tvZhiwei;
    @Bind(R.id.tv_shangbanshijian)
    TextView tvShangbanshijian;
    @Bind(R.id.tv_xiabanshijian)
    TextView tvXiabanshijian;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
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
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.tv_xiuxi)
    TextView tvXiuxi;
    @Bind(R.id.tv_kecheng)
    TextView tvKecheng;

    /**
     * Assigned only through setPresenter, and every call in initData relies on that having
     * happened before onActivityCreated.
     */
    private StaffActListContract.Presenter mPresenter;
    private RecyclerAdapter<MenusInfo> adapter;
    /**
     * Set to true when the last news result held two or more items; onResume restarts scrolling
     * only then.
     */
    private boolean flagTurning = false;

    /**
     * The presenter object is not kept here. mPresenter is filled only if that constructor calls
     * setPresenter on this fragment.
     */
    public StaffActListFragment() {
        new StaffActListPresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.staffactlist_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // The fragment instance survives configuration changes, so fields such as mPresenter and
        // flagTurning are kept while the views are rebuilt.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView installs the adapter that initAdapter creates, and initData may
        // call setInfo, which fills that adapter. Any exception stops the remaining steps and is
        // only printed.
        try {
            initAdapter();
            initView();
            initAction();
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initData() {
        String stre = String.valueOf(SPUtils.get(getContext(),SP_SRTOREINFO,""));
        HrMenusInfoV2 infoV2 = GSONUtils.fromJson(stre, HrMenusInfoV2.class);
        // Attendance times are always fetched; only the profile summary is cached.
        mPresenter.getHrMenusKQTimeV2(user.getAccountMobile());
        // With a cached copy, today's date is read as an integer and compared with the cached
        // update time after its dashes are removed, so both compare as plain numbers. A later day
        // refetches with the cached time, and the same day shows the cache. Without a cache, a
        // fixed early date is sent as the last update time.
        if(infoV2!=null) {
            //本地数据缓存有
            if(Integer.parseInt(DateUtils.getCurrenTime(DateUtils.F8))>Integer.parseInt(infoV2.getUpDateTime().replace("-",""))){//当前日期晚于上次更新日期时重新获取
                mPresenter.getHrMenusInfoV2(user.getAccountMobile(),infoV2.getUpDateTime());
            }else{
                String stresss = String.valueOf(SPUtils.get(getContext(),SP_SRTOREINFO,""));
                HrMenusInfoV2 info = GSONUtils.fromJson(stresss, HrMenusInfoV2.class);
                setInfo(info);
            }
        }else{
            //本地数据缓存没有
            mPresenter.getHrMenusInfoV2(user.getAccountMobile(),"2016-01-01");
        }
        // News items for the banner are requested on every start, cached or not.
        mPresenter.getAPPHrNews(user.getAccountMobile());
    }

    private void initView() throws Exception {
        // Shows four icons per row; the two decorations of size 1 draw gray lines between rows and
        // between columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        rvIcon.setLayoutManager(layoutManager);
        VerticalItemDecoration vDecoration = new VerticalItemDecoration.Builder(getActivity())
                .size(1).colorResId(R.color.gray_theme).build();
        rvIcon.addItemDecoration(vDecoration);
        HorizontalItemDecoration hDecoration = new HorizontalItemDecoration.Builder(getActivity())
                .size(1).colorResId(R.color.gray_theme).build();
        rvIcon.addItemDecoration(hDecoration);
        rvIcon.setAdapter(adapter);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // measuring itself again.
        rvIcon.setHasFixedSize(true);
        rvIcon.setItemAnimator(new DefaultItemAnimator());

        //修改convenientBanner的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convenientBanner.getLayoutParams();
        float width=0,heigh=0;
        width= ScreenUtils.getScreenWidth(getActivity());
        // The banner height is one sixth of the screen width, e.g. 1080 px wide gives 180 px tall.
        // The cast to LinearLayout.LayoutParams requires the banner's parent to be a LinearLayout.
        heigh=width/6*1;
        params.height=(int)heigh;
        convenientBanner.setLayoutParams(params);
        convenientBanner.requestLayout();

    }

    private void initAdapter() throws Exception {
        // Each icon cell shows a title and an image, and a tap opens the item's pages value
        // through IntentUtils.startSchemeIntent.
        adapter = new RecyclerAdapter<MenusInfo>(getActivity(),new int[]{R.layout.staff_adp}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MenusInfo info) {
                helper.setText(R.id.tv_title, info.getTitle())
                        .setImageUrl(R.id.iv_pic,info.getImg())
                        .getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startSchemeIntent(StaffActListFragment.this.getContext(),info.getPages());
                    }
                });
                //使用Tag传入数据
                helper.getItemView().setTag("hello world");
            }
        };
    }

    /**
     * 页面恢复时执行
     */
    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll every 5000 ms resumes only if the last news result turned it on; looping is
        // enabled either way.
        mPresenter.start();
        if(flagTurning){
            convenientBanner.startTurning(5000);
        }
        convenientBanner.setCanLoop(true);
    }

    /**
     * 视图销毁时对View解绑
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. With setRetainInstance the fragment outlives its views, so
        // they must not be used after this.
        ButterKnife.unbind(this);
    }

    public static StaffActListFragment newInstance() {
        return new StaffActListFragment();
    }

    /**
     * 在这里绑定事件
     */
    private void initAction() throws Exception {
    }

    @Override
    public void setPresenter(@NonNull StaffActListContract.Presenter presenter) {
        // Guava rejects a null presenter here with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }


    @Override
    public void setGetAPPHrNewsResult(final List<MenusInfo> array) {
        // A null list or a single item turns auto-scroll off, and two or more items turn it on. An
        // empty list leaves flagTurning as it was. The banner container is made visible in every
        // case except the empty list.
        if(array!=null&&array.size()!=1){
            if(array!=null&&array.size()!=0) {
                flagTurning = true;
                llMain.setVisibility(View.VISIBLE);//设置显示滚动条
            }
        }else{
            flagTurning = false;
            llMain.setVisibility(View.VISIBLE);//设置显示滚动条
        }
        // The banner shows only the image URLs, so a null list gives an empty banner.
        List<String> strArray = new ArrayList<String>();
        if(array!=null) {
            for(MenusInfo temp:array){
                strArray.add(temp.getImg());
            }
        }
        //网络加载例子
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>(){
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, strArray)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // position indexes the original list, whose order matches
                                // strArray.
                                IntentUtils.startSchemeIntent(getActivity(),array.get(position).getPages());
                            }
                        }
                );
        if(flagTurning) {
            convenientBanner.startTurning(5000);//开始滚动，参数为时间间隔
        }

    }

    /**
     * 设置考勤时间
     * @param result
     */
    @Override
    public void setGetHrMenusKQTimeV2Result(HrMenusKQTimeV2 result) {
        tvShangbanshijian.setText(result.getFirstTime());
        tvXiabanshijian.setText(result.getLastTime());
    }

    @Override
    public void setGetHrMenusInfoV2Result(HrMenusInfoV2 result) {
        // Only fresh data (updateFlag true) overwrites the cache. Either way the screen is filled
        // from the JSON read back from shared preferences, so an empty success shows the last
        // stored summary again.
        HrMenusInfoV2 infoV2 = new HrMenusInfoV2();
        if(result.isUpdateFlag()){
            //更新数据
            SPUtils.put(getContext(),SP_SRTOREINFO,GSONUtils.toJson(result));
        }
        String stre = String.valueOf(SPUtils.get(getContext(),SP_SRTOREINFO,""));
        infoV2 = GSONUtils.fromJson(stre, HrMenusInfoV2.class);
        setInfo(infoV2);
    }
    /**
     * 设置控件值
     * @param infoV2
     */
    private void setInfo(final HrMenusInfoV2 infoV2) {
        // Fills every profile widget from one summary. It is called with the cached copy in
        // initData and after each profile result.
        tvJifen.setText(infoV2.getScores());
        ImageLoader.getInstance().displayImage(infoV2.getImg(), ivHeader);
        tvUsername.setText(infoV2.getHrName()+"-"+infoV2.getHrGH());
        tvZhiwei.setText(infoV2.getHrDepName()+"-"+infoV2.getHrTitleIdName());

        // Each count is shown under its Chinese label, on a second line.
        tvKaoqin.setText("考勤\n"+infoV2.getNormalDays());
        tvChidao.setText("迟到\n"+infoV2.getChiDaoMin());
        tvZaotui.setText("早退\n"+infoV2.getZaoTuiMin());
        tvChuchai.setText("出差\n"+infoV2.getChuChuaiDays());
        tvPeixun.setText("培训\n"+infoV2.getPeiXunDays());
        tvXiuxi.setText("休息\n"+infoV2.getRestDays());
        // The course name and its link are used only when both the current class and its name are
        // present; a tap opens KCUrl through IntentUtils.
        if(infoV2.getCurrentClass()!=null&&infoV2.getCurrentClass().getKCName()!=null) {
            tvKecheng.setText(infoV2.getCurrentClass().getKCName());
            tvKecheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startSchemeIntent(getContext(), infoV2.getCurrentClass().getKCUrl());
                }
            });
        }else{
            tvKecheng.setText("无课程信息");
        }

        // Menu icons from the summary are added to the grid's adapter each time setInfo runs.
        adapter.addAll(infoV2.getLiMenusInfo1());

    }


}
