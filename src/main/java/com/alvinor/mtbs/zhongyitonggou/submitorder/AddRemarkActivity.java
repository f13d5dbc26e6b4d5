/*
 * Lets the user type an order remark and hands it back to the calling screen as an activity
 * result. onCreate sets the layout before binding the fields, because binding looks the views up
 * in it. The submit button returns the text, while the toolbar's back arrow closes the screen
 * without setting a result.
 */
package com.alvinor.mtbs.zhongyitonggou.submitorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;

public class AddRemarkActivity extends BaseAppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_input)
    EditText mEtInput;
    @Bind(R.id.submit)
    Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_addremark);
        ButterKnife.bind(this);
        mToolbar.setTitle("添加备注");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input does nothing, so a blank remark is never returned and the screen
                // stays open.
                if(!TextUtils.isEmpty(mEtInput.getText())){
                    Intent intent1 = new Intent();
                    intent1.putExtra("remark",mEtInput.getText().toString());
                    // Result code 2 is what SubmitOrderActivity checks, along with its request
                    // code, before it copies the remark into its form.
                    setResult(SubmitOrderActivity.RESPOND_CODE,intent1);
                    getActivity().finish();
                }
            }
        });
    }
}
