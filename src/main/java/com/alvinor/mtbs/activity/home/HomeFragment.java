/*
 * Builds the home screen content. It inflates ydmdfrag_home, binds two clickable layouts,
 * registers the current user's id as the JPush alias when a user is set, and fills five frames
 * with child fragments. Each child is reused if the child fragment manager already holds it;
 * otherwise a new one is created. All five are then placed in one transaction, and presenters are
 * attached to three of them. Tapping the left layout opens CaptureActivity, and the alias result
 * is shown as a toast.
 */
package com.alvinor.mtbs.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.home.banner.HomeFragment_Banner;
import com.alvinor.mtbs.activity.home.banner.HomePresenter_Banner;
import com.alvinor.mtbs.activity.home.center.HomeFragment_Center;
import com.alvinor.mtbs.activity.home.center.HomePresenter_Center;
import com.alvinor.mtbs.activity.home.fliperview.HomeFliperFragment;
import com.alvinor.mtbs.activity.home.icon.HomeFragment_Icon;
import com.alvinor.mtbs.activity.home.icon.HomePresenter_Icon;
import com.alvinor.mtbs.activity.home.newrecommend.NewRecommendFragment;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.util.AppToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HomeFragment extends BaseFragment {

    @Bind(R.id.left_layout)
    LinearLayout leftLayout;
    @Bind(R.id.center_layout)
    LinearLayout centerLayout;

    /**
     * These are kept as fields so findFragment can check whether each child is already added and
     * hand three of them to presenters.
     */
    private HomeFragment_Icon mHomeFragmentIcon;
    private HomeFragment_Banner mHomeFragmentBanner;
    private HomeFragment_Center mHomeFragmentCenter;
    private NewRecommendFragment mHomeNewRecommendFragment;
    private HomeFliperFragment mHomeFliperFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.ydmdfrag_home, container, false);
        ButterKnife.bind(this, fragView);
        // user comes from BaseFragment, and without it no alias is set. The int userId is
        // converted to a string for the alias.
        if (user != null) {
            JPushInterface.setAlias(getActivity(), Integer.toString(user.userId), mTagsCallback);
        }
        // This runs after ButterKnife.bind, because initAction sets listeners on leftLayout and
        // centerLayout, which must already be bound.
        findFragment();
        initAction();
        return fragView;
    }

    private void initAction() {
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(),CaptureActivity.class);
            }
        });
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> paramsMap = new HashMap<>();

            }
        });

    }

    private void findFragment() {
        //find fragment
        mHomeFragmentIcon = (HomeFragment_Icon) getChildFragmentManager().findFragmentById(R.id.frame1);
        // findFragmentById returns a child the child fragment manager still holds, for example
        // after this fragment's view is recreated. A new instance is made only when none is found.
        if (mHomeFragmentIcon == null) {
            mHomeFragmentIcon = HomeFragment_Icon.newInstance();
        }
        mHomeFragmentBanner = (HomeFragment_Banner) getChildFragmentManager().findFragmentById(R.id.frame4);
        if (mHomeFragmentBanner == null) {
            mHomeFragmentBanner = HomeFragment_Banner.newInstance();
        }
        mHomeFragmentCenter = (HomeFragment_Center) getChildFragmentManager().findFragmentById(R.id.frame5);
        if (mHomeFragmentCenter == null) {
            mHomeFragmentCenter = HomeFragment_Center.newInstance();
        }

        mHomeNewRecommendFragment = (NewRecommendFragment) getChildFragmentManager().findFragmentById(R.id.frame3);
        if (mHomeNewRecommendFragment == null) {
            mHomeNewRecommendFragment = NewRecommendFragment.newInstance();
        }

        mHomeFliperFragment = (HomeFliperFragment) getChildFragmentManager().findFragmentById(R.id.frame2);
        if (mHomeFliperFragment == null) {
            mHomeFliperFragment = HomeFliperFragment.newInstance();
        }

        // Adds through getChildFragmentManager, and to the back stack, so back can pop this whole
        // set of replacements; skipped when every child is already added.
        if (!mHomeFragmentIcon.isAdded() || !mHomeNewRecommendFragment.isAdded()
                || !mHomeFragmentBanner.isAdded() || !mHomeFragmentCenter.isAdded()
                || !mHomeFliperFragment.isAdded()) {
            // The five replaces share one transaction, so they are applied together. Each frame id
            // gets its own child.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.frame1, mHomeFragmentIcon);
            ft.replace(R.id.frame3, mHomeNewRecommendFragment);
            ft.replace(R.id.frame4, mHomeFragmentBanner);
            ft.replace(R.id.frame5, mHomeFragmentCenter);
            ft.replace(R.id.frame2, mHomeFliperFragment);

            ft.addToBackStack(null);
            // commit is asynchronous, so the children are attached later on the main thread, not
            // by the time the presenters below are created.
            ft.commit();
        }

        // Create the presenter
        new HomePresenter_Icon(mHomeFragmentIcon);
        // Presenters are created on every call, even for reused children. Only three of the five
        // children get one, and this fragment keeps no reference to them.
        new HomePresenter_Center(mHomeFragmentCenter);
        new HomePresenter_Banner(mHomeFragmentBanner);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls leftLayout and centerLayout, so the fragment
        // does not keep the old views.
        ButterKnife.unbind(this);
    }
    /**
     * 创建 HomeFragment 实例
     *
     * @return HomeFragment
     */
    public static HomeFragment onNewInstance() {
        return
                new HomeFragment();
    }

    /**
     * Turns the JPush alias result into a message: code 0 is success, 6002 is a timeout, and any
     * other code is reported raw. For example, code 6011 gives "Failed with errorCode = 6011".
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            // Every outcome, including success, is shown as a short toast.
            AppToast.toastShortMessage(getActivity(),logs);
        }

    };
}
