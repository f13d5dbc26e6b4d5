/*
 * Connects DiplomaFragment's fields to the views in its inflated layout. bind finds each of the
 * eleven views by resource id and casts it to the declared field type, and unbind sets every one
 * of those fields back to null. The fragment calls both through ButterKnife.bind and
 * ButterKnife.unbind.
 */
package com.alvinor.mtbs.activity.diploma;

import android.view.View;

import butterknife.ButterKnife;

import com.alvinor.mtbs.R;

public class DiplomaFragment$$ViewBinder<T extends DiplomaFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the view to exist in source, throwing with the quoted field
   * name if it does not, and then casts it. A type mismatch between the layout and the field fails
   * in castView with the same name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_name_content, "field 'tvNameContent'");
    target.tvNameContent = finder.castView(view, R.id.tv_name_content, "field 'tvNameContent'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_id_number, "field 'tvIdNumber'");
    target.tvIdNumber = finder.castView(view, R.id.tv_id_number, "field 'tvIdNumber'");
    view = finder.findRequiredView(source, R.id.tv_certificate, "field 'tvCertificate'");
    target.tvCertificate = finder.castView(view, R.id.tv_certificate, "field 'tvCertificate'");
    view = finder.findRequiredView(source, R.id.tv_certificate_number, "field 'tvCertificateNumber'");
    target.tvCertificateNumber = finder.castView(view, R.id.tv_certificate_number, "field 'tvCertificateNumber'");
    view = finder.findRequiredView(source, R.id.rl_student_information, "field 'rlStudentInformation'");
    target.rlStudentInformation = finder.castView(view, R.id.rl_student_information, "field 'rlStudentInformation'");
    view = finder.findRequiredView(source, R.id.graduation_picture, "field 'graduationPicture'");
    target.graduationPicture = finder.castView(view, R.id.graduation_picture, "field 'graduationPicture'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.iv_backgroud, "field 'ivBackgroud'");
    target.ivBackgroud = finder.castView(view, R.id.iv_backgroud, "field 'ivBackgroud'");
    view = finder.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo'");
    target.llUserinfo = finder.castView(view, R.id.ll_userinfo, "field 'llUserinfo'");
  }

  /**
   * Runs from the fragment's onDestroyView, so the fields stop pointing at views of the destroyed
   * layout; any access after this sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNameContent = null;
    target.tvId = null;
    target.tvIdNumber = null;
    target.tvCertificate = null;
    target.tvCertificateNumber = null;
    target.rlStudentInformation = null;
    target.graduationPicture = null;
    target.flContent = null;
    target.ivBackgroud = null;
    target.llUserinfo = null;
  }
}
