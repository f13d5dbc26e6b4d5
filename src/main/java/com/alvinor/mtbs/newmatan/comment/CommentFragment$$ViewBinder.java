/*
 * Lets ButterKnife fill the comment screen's three view fields from the inflated layout and clear
 * them again. bind looks up each required view by id and casts it to the field's type. unbind
 * nulls the same fields.
 */
package com.alvinor.mtbs.newmatan.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted field text
        // goes into that error message.
        view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
        target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
        view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
        target.btnComment = finder.castView(view, R.id.btn_comment, "field 'btnComment'");
        view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
        target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    }

    @Override
    public void unbind(T target) {
        // Called through ButterKnife.unbind in onDestroyView, so the fragment holds no views after
        // they are destroyed.
        target.rlMain = null;
        target.btnComment = null;
        target.rvComment = null;
    }
}
