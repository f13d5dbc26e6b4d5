/*
 * Shows an ad list as pages of three images in a ViewFlipper and opens each ad's app link on tap.
 * Building the fragment builds a HomeGroomPresenter, which registers itself back through
 * setPresenter. onCreateView inflates and binds the layout, onActivityCreated asks the presenter
 * for the list, and the presenter answers asynchronously through setGetBannerListByQueryResult.
 * The instance is retained, so the presenter outlives view recreation, while the bound views are
 * rebuilt and unbound each time.
 */
package com.alvinor.mtbs.activity.home.groom;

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

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.fragment.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgAdsInpage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.newmatan.utils.ScreenUtils;
import com.alvinor.mtbs.util.DensityUtil;

import java.util.List;

public class HomeGroomFragment extends BaseFragment implements HomeGroomContract.View {
    /**
     * Type id sent with every request from this fragment.
     */
    private final int TYPEID_RECOMMEND=57;
    private HomeGroomContract.Presenter mPresenter;
    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.first_apr)
    ViewFlipper firstApr;


    /**
     * The presenter's constructor calls setPresenter, so mPresenter is set here, before any
     * lifecycle callback. Without this, initView and onResume would find no presenter.
     */
    public HomeGroomFragment() {
        // Requires empty public constructor
        new HomeGroomPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homegroom_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Keeps this instance, and with it the presenter, across configuration changes. The view
        // is still destroyed and rebuilt, so onCreateView and onActivityCreated run again and
        // request the list again.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception thrown while starting the request is printed and swallowed, which leaves
        // the flipper empty.
        try {

            initView();

            initAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() throws Exception {


        // user is not declared here, so it comes from the superclass. Without a user, the request
        // sends a null verify value and userId -1, and the presenter reads -1 as "omit userId".
        if (user != null) {

            mPresenter.getBannerListByQuery(Constants.serialNumber, user.verify, user.userId,TYPEID_RECOMMEND);
        } else {

            mPresenter.getBannerListByQuery(Constants.serialNumber, null, -1,TYPEID_RECOMMEND);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // HomeGroomPresenter.start has an empty body; loading is started from initView instead.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; otherwise the retained fragment would keep references into the
        // old layout.
        ButterKnife.unbind(this);
    }

    public static HomeGroomFragment newInstance() {
        return new HomeGroomFragment();
    }
    private void initAction() throws Exception {
    }

    @Override
    public void setPresenter(@NonNull HomeGroomContract.Presenter presenter) {
        // Throws NullPointerException on null, so mPresenter is always set once construction
        // finishes.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {

    }

    @Override
    public void setGetBannerListByQueryResult(List<MsgAdsInpage> msgPicture) {
        mInflater = LayoutInflater.from(getActivity());
        // Builds one flipper page per three items, so the page count is the list size divided by
        // three, rounded up. For example, seven items give pages at i = 0, 3 and 6, and the last
        // page holds one image. An empty list adds no pages.
        for (int i = 0; i < msgPicture.size(); i+=3) {

            // Inflated without a parent, so the page takes the flipper's layout params when it is
            // added. The casts below require each image's parent in groom_flip to be a
            // LinearLayout.
            View view = mInflater.inflate(R.layout.groom_flip,null);
            ImageView iv_pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
            ImageView iv_pic2 = (ImageView) view.findViewById(R.id.iv_pic2);
            ImageView iv_pic3 = (ImageView) view.findViewById(R.id.iv_pic3);

            LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) iv_pic1.getLayoutParams();
            // Each tile is a third of the screen width less 20dp, and its height is 4/3 of that,
            // with integer division truncating at each step. For a 1080 px screen where 20dp is 60
            // px: (1080 - 60) / 3 = 340, * 4 = 1360, / 3 = 453 px.
            para1.height = (ScreenUtils.getScreenWidth(getActivity())-DensityUtil.dip2px(getActivity(),20))/3*4/3;
            iv_pic1.setLayoutParams(para1);

            LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) iv_pic2.getLayoutParams();
            para2.height = (ScreenUtils.getScreenWidth(getActivity())-DensityUtil.dip2px(getActivity(),20))/3*4/3;
            // The second and third tiles get a 5dp left gap, which separates the three images; the
            // first tile has none.
            para2.setMargins(DensityUtil.dip2px(getActivity(), 5),0,0,0);
            iv_pic2.setLayoutParams(para2);

            LinearLayout.LayoutParams para3 = (LinearLayout.LayoutParams) iv_pic3.getLayoutParams();
            para3.height = (ScreenUtils.getScreenWidth(getActivity())-DensityUtil.dip2px(getActivity(),20))/3*4/3;
            para3.setMargins(DensityUtil.dip2px(getActivity(), 5),0,0,0);
            iv_pic3.setLayoutParams(para3);

            // The first slot always has an item because i < size. The final locals let each click
            // listener capture its own item.
            final MsgAdsInpage item1 = msgPicture.get(i);
            ImageLoader.getInstance().displayImage(item1.getImg(),iv_pic1);
            iv_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getActivity is read at click time, so the link opens from whichever activity
                    // hosts the fragment then.
                    IntentUtils.startSchemeIntent(getActivity(),item1.getAppLink());
                }
            });
            // A slot past the end of the list gets no image and no click listener, and keeps
            // whatever its layout defines.
            if (i+1<msgPicture.size()) {
                final MsgAdsInpage item2 = msgPicture.get(i+1);
                ImageLoader.getInstance().displayImage(item2.getImg(),iv_pic2);
                iv_pic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.startSchemeIntent(getActivity(),item2.getAppLink());
                    }
                });
            }
            if (i+2<msgPicture.size()) {
                final MsgAdsInpage item3 = msgPicture.get(i+2);
                ImageLoader.getInstance().displayImage(item3.getImg(),iv_pic3);
                iv_pic3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.startSchemeIntent(getActivity(),item3.getAppLink());
                    }
                });
            }
            firstApr.addView(view);
        }

        if (msgPicture.size()>3){//不超过3张图片(只有一页)则不滑动
            // setAutoStart also starts flipping when the flipper is attached to a window. Pages
            // advance every 3000 ms and enter from the right.
            firstApr.setInAnimation(getActivity(), R.anim.in_right2left);
            firstApr.setOutAnimation(getActivity(), R.anim.out_right2left);
            firstApr.setAutoStart(true);
            firstApr.setFlipInterval(3000);
            firstApr.startFlipping();
        }
    }


}
