package com.alvinor.mtbs.oa.addtemplate;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.ActivityUtils;

/**
 * 创建/编辑模板: hosts {@link AddTemplateFragment}. The template id extra (an in-app link's
 * "templateid", or the id the log screen passes) picks the mode: none or -1 creates a new
 * template, any other id edits that one.
 */
public class AddTemplateActivity extends BaseAppCompatActivity {

    public static final String INTANTNAME_TEMPLATEID = "templateid";
    /**
     * The field the item editor sends back, a MsgTemplateDetail.
     */
    public static final String INTANTNAME_ITEMINFO = "iteminfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_frame_act);
        int templateId = getIntent().getIntExtra(INTANTNAME_TEMPLATEID, -1);
        initTitle_T(templateId == -1 ? "创建模板" : "编辑模板");
        initBack();
        AddTemplateFragment fragment = (AddTemplateFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = AddTemplateFragment.newInstance();
            Bundle data = new Bundle();
            data.putInt(INTANTNAME_TEMPLATEID, templateId);
            fragment.setArguments(data);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }
}
