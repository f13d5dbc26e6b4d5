package com.alvinor.mtbs.oa.readdaily;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.base.Preconditions;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.oa.readdaily.received.ReadDailyReceivedFragment;

/**
 * 看日志: two pages of logs, those the signed-in user received (log type 1, with the unread
 * filter) and those the user sent (log type 3).
 */
public class ReadDailyFragment extends BaseFragment implements ReadDailyContract.View {

    private final String[] mTitles = {"我收到的", "我发出的"};
    private final int[] mTypes = {1, 3};
    private ReadDailyContract.Presenter mPresenter;

    public static ReadDailyFragment newInstance() {
        return new ReadDailyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.readdaily_frg, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBack();
        ViewPager pager = (ViewPager) getView().findViewById(R.id.vp_readdaily);
        pager.setOffscreenPageLimit(mTitles.length);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ReadDailyReceivedFragment.newInstance(mTypes[position]);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        ((SlidingTabLayout) getView().findViewById(R.id.tl_readdaily)).setViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void setPresenter(@NonNull ReadDailyContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
