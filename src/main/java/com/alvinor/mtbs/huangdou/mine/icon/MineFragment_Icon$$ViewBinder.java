/*
 * Binds and releases the view fields of MineFragment_Icon. bind looks up each id inside source,
 * casts the view to the target field's declared type and assigns it. unbind sets the same eleven
 * fields back to null, so the fragment stops holding its destroyed views. The fragment reaches
 * this class through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.alvinor.mtbs.huangdou.mine.icon;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class MineFragment_Icon$$ViewBinder<T extends com.alvinor.mtbs.huangdou.mine.icon.MineFragment_Icon>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // inflated layout, so every id here must exist in that layout.
        view = finder.findRequiredView(source, R.id.daifukuan, "field 'daifukuan'");
        // castView checks the view against the field type, VerticalImageView here, and reports the
        // same description on a mismatch.
        target.daifukuan = finder.castView(view, R.id.daifukuan, "field 'daifukuan'");
        view = finder.findRequiredView(source, R.id.daishouhuo, "field 'daishouhuo'");
        target.daishouhuo = finder.castView(view, R.id.daishouhuo, "field 'daishouhuo'");
        view = finder.findRequiredView(source, R.id.daipinjia, "field 'daipinjia'");
        target.daipinjia = finder.castView(view, R.id.daipinjia, "field 'daipinjia'");
        view = finder.findRequiredView(source, R.id.tuihuanhuo, "field 'tuihuanhuo'");
        target.tuihuanhuo = finder.castView(view, R.id.tuihuanhuo, "field 'tuihuanhuo'");
        view = finder.findRequiredView(source, R.id.wodedingdan, "field 'wodedingdan'");
        target.wodedingdan = finder.castView(view, R.id.wodedingdan, "field 'wodedingdan'");
        view = finder.findRequiredView(source, R.id.xiaofeirizhi, "field 'xiaofeirizhi'");
        target.xiaofeirizhi = finder.castView(view, R.id.xiaofeirizhi, "field 'xiaofeirizhi'");
        view = finder.findRequiredView(source, R.id.shouhuodizhi, "field 'shouhuodizhi'");
        target.shouhuodizhi = finder.castView(view, R.id.shouhuodizhi, "field 'shouhuodizhi'");
        view = finder.findRequiredView(source, R.id.kefu, "field 'kefu'");
        target.kefu = finder.castView(view, R.id.kefu, "field 'kefu'");
        // ll_main binds to the field llMain, the CardView that the fragment later passes to
        // ExceptionHandle.handleError.
        view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
        target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
        view = finder.findRequiredView(source, R.id.wodeshoucang, "field 'wodeshoucang'");
        target.wodeshoucang = finder.castView(view, R.id.wodeshoucang, "field 'wodeshoucang'");
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    /**
     * Every field is null after this call, so code that touches the views must run between bind
     * and unbind.
     */
    @Override public void unbind(T target) {
        target.daifukuan = null;
        target.daishouhuo = null;
        target.daipinjia = null;
        target.tuihuanhuo = null;
        target.wodedingdan = null;
        target.xiaofeirizhi = null;
        target.shouhuodizhi = null;
        target.kefu = null;
        target.llMain = null;
        target.wodeshoucang = null;
        target.mRv = null;
    }
}
