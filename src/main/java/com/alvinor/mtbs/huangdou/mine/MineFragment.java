package com.alvinor.mtbs.huangdou.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.huangdou.base.BaseFragment;
import com.alvinor.mtbs.huangdou.bean.MsgAdsInpage;
import com.alvinor.mtbs.huangdou.bean.MsgMenberInfo;
import com.alvinor.mtbs.huangdou.mine.header.MineContract_Header;
import com.alvinor.mtbs.huangdou.mine.header.MinePresenter_Header;
import com.alvinor.mtbs.huangdou.mine.icon.MineFragment_Icon;
import com.alvinor.mtbs.huangdou.mine.items.MineFragment_Items;
import com.alvinor.mtbs.huangdou.scheme.ExceptionHandle;
import com.alvinor.mtbs.huangdou.utils.IntentUtils;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;
import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人中心 tab of the points mall: the member's head picture, name, phone, level and points with
 * the header's buttons; below them the order and page icons and the list of items.
 */
public class MineFragment extends BaseFragment implements MineContract_Header.View {

    /**
     * The button group of the member page's header.
     */
    private static final int TYPE_HEADER_BUTTONS = 10;

    @Bind(R.id.ll_main)
    LinearLayout llMain;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.rv_buttons)
    RecyclerView rvButtons;

    private MineContract_Header.Presenter mPresenter;
    private RecyclerAdapter<MsgAdsInpage> buttons;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    public MineFragment() {
        new MinePresenter_Header(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_huangdou_frg, container, false);
        ButterKnife.bind(this, view);
        buttons = new RecyclerAdapter<MsgAdsInpage>(getContext(), new int[]{R.layout.mt_huangdou_item_mineicon}) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final MsgAdsInpage item) {
                helper.setText(R.id.text, item.getTitle());
                helper.setImageUrl(R.id.image, item.getImg());
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startSchemeIntent(getActivity(), item.getAppLink());
                    }
                });
            }
        };
        rvButtons.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvButtons.setAdapter(buttons);
        if (getChildFragmentManager().findFragmentById(R.id.iconFrame) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.iconFrame, MineFragment_Icon.newInstance())
                    .add(R.id.itemsFrame, MineFragment_Items.newInstance())
                    .commit();
        }
        if (user != null) {
            tvPhone.setText(user.getAccountMobile());
            mPresenter.getUserInfo(user.getUserId());
            mPresenter.getButtonByType(TYPE_HEADER_BUTTONS, user.getUserId());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(MineContract_Header.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String code, String msg) {
        ExceptionHandle.handleError(getContext(), llMain, code, msg);
    }

    @Override
    public void setUserInfoRes(MsgMenberInfo info) {
        if (tvName == null || info == null) {
            return;
        }
        tvName.setText(info.getNickName());
        tvPhone.setText(info.getAccountMobile());
        tvLevel.setText(info.getLevelName());
        tvIntegral.setText(getString(R.string.hd_integral, info.getIntegral()));
        if (info.getHeadImg() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(info.getHeadImg(), ivHead);
        }
    }

    @Override
    public void setButtonByType(List<MsgAdsInpage> resultBody) {
        if (buttons != null) {
            buttons.replaceAll(resultBody);
        }
    }
}
