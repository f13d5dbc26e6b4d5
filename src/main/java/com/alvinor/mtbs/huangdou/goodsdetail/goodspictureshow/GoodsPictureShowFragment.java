/*
 * Shows a goods item's detail images as a vertical list and opens PhotoActivity when an image is
 * tapped. Constructing the fragment creates its presenter, which calls setPresenter back, so
 * mPresenter is set before any lifecycle method runs. After the activity is created, the adapter
 * is built and attached, and the presenter is asked for info on the goodsId argument. The
 * presenter answers through initView, which adds the images, or through showError.
 */
package com.alvinor.mtbs.huangdou.goodsdetail.goodspictureshow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.orhanobut.logger.Logger;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsImage;
import com.alvinor.mtbs.huangdou.bean.MsgGoodsInfoByMtApp;
import com.alvinor.mtbs.huangdou.constant.Constants;
import com.alvinor.mtbs.huangdou.photo.PhotoActivity;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.S;

import java.util.ArrayList;

public class GoodsPictureShowFragment extends BaseFragment implements GoodsPictureShowContract.View {
    private GoodsPictureShowContract.Presenter mPresenter;
    private RecyclerAdapter<MsgGoodsImage> adapter;
    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;
    private int goodsId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodspictureshow_huangdou_frg, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Keeps this instance across configuration changes, so the presenter built in the
        // constructor is not recreated with the activity.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView attaches the adapter, so initAdapter must run first. Any
        // exception, such as a missing arguments bundle, is only printed and leaves the list
        // empty.
        try {
            initAdapter();//声明适配器
            initView();
            initAction();
            initData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initData() {
        // Throws if the fragment has no arguments bundle, since getArguments() then returns null;
        // a bundle without this key yields 0.
        goodsId = getArguments().getInt("goodsId");//获取参数
        mPresenter.getGoodsDetailInfo(user.getUserId(), goodsId);//获取商品介绍图片
    }

    private void initView() throws Exception {
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));//设置线性布局
        rvIcon.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's start has an empty body, so loading happens only in initData.
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the retained instance does not hold the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }

    public GoodsPictureShowFragment() {
        new GoodsPictureShowPresenter(this);
    }

    public static GoodsPictureShowFragment newInstance() {
        return new GoodsPictureShowFragment();
    }

    @Bind(R.id.ll_main)
    LinearLayout llMain;

    private void initAction() throws Exception {

    }

    private void initAdapter() throws Exception {
        // Each row uses a single-image layout; convert fills it with the item's big image and a
        // tap handler.
        adapter = new RecyclerAdapter<MsgGoodsImage>(getContext(), new int[]{R.layout.common_adp_siglepic_matchwrap}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, MsgGoodsImage item) {
                try {
                    helper.setImageUrl(R.id.iv_pic, item.getBigImagePath());//加载图片
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PhotoActivity.class);//跳转到图片浏览
                            ArrayList<String> urls=new ArrayList<>();
                            // The URL list is built from the adapter at click time and sent with
                            // the tapped row's position; for example, tapping the second of three
                            // images sends three URLs and position 1.
                            for (MsgGoodsImage mgi:adapter.getAll()
                                 ) {
                                urls.add(mgi.getBigImagePath());
                            }
                            intent.putStringArrayListExtra(Constants.JUMP_STRING, urls);//传递全部图片地址
                            intent.putExtra(Constants.JUMP_STRING1, helper.getAdapterPosition());//传递当前位置
                            startActivity(intent);//启动  跳转
                        }
                    });
                    helper.getItemView().setTag("hello world");
                } catch (Exception ex) {
                    Logger.e(ex, TAG);
                    ex.printStackTrace();
                }
            }
        };
    }

    @Override
    public void setPresenter(@NonNull GoodsPictureShowContract.Presenter presenter) {
        // Rejects null at once, because every later request goes through mPresenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        try {
            // Error display uses llMain as its anchor view; failures there are logged, not thrown.
            ExceptionHandle.handleError(getContext(),llMain,errorCode,errorMessage);
        } catch (Exception e) {
            Logger.e(e, TAG);
            e.printStackTrace();
        }
    }

    @Override
    public void initView(MsgGoodsInfoByMtApp info) {
        try {
            // If the image list is null, the size call throws and the exception is only logged, so
            // no images appear.
            if (info.getGoodsDetailImgs().size() >= 0) {
                adapter.addAll(info.getGoodsDetailImgs());
            } else {
                S.showShort(llMain, "没有更多记录了");
            }
        } catch (Exception ex) {
            Logger.e(ex, TAG);
            ex.printStackTrace();
        }
    }
}
