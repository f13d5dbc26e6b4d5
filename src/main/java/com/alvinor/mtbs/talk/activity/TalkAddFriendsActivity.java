package com.alvinor.mtbs.talk.activity;

/**
 * 添加朋友: 与 TalkSearchFriendsActivity 是同一页面(按手机号查找、附近的人、手机通讯录、服务号),
 * 朋友圈右上角和站内链接 maliao/postmoments 以这个名字打开它
 */
public class TalkAddFriendsActivity extends TalkSearchFriendsActivity {
}
