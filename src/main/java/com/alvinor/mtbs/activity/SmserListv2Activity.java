package com.alvinor.mtbs.activity;

/**
 * 短信邀请 (邀请分享页打开的那一个): 与 SmserListActivity 相同, 邀请短信由 phone_content 传来
 */
public class SmserListv2Activity extends SmserListActivity {
}
