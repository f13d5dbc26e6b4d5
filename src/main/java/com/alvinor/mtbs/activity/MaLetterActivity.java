/*
 * Grid of 20 message categories generated locally, with no network call. Each name is a resource
 * string followed by its index 0 to 19. Tapping any cell opens MaLetterClassifyActivity with no
 * extras, so the chosen cell is not passed on. The action text is styled, but no click handler is
 * set here.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.MaLetterAdapter;
import com.alvinor.mtbs.bean.MEMaXinType;

import java.util.ArrayList;
import java.util.List;

public class MaLetterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridview;
    private List<MEMaXinType> list;
    private MaLetterAdapter adapter;
    private MEMaXinType lettle_info;
    private TextView action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ma_lettle);
        initTitle(getResources().getString(R.string.ma_letter));
        initBack();
        initAction();
        initListView();
        load();
    }

    @Override
    protected void refeshData() throws Exception {

    }

    private void initAction() {
        action = (TextView) findViewById(R.id.action);
        action.setText(getResources().getString(R.string.release));
        action.setTextColor(getResources().getColor(R.color.bule_57));
    }

    private void initListView() {
        gridview = (GridView) findViewById(R.id.ma_letter_grid);
        list = new ArrayList<MEMaXinType>();
        adapter = new MaLetterAdapter(this, list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
    }

    /**
     * Runs after the adapter already holds list, adding the items to that same list object.
     */
    private void load() {
        for (int i = 0; i < 20; i++) {
            lettle_info = new MEMaXinType();
            lettle_info.name = getResources().getString(R.string.ma_letter_classify) + i;
            list.add(lettle_info);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(mContext, MaLetterClassifyActivity.class);
        startActivity(intent);
    }
}
