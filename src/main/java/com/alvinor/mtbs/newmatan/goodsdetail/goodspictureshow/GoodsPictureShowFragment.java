package com.alvinor.mtbs.newmatan.goodsdetail.goodspictureshow;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsInfoByMtApp;
import com.alvinor.mtbs.newmatan.bean.MsgGoodsImage;
import com.alvinor.mtbs.newmatan.constant.Constants;
import com.alvinor.mtbs.newmatan.photo.PhotoActivity;
import com.alvinor.mtbs.newmatan.scheme.ExceptionHandle;

import java.util.ArrayList;

/**
 * 商品介绍图片 (argument "goodsId"), one under the other; a tap opens them full screen at that one.
 */
public class GoodsPictureShowFragment extends BaseFragment implements GoodsPictureShowContract.View {

    @Bind(R.id.rv_icon)
    RecyclerView rvIcon;

    private GoodsPictureShowContract.Presenter mPresenter;
    private RecyclerAdapter<MsgGoodsImage> adapter;

    public GoodsPictureShowFragment() {
        new GoodsPictureShowPresenter(this);
    }

    public static GoodsPictureShowFragment newInstance() {
        return new GoodsPictureShowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodspictureshow_frg, container, false);
        ButterKnife.bind(this, view);
        adapter = new RecyclerAdapter<MsgGoodsImage>(getContext(), new int[]{R.layout.common_adp_siglepic_matchwrap}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, MsgGoodsImage item) {
                helper.setImageUrl(R.id.iv_pic, item.getBigImagePath());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> urls = new ArrayList<>();
                        for (MsgGoodsImage image : adapter.getAll()) {
                            urls.add(image.getBigImagePath());
                        }
                        Intent intent = new Intent(getActivity(), PhotoActivity.class);
                        intent.putStringArrayListExtra(Constants.JUMP_STRING, urls);
                        intent.putExtra(Constants.JUMP_STRING1, helper.getAdapterPosition());
                        startActivity(intent);
                    }
                });
            }
        };
        rvIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvIcon.setNestedScrollingEnabled(false);
        rvIcon.setAdapter(adapter);
        mPresenter.getGoodsDetailInfo(user.getUserId(), getArguments().getInt("goodsId"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(GoodsPictureShowContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorCode, String errorMessage) {
        ExceptionHandle.handleError(getContext(), rvIcon, errorCode, errorMessage);
    }

    @Override
    public void initView(MsgGoodsInfoByMtApp info) {
        if (rvIcon != null && info.getGoodsDetailImgs() != null) {
            adapter.replaceAll(info.getGoodsDetailImgs());
        }
    }
}
