package com.alvinor.mtbs.newmatan.components.wxapi;

import android.app.Activity;

import com.alvinor.mtbs.bean.MsgShareDetail;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享: 以分享内容 (标题, 文字, 图片, 链接) 打开一键分享面板.
 */
public class ShareUtils {

    private final Activity mActivity;

    public ShareUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Nothing is shown when there is no share content.
     */
    public void showShareDialog(MsgShareDetail detail) {
        if (detail == null || mActivity == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(detail.getTitle());
        oks.setText(detail.getContent());
        oks.setImageUrl(detail.getDetailImageUrl());
        oks.setUrl(detail.getUrl());
        oks.show(mActivity);
    }
}
