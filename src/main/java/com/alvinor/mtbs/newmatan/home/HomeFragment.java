/*
 * Home screen fragment that inflates its layout, then fills its containers with seven child
 * fragments: a search bar, three banners, two icon sections and recommended goods. For each child
 * it reuses the one already attached to the child fragment manager, or creates a new one. It then
 * builds a presenter for each one except the search bar. onCreateView then links the scroll view
 * to the recommended-goods fragment and asks its own presenter for the first page of icons. The
 * result comes back through setIcons into a recycler adapter.
 */
package com.alvinor.mtbs.newmatan.home;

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
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.IconInfo;
import com.alvinor.mtbs.newmatan.components.BottomNestScrollView;
import com.alvinor.mtbs.newmatan.home.banner.HomeFragment_Banner;
import com.alvinor.mtbs.newmatan.home.banner.HomePresenter_Banner;
import com.alvinor.mtbs.newmatan.home.icon.HomeFragment_Icon;
import com.alvinor.mtbs.newmatan.home.icon.HomePresenter_Icon;
import com.alvinor.mtbs.newmatan.home.icons.HomeFragment_Icons;
import com.alvinor.mtbs.newmatan.home.icons.HomePresenter_Icons;
import com.alvinor.mtbs.newmatan.home.recommendgoods.HomeFragment_RecommendGoods;
import com.alvinor.mtbs.newmatan.home.recommendgoods.HomePresenter_RecommendGoods;
import com.alvinor.mtbs.newmatan.home.searchbar.HomeFragment_SearchBar;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeContract.View{
    /*searchbar区块*/
    private HomeFragment_SearchBar searchBarFragment;
    /*广告栏区块*/
    private HomeFragment_Banner bannerFragment;
    /*广告栏区块*/
    private HomeFragment_Banner banner2Fragment;
    /*图标区块*/
    private HomeFragment_Icon iconFragment;

    /*广告栏区块*/
    private HomeFragment_Banner banner3Fragment;

    private HomeFragment_Icons iconsFragment;
    /*推荐商品区块*/
    private HomeFragment_RecommendGoods recommendGoodsFragment;


    /**
     * Parallel lists: the fragment at index i goes into the container whose id is at index i of
     * fragmentIds.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<Integer> fragmentIds = new ArrayList<>();
    @Bind(R.id.bannerFrame)
    FrameLayout bannerFrame;
    @Bind(R.id.recommendGoodsFrame)
    FrameLayout recommendGoodsFrame;
    @Bind(R.id.cl_home)
    CoordinatorLayout clHome;
    @Bind(R.id.ns_home)
    BottomNestScrollView mNsHome;

    private RecyclerAdapter<IconInfo> adapter;
    private List<IconInfo> mData = new ArrayList<>();
    /**
     * Page requested by initData; it stays at 1 because nothing in this class changes it.
     */
    private int pagenum=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_act, container, false);
        // Binding must come before initHome, because initAction reads mNsHome.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // The instance is retained across configuration changes, so fields outlive the view;
        // fragments and fragmentIds are rebuilt on each onCreateView.
        setRetainInstance(true);

        initHome();
        return view;
    }
    /**
     * The order matters: initAction needs recommendGoodsFragment from initFragment, and setIcons
     * (reached from initData) needs the adapter from initAdapter.
     */
    private void initHome() {
        // Any exception is printed and the remaining steps are skipped, so the view is still
        // returned, possibly half set up.
        try {
            initFragment();
            initAdapter();
            initAction();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the retained instance does not hold the old view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Nulls the private child fragment manager field after detach, so that a later
            // getChildFragmentManager call after reattaching builds a new manager rather than
            // reusing the old one. A missing field or access failure is rethrown as a
            // RuntimeException.
            Field f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
            f.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks each child up by container id first, so a recreated view reuses fragments the child
     * manager already holds instead of stacking duplicates.
     */
    private void initFragment() throws Exception {
        searchBarFragment = (HomeFragment_SearchBar) getChildFragmentManager()
                .findFragmentById(R.id.searchBarFrame);
        bannerFragment = (HomeFragment_Banner) getChildFragmentManager()
                .findFragmentById(R.id.bannerFrame);
        banner2Fragment = (HomeFragment_Banner) getChildFragmentManager()
                .findFragmentById(R.id.banner2Frame);
        iconFragment = (HomeFragment_Icon) getChildFragmentManager()
                .findFragmentById(R.id.iconFrame);
        banner3Fragment = (HomeFragment_Banner) getChildFragmentManager()
                .findFragmentById(R.id.banner3Frame);
        iconsFragment = (HomeFragment_Icons) getChildFragmentManager()
                .findFragmentById(R.id.icon3Frame);
        recommendGoodsFragment = (HomeFragment_RecommendGoods) getChildFragmentManager().findFragmentById(R.id.recommendGoodsFrame);


        if (bannerFragment == null) {
            bannerFragment = HomeFragment_Banner.newInstance();
        }
        if (banner2Fragment == null) {
            banner2Fragment = HomeFragment_Banner.newInstance();
        }

        if (banner3Fragment == null) {
            banner3Fragment = HomeFragment_Banner.newInstance();
        }
        if (recommendGoodsFragment == null) {
            recommendGoodsFragment = HomeFragment_RecommendGoods.newInstance();
        }
        if (searchBarFragment == null) {
            searchBarFragment = HomeFragment_SearchBar.newInstance();
        }
        if (iconFragment == null) {
            iconFragment = HomeFragment_Icon.newInstance();
        }
        if (iconsFragment == null) {
            iconsFragment = HomeFragment_Icons.newInstance();
        }


        // Cleared because the retained instance runs this again on each onCreateView; without it
        // both lists would grow and children would be added again.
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
        fragments.add(iconsFragment);
        fragmentIds.add(R.id.icon3Frame);

        ActivityUtils.addFragmentToActivity(getChildFragmentManager(), fragments, fragmentIds);

        Bundle datab = new Bundle();
        datab.putInt("intentname_type", 1);

        // Arguments are set only on fragments not yet added, because an active fragment does not
        // accept new arguments. The type values 1, 3 and 4 distinguish the three banner instances.
        if (!bannerFragment.isAdded()) {
            bannerFragment.setArguments(datab);
        }

        Bundle datab2 = new Bundle();
        datab2.putInt("intentname_type", 3);

        if (!banner2Fragment.isAdded()) {
            banner2Fragment.setArguments(datab2);
        }

        Bundle datab3 = new Bundle();
        datab3.putInt("intentname_type", 4);

        if (!banner3Fragment.isAdded()) {
            banner3Fragment.setArguments(datab3);
        }

        // New presenters are created on every pass, including for reused fragments. This class
        // keeps no reference to them; each constructor receives its fragment.
        new HomePresenter_Banner(bannerFragment);
        new HomePresenter_Banner(banner2Fragment);
        new HomePresenter_Banner(banner3Fragment);
        new HomePresenter_RecommendGoods(recommendGoodsFragment);
        new HomePresenter_Icon(iconFragment);
        new HomePresenter_Icons(iconsFragment);

    }

    private void initAdapter() throws Exception {
        // Each row uses the home_adp_goods layout and shows the icon's resource image; the adapter
        // is built over the mData field.
        adapter = new RecyclerAdapter<IconInfo>(getContext(), mData, new int[]{R.layout.home_adp_goods}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, IconInfo info) {
                helper.getAdapterPosition();
                helper.setImageResource(R.id.goods_image,info.getResId()).getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                helper.getItemView().setTag("hello world");
            }
        };
    }

    private void initAction() throws Exception {
        // The scroll view reports scroll changes to the recommended-goods fragment, so that
        // fragment must already exist, which initFragment guarantees.
        mNsHome.setISmartScrollChangedListener(recommendGoodsFragment);
    }


    private void initData() throws Exception {
        // mPresenter must have been set through setPresenter before the view is created; otherwise
        // this throws and initHome's catch swallows it.
        mPresenter.getIcons(pagenum);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Returning true consumes the settings item here; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //通过id来区分单机的菜单
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends the received items to the adapter; pagenum is not read, so each call adds to what is
     * already shown.
     */
    @Override
    public void setIcons(List<IconInfo> mData,int pagenum ) {

        adapter.addAll(mData);

    }

    ///////////////////////////
    //Presenter
    /////////////////////////
    private HomeContract.Presenter mPresenter;

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // A null presenter throws a NullPointerException immediately, rather than failing later in
        // initData.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        // Error display is delegated to ExceptionHandle, using the host activity and the scroll
        // view.
        ExceptionHandle.handleError(getActivity(), mNsHome, errorCode, errorMessage);

    }
}
