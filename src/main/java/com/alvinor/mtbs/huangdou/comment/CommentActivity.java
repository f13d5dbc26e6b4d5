package com.alvinor.mtbs.huangdou.comment;

import android.support.v4.app.Fragment;

/**
 * 评价 of the points mall (extras "orderid" and "expresssn"): the mall's comment screen holding the
 * points mall's comment form.
 */
public class CommentActivity extends com.alvinor.mtbs.newmatan.comment.CommentActivity {

    @Override
    protected Fragment newCommentFragment() {
        return CommentFragment.newInstance();
    }
}
