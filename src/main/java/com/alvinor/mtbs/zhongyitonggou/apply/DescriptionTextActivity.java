package com.alvinor.mtbs.zhongyitonggou.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.zhongyitonggou.apply.product.ApplyProductActivity;

/**
 * 文字描述: edits the text given in "text" and hands it back under "text" with
 * ApplyProductActivity.RESPOND_TEXT.
 */
public class DescriptionTextActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;
    private EditText etText;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_descriptiontext);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etText = (EditText) findViewById(R.id.et_text);
        submit = (Button) findViewById(R.id.submit);
        toolbar.setTitle("文字描述");
        setSupportActionBar(toolbar);
        initBack();
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            etText.setText(text);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("text", etText.getText().toString().trim());
                setResult(ApplyProductActivity.RESPOND_TEXT, data);
                finish();
            }
        });
    }
}
