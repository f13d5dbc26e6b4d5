package com.alvinor.mtbs.zhongyitonggou.exit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvinor.mtbs.newmatan.base.BaseFragment;

/**
 * "返回移动门店" 页: 页面本身是空的, 选中它时 MainActivity 回到 TabActivity 并关闭自己.
 */
public class ExitFragment extends BaseFragment {

    private static final String ARGUNAME_INDEX = "index";

    public static ExitFragment newInstance(int index) {
        ExitFragment fragment = new ExitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUNAME_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getContext());
    }
}
