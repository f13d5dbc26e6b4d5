/*
 * Shows two news lists on the home screen, each in a ViewFlipper that cycles through item cards,
 * with a two-tab bar picking which list is visible. The constructor creates the presenter, which
 * registers itself through setPresenter. Once the activity exists, initView requests both lists
 * and fills the tabs, and initAction wires the tab listener. The presenter later calls the two
 * result methods, which inflate one card per item into the matching flipper.
 */
package com.alvinor.mtbs.activity.home.fliperview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.bean.MsgNewInfor;
import com.alvinor.mtbs.bean.MsgNewInforMess;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.TabEntity;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;

import java.util.ArrayList;

public class HomeFliperFragment extends BaseFragment implements HomeFliperContract.View {
    /**
     * Bound in onCreateView and cleared in onDestroyView; all view fields below are null outside
     * that window.
     */
    @Bind(R.id.common_tab)
    CommonTabLayout commonTab;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.first_apr)
    ViewFlipper firstApr;
    @Bind(R.id.ll_message1)
    LinearLayout llMessage1;
    @Bind(R.id.title2)
    TextView title2;
    @Bind(R.id.second_apr)
    ViewFlipper secondApr;
    @Bind(R.id.ll_message2)
    LinearLayout llMessage2;
    @Bind(R.id.cvMain)
    LinearLayout cvMain;
    /**
     * Set by the presenter during this fragment's constructor, so it is non-null before any
     * lifecycle method runs.
     */
    private HomeFliperContract.Presenter mPresenter;

    private LayoutInflater mInflater;

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.homefliper_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // A retained instance survives configuration changes, so the constructor and its presenter
        // are not rerun on rotation; only the views are rebuilt.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initAction; if it throws, the tab listener is never set and the
        // exception is only printed.
        try {
            initView();
            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {
        // user comes from BaseFragment. When no user is present, verify is null and userId is -1,
        // and the presenter leaves userId out of the query. Both requests are asynchronous, so
        // their results may arrive in either order and after the tabs are set up.
        if(user != null) {
            mPresenter.getBannerListByQuery1(Constants.serialNumber, user.verify, user.userId);
            mPresenter.getBannerListByQuery4(Constants.serialNumber, user.verify, user.userId);
        }
        else {
            mPresenter.getBannerListByQuery1(Constants.serialNumber,null,-1);
            mPresenter.getBannerListByQuery4(Constants.serialNumber, null, -1);
        }
        // Tab order matters: position 0 pairs with llMessage1 and firstApr, and position 1 with
        // llMessage2 and secondApr, as onTabSelect assumes.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("新闻中心", 0, 0));
        tabEntities.add(new TabEntity("财经新闻", 0, 0));

        commonTab.setTabData(tabEntities);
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

    /**
     * Android recreates fragments through this public no-arg constructor, so the presenter is
     * wired on that path as well.
     */
    public HomeFliperFragment() {

        // the presenter registers itself through setPresenter
        new HomeFliperPresenter(this);
    }

    public static HomeFliperFragment newInstance() {
        return new HomeFliperFragment();
    }

    private void initAction() throws Exception {

        commonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    // Any position other than 0 selects the second list.
                    if (position == 0) {
                        llMessage1.setVisibility(View.VISIBLE);
                        llMessage2.setVisibility(View.GONE);
                    } else {
                        llMessage1.setVisibility(View.GONE);
                        llMessage2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void setPresenter(@NonNull HomeFliperContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {

    }

    @Override
    public void setGetBannerListByQueryResult1(MsgNewInfor result) {

        // Cards are appended to whatever the flipper already holds; nothing is removed first. An
        // exception thrown here, for instance after the views are unbound, is caught in the
        // presenter's response handler.
        title.setText(result.getMemuName());
        mInflater = LayoutInflater.from(getActivity());
        for (final MsgNewInforMess msgNewInforMess : result.getMess()) {
            // A null root means the card's XML root layout parameters are not applied; the flipper
            // supplies its own.
            android.view.View view = mInflater.inflate(R.layout.message_adp, null);
            ImageView iv2 = (ImageView) view.findViewById(R.id.img2);

            TextView message2 = (TextView) view.findViewById(R.id.message2);

            message2.setText(msgNewInforMess.getTitle());
            ImageLoader.getInstance().displayImage(msgNewInforMess.getFirstImage(), iv2);
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Each listener captures its own item, so a tap opens that item's URL.
                    IntentUtils.startSchemeIntent(getActivity(), msgNewInforMess.getUrl());
                }
            });
            firstApr.addView(view);
        }

        // With zero or one card nothing flips. With three cards at a 3000 ms interval, each card
        // shows for three seconds and the cycle repeats every nine. setAutoStart also restarts
        // flipping when the flipper is reattached to a window.
        if (result.getMess().size() > 1) {
            firstApr.setInAnimation(getActivity(), R.anim.in_right2left);
            firstApr.setOutAnimation(getActivity(), R.anim.out_right2left);
            firstApr.setAutoStart(true);
            firstApr.setFlipInterval(3000);
            firstApr.startFlipping();
        }
    }

    @Override
    public void setGetBannerListByQueryResult4(MsgNewInfor result) {
        // Same card, click and flipping rules as the first result method, but this one fills
        // title2 and secondApr, which the tab at position 1 shows.
        title2.setText(result.getMemuName());
        mInflater = LayoutInflater.from(getActivity());
        for (final MsgNewInforMess msgNewInforMess : result.getMess()) {
            android.view.View view = mInflater.inflate(R.layout.message_adp, null);
            ImageView iv2 = (ImageView) view.findViewById(R.id.img2);

            TextView message2 = (TextView) view.findViewById(R.id.message2);

            message2.setText(msgNewInforMess.getTitle());
            ImageLoader.getInstance().displayImage(msgNewInforMess.getFirstImage(), iv2);
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    IntentUtils.startSchemeIntent(getActivity(), msgNewInforMess.getUrl());
                }
            });
            secondApr.addView(view);
        }
        if (result.getMess().size() > 1) {
            secondApr.setInAnimation(getActivity(), R.anim.in_right2left);
            secondApr.setOutAnimation(getActivity(), R.anim.out_right2left);
            secondApr.setAutoStart(true);
            secondApr.setFlipInterval(3000);
            secondApr.startFlipping();
        }
    }
}
