package com.alvinor.mtbs.oa.edititem;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 添加字段: hosts {@link EditItemFragment}, which sends the new field back to the template
 * screen.
 */
public class EditItemActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_frame_act);
        initTitle_T("添加字段");
        initBack();
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    EditItemFragment.newInstance(), R.id.contentFrame);
        }
    }
}
