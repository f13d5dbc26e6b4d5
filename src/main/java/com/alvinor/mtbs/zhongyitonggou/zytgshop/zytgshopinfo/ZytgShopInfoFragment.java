/*
 * Shows one shop's details: a banner of shop images, name, address, rating, introduction, a
 * horizontal image list and a list of payment modes, with a product fragment as a child in frame2.
 * In onCreateView the adapters are built, attached to their lists, the presenter is created and
 * the @Bind fields are bound. In onActivityCreated the shop id is read from the arguments, the
 * child fragment is added, details are requested and the coupon button is wired.
 * setDetailShopResult fills the views and sets flagTurning, which onResume uses to restart the
 * banner's auto-scroll.
 */
package com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.controller.convenientbanner.NetworkImageHolderView;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.components.pacificadapter.VerticalItemDecoration;
import com.alvinor.mtbs.newmatan.photo.PhotoActivity;
import com.alvinor.mtbs.newmatan.scheme.Constants;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;
import com.alvinor.mtbs.newmatan.utils.IntentUtils;
import com.alvinor.mtbs.sweep.CaptureActivity;
import com.alvinor.mtbs.widget.RatingBar;
import com.alvinor.mtbs.zhongyitonggou.bean.ZYMsgShopInfo;
import com.alvinor.mtbs.zhongyitonggou.bean.ZyMsgGoodsImage;
import com.alvinor.mtbs.zhongyitonggou.couponget.CouponGetActivity;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.ZytgShopActivity;
import com.alvinor.mtbs.zhongyitonggou.zytgshop.zytgshopproduct.ZytgShopProductFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZytgShopInfoFragment extends BaseFragment implements ZytgShopIInfoContract.View {


    private ConvenientBanner mBanner;
    private TextView storeaddr, storename, storeintroduce;
    private RecyclerView mRecyclerView;
    private RecyclerView mPayRecyclerView;

    private ZytgShopProductFragment mProFragment;

    private RecyclerAdapter<ZyMsgGoodsImage> imageadapter;
    private RecyclerAdapter<String> payadapter;
    private int shopid;

    /**
     * True after a result whose image list has a size other than one. Stays false for a null list
     * or exactly one image.
     */
    private boolean flagTurning = false;

    private ZytgShopIInfoContract.Presenter mPresenter;


    @Bind(R.id.tv_phone)
    ImageView tvPhone;

    @Bind(R.id.tv_erweima)
    ImageView tvErweima;

    @Bind(R.id.tv_getyouhuiquan)
    TextView tvGetyouhuiquan;

    private RatingBar mRatingBar;

    public static ZytgShopInfoFragment newInstance() {
        return new ZytgShopInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.zytg_frag_shopinfo, container, false);

        // Must run before find, because find attaches imageadapter and payadapter to their
        // RecyclerViews. In the other order the lists would get null adapters.
        initAdapter();
        find(view);
        mPresenter = new ZytgShopInfoPresenter(this);
        // Fills tvPhone, tvErweima and tvGetyouhuiquan, which initAction and setDetailShopResult
        // use later.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Throws when the fragment was created without arguments. A missing "shopid" key reads as
        // 0.
        shopid = getArguments().getInt("shopid");

        mProFragment = (ZytgShopProductFragment) getChildFragmentManager().
                findFragmentById(R.id.frame2);
        // Reuses a child fragment already in frame2, with the arguments it was restored with, and
        // creates one only when none is found.
        if (mProFragment == null) {
            mProFragment = ZytgShopProductFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt(ZytgShopActivity.INTANTNAME_SHOPID, shopid);
            mProFragment.setArguments(bundle);
            ActivityUtils.addFragmentToActivity(getChildFragmentManager(), mProFragment, R.id.frame2);
        }

        // The details arrive asynchronously in setDetailShopResult.
        mPresenter.getDetailShop(user.getUserId(), shopid);
        initAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flagTurning) {
            // On each resume, restarts the banner's auto-scroll every 5000 ms, but only when the
            // last result allowed it.
            mBanner.startTurning(5000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the three ButterKnife fields are null.
        ButterKnife.unbind(this);
    }

    /**
     * 领取优惠券界面按钮监听
     */
    private void initAction() {

        tvGetyouhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> intentMap = new HashMap<>();
                // The shop id is passed as a string extra under "shopid".
                intentMap.put("shopid", "" + shopid);
                IntentUtils.startActivity(getContext(), CouponGetActivity.class, intentMap);
            }
        });
    }

    @Override
    public void setDetailShopResult(final ZYMsgShopInfo info) {


        // A value of 0 hides the coupon button, and any other value shows it.
        if (info.getIsCounpon() == 0) {
            tvGetyouhuiquan.setVisibility(View.GONE);
        } else {
            tvGetyouhuiquan.setVisibility(View.VISIBLE);
        }

        //打电话
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.startSchemeIntent(getContext(), "matansalon://mm.example/other/telephonecall?telephonenumber=" + info.getPhone());
            }
        });

        //跳转导航
        storeaddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentUtils.startSchemeIntent(getContext(), "matansalon://mm.example/mymap/routeplanning?address=" + info.getAddress());

            }
        });

        tvErweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getContext(), CaptureActivity.class);
            }
        });


        mRatingBar.setStar(info.getShopScore());
        storename.setText(info.getStoreName());
        storeaddr.setText(info.getAddress());
        // A null introduction shows the placeholder text, while an empty string is shown as is.
        if (info.getIntroduce() == null) {
            storeintroduce.setText("暂无简介");
        } else {
            storeintroduce.setText(info.getIntroduce());
        }


        // replaceAll swaps each adapter's whole content for the new lists.
        payadapter.replaceAll(info.getPayModeList());
        imageadapter.replaceAll(info.getImageList());
        // Example: an image list of 1 item sets false, and lists of 0 or 3 items set true. The
        // banner itself is filled from getShopImage, not this list.
        if (info.getImageList() == null || info.getImageList().size() == 1) {
            flagTurning = false;
        } else {
            flagTurning = true;
        }
        List<String> strArray = new ArrayList<String>();
        // Takes the small path of each shop image as a banner page.
        for(ZyMsgGoodsImage temp : info.getShopImage()){
            strArray.add(temp.getSmallImagePath());
        }
        mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, strArray)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });
        // Starts auto-scroll right away. onResume restarts it later from the same flag.
        if (flagTurning)
            mBanner.startTurning(5000);
    }


    @Override
    public void setPresenter(ZytgShopIInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String errorCode, String errorMessage) {

    }

    /**
     * Finds the plain views and sets up both horizontal lists. Expects initAdapter to have run
     * already.
     */
    void find(View view) {
        mBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        storeaddr = (TextView) view.findViewById(R.id.storeaddr);
        storename = (TextView) view.findViewById(R.id.storename);

        mRatingBar = (RatingBar) view.findViewById(R.id.storeratingbar);

        storeintroduce = (TextView) view.findViewById(R.id.storeintroduce);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Puts white gaps of size 5 between the images.
        mRecyclerView.addItemDecoration(new VerticalItemDecoration.Builder(getActivity())
                .colorResId(R.color.white).size(5).build());
        mRecyclerView.setAdapter(imageadapter);

        mPayRecyclerView = (RecyclerView) view.findViewById(R.id.payway);
        mPayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mPayRecyclerView.setAdapter(payadapter);

    }

    void initAdapter() {

        // Shows each image's small path. A click opens PhotoActivity with every image's big path
        // and the clicked position, so the viewer can page through the whole list.
        imageadapter = new RecyclerAdapter<ZyMsgGoodsImage>(getActivity(), new int[]{R.layout.zyitem_shopimage}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final ZyMsgGoodsImage item) {

                if (item != null) {
                    helper.setImageUrl(R.id.images, item.getSmallImagePath());
                    helper.setOnClickListener(R.id.images, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> strlist = new ArrayList<>();
                            // Collects the big path of every item in the adapter, not only the
                            // clicked one.
                            for (int i = 0; i < imageadapter.getAll().size(); i++) {
                                strlist.add(((ZyMsgGoodsImage) imageadapter.get(i)).getBigImagePath());
                            }
                            Intent intent = new Intent(getActivity(), PhotoActivity.class);
                            intent.putStringArrayListExtra(Constants.JUMP_STRING, strlist);
                            intent.putExtra(Constants.JUMP_STRING1, helper.getAdapterPosition());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        // Shows each payment mode string as the text of one item.
        payadapter = new RecyclerAdapter<String>(getActivity(), new int[]{R.layout.zyitem_shoppay}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, String item) {

                helper.setText(R.id.text, item);
            }
        };
    }


}
