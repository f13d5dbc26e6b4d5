/*
 * Hosts the home screen: it inflates one layout, binds four views, and fills six container frames
 * with child fragments (three banners, a search bar, an icon strip and recommended goods),
 * creating each only when the child fragment manager does not already hold one. The banner, icon
 * and recommended-goods children each get a presenter built in initFragment. Setup runs on every
 * onCreateView in a fixed order (fragments, adapter, scroll listener, then the icon request to
 * this fragment's own presenter), whose answer arrives in setIcons and is appended to the
 * adapter's list. Any exception during setup is printed and the remaining steps are skipped.
 */
package com.alvinor.mtbs.huangdou.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.IconInfo;
import com.alvinor.mtbs.huangdou.home.banner.HomeFragment_Banner;
import com.alvinor.mtbs.huangdou.home.banner.HomePresenter_Banner;
import com.alvinor.mtbs.huangdou.home.icon.HomeFragment_Icon;
import com.alvinor.mtbs.huangdou.home.icon.HomePresenter_Icon;
import com.alvinor.mtbs.huangdou.home.recommendgoods.HomeFragment_RecommendGoods;
import com.alvinor.mtbs.huangdou.home.recommendgoods.HomePresenter_RecommendGoods;
import com.alvinor.mtbs.huangdou.home.searchbar.HomeFragment_SearchBar;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.ActivityUtils;
import com.alvinor.mtbs.newmatan.components.BottomNestScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeContract.View{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.home_huangdou_act, container, false);
        // Binding must come before initHome, because initAction and showError read mNsHome.
        ButterKnife.bind(this, contentView);
        setHasOptionsMenu(true);
        // Retaining the instance keeps the field lists and child references across configuration
        // changes while the view itself is recreated and initHome runs again on it.
        setRetainInstance(true);
        initHome();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drop the child fragment manager so a detached fragment does not keep a stale one
        try {
            // The field is private in the support Fragment class, so it is reached by reflection;
            // a missing field or denied access is rethrown as an unchecked exception.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // mNsHome is passed to the error handler, and it is non-null only between the bind in
        // onCreateView and the unbind in onDestroyView.
        ExceptionHandle.handleError(getActivity(), mNsHome, errorCode, errorMessage);
    }

    private void initHome(){
        // The order matters: initAction needs recommendGoodsFragment from initFragment, and
        // initData leads to setIcons, which needs the adapter from initAdapter.
        try {
            initFragment();
            initAdapter();
            initAction();
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initFragment() throws Exception {
        // findFragmentById returns children already held by the child manager (for example after
        // the view is recreated), so those are reused and only the missing ones are created below.
        searchBarFragment = (HomeFragment_SearchBar)getChildFragmentManager().findFragmentById(R.id.searchBarFrame);
        bannerFragment = (HomeFragment_Banner)getChildFragmentManager().findFragmentById(R.id.bannerFrame);
        banner2Fragment = (HomeFragment_Banner)getChildFragmentManager().findFragmentById(R.id.banner2Frame);
        iconFragment = (HomeFragment_Icon)getChildFragmentManager().findFragmentById(R.id.iconFrame);
        banner3Fragment = (HomeFragment_Banner)getChildFragmentManager().findFragmentById(R.id.banner3Frame);
        recommendGoodsFragment = (HomeFragment_RecommendGoods)getChildFragmentManager().findFragmentById(R.id.recommendGoodsFrame);

        if (bannerFragment == null){
            bannerFragment = HomeFragment_Banner.newInstance();
        }
        if (banner2Fragment == null){
            banner2Fragment = HomeFragment_Banner.newInstance();
        }
        if (banner3Fragment == null){
            banner3Fragment = HomeFragment_Banner.newInstance();
        }
        if (recommendGoodsFragment == null){
            recommendGoodsFragment = HomeFragment_RecommendGoods.newInstance();
        }
        if (searchBarFragment == null){
            searchBarFragment = HomeFragment_SearchBar.newInstance();
        }
        if (iconFragment == null){
            iconFragment = HomeFragment_Icon.newInstance();
        }
        // Both lists are cleared first so repeated setups do not accumulate entries.
        fragments.clear();
        fragmentIds.clear();
        fragments.add(bannerFragment);
        fragmentIds.add(R.id.bannerFrame);
        fragments.add(banner2Fragment);
        fragmentIds.add(R.id.banner2Frame);
        fragments.add(banner3Fragment);
        fragmentIds.add(R.id.banner3Frame);
        fragments.add(searchBarFragment);
        fragmentIds.add(R.id.searchBarFrame);
        fragments.add(recommendGoodsFragment);
        fragmentIds.add(R.id.recommendGoodsFrame);
        fragments.add(iconFragment);
        fragmentIds.add(R.id.iconFrame);

        ActivityUtils.addFragmentToActivity(getChildFragmentManager(), fragments, fragmentIds);

        Bundle data = new Bundle();
        // Each banner gets its own intentname_type: 1 for bannerFrame, 3 for banner2Frame and 4
        // for banner3Frame. setArguments is skipped for fragments already added, since arguments
        // cannot be set on a fragment that is already active.
        data.putInt("intentname_type", 1);
        if (!bannerFragment.isAdded()) {
            bannerFragment.setArguments(data);
        }

        Bundle data2 = new Bundle();
        data2.putInt("intentname_type", 3);
        if (!banner2Fragment.isAdded()) {
            banner2Fragment.setArguments(data2);
        }

        Bundle data3 = new Bundle();
        data3.putInt("intentname_type", 4);
        if (!banner3Fragment.isAdded()) {
            banner3Fragment.setArguments(data3);
        }

        // These presenters are not kept in fields; each receives its fragment in the constructor,
        // as HomePresenter does with its view.
        new HomePresenter_Banner(bannerFragment);
        new HomePresenter_Banner(banner2Fragment);
        new HomePresenter_Banner(banner3Fragment);

        new HomePresenter_RecommendGoods(recommendGoodsFragment);

        new HomePresenter_Icon(iconFragment);
    }
    /**
     * Parallel lists: the fragment at index i goes into the container with the id at index i, e.g.
     * index 0 pairs bannerFragment with R.id.bannerFrame.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<Integer> fragmentIds = new ArrayList<>();

    private HomeFragment_Banner bannerFragment;
    private HomeFragment_Banner banner2Fragment;
    private HomeFragment_Banner banner3Fragment;
    private HomeFragment_Icon iconFragment;
    private HomeFragment_SearchBar searchBarFragment;
    private HomeFragment_RecommendGoods recommendGoodsFragment;


    /**
     * Backed by mData; setIcons appends incoming icons to it.
     */
    private RecyclerAdapter<IconInfo> adapter;
    private List<IconInfo> mData = new ArrayList<>();
    private void initAdapter() throws Exception{
        // Each row uses the home_huangdou_adp_goods layout and shows the item's drawable resource
        // in goods_image.
        adapter = new RecyclerAdapter<IconInfo>(getContext(),
                mData, new int[]{R.layout.home_huangdou_adp_goods}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final IconInfo item) {
                helper.getAdapterPosition();
                helper
                .setImageResource(R.id.goods_image, item.getResId())
                        .getItemView()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                helper.getItemView().setTag("hello world");
            }
        };
    }

    private void initAction() throws Exception{
        // The scroll view reports scroll changes to the recommended-goods fragment, which must
        // already be set by initFragment.
        mNsHome.setISmartScrollChangedListener(recommendGoodsFragment);
    }

    private void initData() throws Exception{
        // Requests the first page (pagenum starts at 1); the reply comes back through setIcons.
        mPresenter.getIcons(pagenum);
    }



    private int pagenum = 1;
    /**
     * Set through setPresenter; initData calls it, so a presenter has to be registered before
     * onCreateView runs initHome.
     */
    private HomeContract.Presenter mPresenter;
    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and nulled in
     * onDestroyView.
     */
    @Bind(R.id.bannerFrame)
    FrameLayout bannerFrame;
    @Bind(R.id.recommendGoodsFrame)
    FrameLayout recommendGoodsFrame;
    @Bind(R.id.cl_home)
    CoordinatorLayout clHome;
    @Bind(R.id.ns_home)
    BottomNestScrollView mNsHome;
    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setIcons(List<IconInfo> iconInfoList, int pagenum) {
        // Icons are appended, not swapped in, so each delivered page adds to the rows already
        // shown.
        adapter.addAll(iconInfoList);
    }
}
