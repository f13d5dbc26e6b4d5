package com.alvinor.mtbs.activity;

import com.alvinor.mtbs.R;
import com.alvinor.mtbs.common.CharConst;

/**
 * 个人中心 → 登录密码修改和绑定: 修改登录/支付密码、找回密码、绑定手机号等入口
 * (按钮类型 CharConst.PERSON_MODIFY_INTEGER_FLAG, 每个按钮打开它的应用内链接或网页)
 */
public class UserCenter_ModifyActivity extends UserCenter_AuthentActivity {

	public UserCenter_ModifyActivity() {
		super(R.layout.activity_usercenter_modify, R.string.usercenter_modify_title, CharConst.PERSON_MODIFY_INTEGER_FLAG);
	}
}
