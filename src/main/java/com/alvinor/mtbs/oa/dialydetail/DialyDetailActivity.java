package com.alvinor.mtbs.oa.dialydetail;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 写日志: hosts {@link DialyDetailFragment} for the template id extra, and for the written log's
 * id when an existing log is edited (none or -1 writes a new one).
 */
public class DialyDetailActivity extends BaseAppCompatActivity {

    public static final String INTANTNAME_TEMPLATEID = "templateid";
    public static final String INTANTNAME_FULLINID = "fullinid";
    /**
     * The recorded file's path, sent back by the recorder.
     */
    public static final String INTANTNAME_ATTACHPATH = "attachpath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_frame_notitle_act);
        DialyDetailFragment fragment = (DialyDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = DialyDetailFragment.newInstance();
            Bundle data = new Bundle();
            data.putInt(INTANTNAME_TEMPLATEID, getIntent().getIntExtra(INTANTNAME_TEMPLATEID, -1));
            data.putInt(INTANTNAME_FULLINID, getIntent().getIntExtra(INTANTNAME_FULLINID, -1));
            fragment.setArguments(data);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
