/*
 * Offers a single coin-balance row to pay with, built from the "payamt" extra, and returns the
 * user's pick to the caller. onCreate binds the views, wires the buttons, creates the adapter and
 * its backing list, and only then adds the row. No request is made, because the row is built
 * locally from the amount string. OK returns result code 1004 with the first checked row as JSON.
 * The close area finishes without setting a result.
 */
package com.alvinor.mtbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.adapter.Settlement_MajinAdapter;
import com.alvinor.mtbs.bean.MemberCardBind;
import com.alvinor.mtbs.common.SchemeUtil;
import com.alvinor.mtbs.common.UrlConst;
import com.alvinor.mtbs.util.GSONUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Settlement_MajinActivity extends BaseActivity {

	private static final String TAG = "Settlement_YouhuijuanActivity";
	private ListView majin_grid;
	private List<com.alvinor.mtbs.bean.MemberCardBind> list;
	public Settlement_MajinAdapter adapter;
	private Button majin_btn_addcards;
	private Button majin_btn_ok;
	private RelativeLayout rl_close;
	private String PayAmt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_majin);
		find();
		initAction();
		// initListView must run before loadData, because loadData adds its row through the adapter
		// that initListView creates.
		initListView();
		loadData();
	}

	private void find() {
		PayAmt=getIntent().getStringExtra("payamt");
		rl_close = (RelativeLayout) findViewById(R.id.rl_close);
		majin_btn_addcards = (Button) findViewById(R.id.majin_btn_addcards);
		majin_btn_ok = (Button) findViewById(R.id.majin_btn_ok);
	}

	private void initAction() {
		rl_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		majin_btn_addcards.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SchemeUtil.startSchemeIntent(mContext, UrlConst.URL_CHOOSESTORES);
			}
		});
		majin_btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stays null when no row is checked; the result then carries no majinInfo extra
				// but still uses code 1004.
				MemberCardBind majin = null;
				for(int i=0;i<list.size();i++){
					MemberCardBind memberCardBind=list.get(i);
					if(memberCardBind.isChecked()){
						majin=memberCardBind;
						break;
					}
				}
				Intent intent = new Intent();
				if(majin!=null){
					intent.putExtra("majinInfo", GSONUtils.toJson(majin));
				}
				setResult(1004, intent);
				finish();
			}
		});		

	}

	private void initListView() {
		majin_grid = (ListView) findViewById(R.id.majin_grid);
		list = new ArrayList<MemberCardBind>();
		adapter = new Settlement_MajinAdapter(this, list);
		majin_grid.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		DisplayMetrics dm = new DisplayMetrics();     
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// Stretches the window to the full display width and keeps its current height.
		getWindow().setLayout( dm.widthPixels,getWindow().getAttributes().height); 
		super.onResume();
	}

	@Override
	protected void refeshData() throws Exception {
	}

	private void loadData() {
		List<MemberCardBind> array = new ArrayList<MemberCardBind>();
		MemberCardBind majin=new MemberCardBind();
		majin.setAmt(getString(R.string.available_jinbi)+PayAmt);
		majin.setEnterpriseName(getString(R.string.matanjinbi));
		if(PayAmt!=null){
			// new BigDecimal throws NumberFormatException when the extra is not a plain decimal
			// string such as "12.50".
			majin.setUsableAmt(new BigDecimal(PayAmt));
			majin.setUsableAmtStr(getString(R.string.kedikoujinbi)+PayAmt);
		}else{
			majin.setUsableAmt(new BigDecimal("0.00"));
			majin.setUsableAmtStr(getString(R.string.kedikoujinbi));
		}
		array.add(majin);
		adapter.addAll(array);
	}

}
