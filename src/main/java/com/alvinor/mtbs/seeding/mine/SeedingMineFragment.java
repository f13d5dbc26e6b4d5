package com.alvinor.mtbs.seeding.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseFragment;
import com.alvinor.mtbs.seeding.bean.UserData;
import com.alvinor.mtbs.util.ImageLoadOptions;

/**
 * 个人中心: the signed-in user's live-video profile.
 */
public class SeedingMineFragment extends BaseFragment implements SeedingMineContract.View {

    private SeedingMineContract.Presenter mPresenter;
    private ImageView mHead;
    private TextView mName;
    private TextView mId;
    private TextView mSignature;

    public static SeedingMineFragment newInstance() {
        return new SeedingMineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.seeding_mine_frg, container, false);
        ((TextView) root.findViewById(R.id.title)).setText(R.string.seeding_mine_title);
        mHead = (ImageView) root.findViewById(R.id.iv_head);
        mName = (TextView) root.findViewById(R.id.tv_nickname);
        mId = (TextView) root.findViewById(R.id.tv_userid);
        mSignature = (TextView) root.findViewById(R.id.tv_signature);
        new SeedingMinePresenter(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getUserInfoDtl(user == null ? null : user.userId);
    }

    @Override
    public void setGetUserInfoDtlResult(UserData mUser) {
        if (mUser == null || getView() == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(mUser.getHeadImg(), mHead, ImageLoadOptions.getRoundHeaderOptions(90));
        mName.setText(mUser.getNickName());
        mId.setText(getString(R.string.seeding_user_id, mUser.getUserId()));
        mSignature.setText(TextUtils.isEmpty(mUser.getSignature())
                ? getString(R.string.seeding_no_signature) : mUser.getSignature());
    }

    @Override
    public void setPresenter(@NonNull SeedingMineContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
