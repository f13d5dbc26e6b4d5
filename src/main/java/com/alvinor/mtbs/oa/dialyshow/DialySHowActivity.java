package com.alvinor.mtbs.oa.dialyshow;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 日志详情: hosts {@link DialySHowFragment} for the written log whose id is the extra.
 */
public class DialySHowActivity extends BaseAppCompatActivity {

    public static final String INTANTNAME_FILLINID = "fillinid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_frame_notitle_act);
        DialySHowFragment fragment = (DialySHowFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = DialySHowFragment.newInstance();
            Bundle data = new Bundle();
            data.putInt(INTANTNAME_FILLINID, getIntent().getIntExtra(INTANTNAME_FILLINID, -1));
            fragment.setArguments(data);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
