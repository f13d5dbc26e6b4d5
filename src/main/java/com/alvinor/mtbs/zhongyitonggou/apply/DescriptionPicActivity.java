package com.alvinor.mtbs.zhongyitonggou.apply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import com.alvinor.mtbs.R;
import com.alvinor.mtbs.newmatan.base.BaseAppCompatActivity;
import com.dalsarix.adapter.RecyclerAdapter;
import com.dalsarix.adapter.RecyclerAdapterHelper;

import java.util.ArrayList;

/**
 * 图片描述 / 产品首图: the pictures given in "piclist"; a picture is added from the gallery and
 * removed with its delete word; the list goes back under "piclist" with the result code given in
 * "code", so one screen serves both the detail pictures and the head pictures.
 */
public class DescriptionPicActivity extends BaseAppCompatActivity {

    private static final int REQUEST_PICK = 0x10;

    private Toolbar toolbar;
    private RecyclerView rvContent;
    private TextView tvAdd;
    private Button submit;

    private final ArrayList<String> pics = new ArrayList<>();
    private RecyclerAdapter<String> adapter;
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zytg_act_descriptionpic);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvContent = (RecyclerView) findViewById(R.id.rv_content);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        submit = (Button) findViewById(R.id.submit);
        toolbar.setTitle("图片描述");
        setSupportActionBar(toolbar);
        initBack();
        code = getIntent().getIntExtra("code", RESULT_OK);
        ArrayList<String> given = getIntent().getStringArrayListExtra("piclist");
        if (given != null) {
            pics.addAll(given);
        }
        adapter = new RecyclerAdapter<String>(this, new int[]{R.layout.zytg_adp_descriptionpic}) {
            @Override
            protected void convert(final RecyclerAdapterHelper helper, String item) {
                helper.setImageUrl(R.id.iv_pic, item);
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pics.remove(helper.getAdapterPosition());
                        adapter.replaceAll(pics);
                    }
                });
            }
        };
        rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        rvContent.setAdapter(adapter);
        adapter.replaceAll(pics);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("piclist", new ArrayList<>(pics));
                setResult(code, data);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                pics.add(uri.toString());
                adapter.replaceAll(pics);
            }
        }
    }
}
