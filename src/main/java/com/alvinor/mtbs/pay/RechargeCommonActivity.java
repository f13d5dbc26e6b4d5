package com.alvinor.mtbs.pay;

import android.os.Bundle;

import com.alvinor.mtbs.bean.ReceiveMoneyBean;
import com.alvinor.mtbs.pay.AES.AES;
import com.alvinor.mtbs.util.GSONUtils;

import java.nio.charset.Charset;

/**
 * 个人钱包 全返: 点击payurl后向门店付款. 链接带来金额(money)和收款门店账户(shopid)(另有全返类型strtypeid,
 * 付款不用它); 付款本身与扫带金额的收款码付款(RechargeActivity)相同, 这里把链接的参数作为收款码内容交给它
 */
public class RechargeCommonActivity extends RechargeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String money = getIntent().getStringExtra("money");
		String shopid = getIntent().getStringExtra("shopid");
		ReceiveMoneyBean code = new ReceiveMoneyBean(shopid, money);
		getIntent().putExtra("str", new AES().encrypt(GSONUtils.toJson(code).getBytes(Charset.forName("UTF-8"))));
		super.onCreate(savedInstanceState);
	}
}
