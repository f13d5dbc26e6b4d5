/*
 * Shows the order confirmation layout and nothing else; refeshData is empty, so a refresh changes
 * nothing here.
 */
package com.alvinor.mtbs.pay;

import android.os.Bundle;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.activity.BaseActivity;

public class OrderConfirmActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderconfirm);
		
	}

	@Override
	protected void refeshData() throws Exception {
		
	}

	
	
}
