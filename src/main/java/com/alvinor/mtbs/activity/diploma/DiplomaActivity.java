package com.alvinor.mtbs.activity.diploma;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 描述:   毕业证Activity: 装载 DiplomaFragment, 毕业证编号由链接的 id 传来
 */
public class DiplomaActivity extends BaseAppCompatActivity {
    @Bind(R.id.contentFrame)
    FrameLayout contentFrame;

    public static final String INTANTNAME_DIPLOMA = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.x_common_notitle_act);
        ButterKnife.bind(this);
        try {
            DiplomaFragment diplomaFragment = (DiplomaFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            Bundle data = new Bundle();
            data.putString(INTANTNAME_DIPLOMA, getIntent().getStringExtra(INTANTNAME_DIPLOMA));
            if (diplomaFragment == null) {
                diplomaFragment = DiplomaFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        diplomaFragment, R.id.contentFrame);
            }
            diplomaFragment.setArguments(data);
            new DiplomaPresenter(diplomaFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
