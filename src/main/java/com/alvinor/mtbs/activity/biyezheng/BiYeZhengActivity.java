package com.alvinor.mtbs.activity.biyezheng;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 描述:   毕业证图片Activity: 装载 BiYeZhengFragment, 图片地址由链接的 strguid 传来
 */
public class BiYeZhengActivity extends BaseAppCompatActivity {
    @Bind(R.id.contentFrame)
    FrameLayout contentFrame;

    public static final String INTANTNAMR_STRGUID = "strguid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.x_common_notitle_act);
        ButterKnife.bind(this);
        try {
            BiYeZhengFragment biYeZhengFragment = (BiYeZhengFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            Bundle data = new Bundle();
            data.putString(INTANTNAMR_STRGUID, getIntent().getStringExtra(INTANTNAMR_STRGUID));
            if (biYeZhengFragment == null) {
                // the fragment makes its own presenter
                biYeZhengFragment = BiYeZhengFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        biYeZhengFragment, R.id.contentFrame);
            }
            biYeZhengFragment.setArguments(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
