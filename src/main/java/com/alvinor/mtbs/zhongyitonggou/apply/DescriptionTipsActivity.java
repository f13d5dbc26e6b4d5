package com.alvinor.mtbs.zhongyitonggou.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.alvinor.mtbs.newmatan.utils.T;
import com.alvinor.mtbs.zhongyitonggou.apply.product.ApplyProductActivity;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;

/**
 * 温馨提示: the tips given in "tiplist"; a tip is added from the text field and removed with its
 * delete word; the list goes back under "tiplist" with ApplyProductActivity.RESPOND_TIPS.
 */
public class DescriptionTipsActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView rvContent;
    private EditText etTip;
    private TextView tvAdd;
    private Button submit;

    private final ArrayList<String> tips = new ArrayList<>();
    private RecyclerAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_descriptiontips);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        etTip = (EditText) findViewById(R.id.et_tip);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        submit = (Button) findViewById(R.id.submit);
        toolbar.setTitle("温馨提示");
        setSupportActionBar(toolbar);
        initBack();
        ArrayList<String> given = getIntent().getStringArrayListExtra("tiplist");
        if (given != null) {
            tips.addAll(given);
        }
        adapter = new RecyclerAdapter<String>(this, new int[]{R.layout.zytg_adp_descriptiontip}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, final String item) {
                helper.setText(R.id.tv_tip, item);
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tips.remove(helper.getAdapterPosition());
                        adapter.replaceAll(tips);
                    }
                });
            }
        };
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        adapter.replaceAll(tips);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tip = etTip.getText().toString().trim();
                if (TextUtils.isEmpty(tip)) {
                    T.showShort(DescriptionTipsActivity.this, "请输入提示内容");
                    return;
                }
                tips.add(tip);
                adapter.replaceAll(tips);
                etTip.setText("");
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("tiplist", new ArrayList<>(tips));
                setResult(ApplyProductActivity.RESPOND_TIPS, data);
                finish();
            }
        });
    }
}
