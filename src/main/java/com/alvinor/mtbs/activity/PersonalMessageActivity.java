package com.alvinor.mtbs.activity;

/**
 * 添加个人信息 (应用内链接 page/adduserinfo: 我的页面的"设置"和新用户的"完善信息"):
 * 就是个人信息页 UpdateUserInfoActivity, 设置一次用户名, 查看或添加推荐人.
 */
public class PersonalMessageActivity extends UpdateUserInfoActivity {
}
