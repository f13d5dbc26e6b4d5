/*
 * Wires NewMineActivity's header and menu views from its layout into the activity's fields, and
 * sends their clicks to the one onViewClicked handler. For each id, bind finds the required view
 * in source through the Finder, casts it to the field's declared type and stores it on the target.
 * It then attaches a debouncing listener that forwards the clicked view. Only tv_airvip is stored
 * without a listener here. unbind nulls every field that bind set, so after unbinding the activity
 * holds no references to these views.
 */
package com.alvinor.mtbs.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvinor.mtbs.R;

public class NewMineActivity$$ViewBinder<T extends com.alvinor.mtbs.activity.NewMineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each block reassigns it before casting and
    // attaching the listener, so the blocks must stay self-contained.
    View view;
    // The description string names both the field and the click method, so a missing id in the
    // layout reports exactly which binding failed instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
    // castView converts the found view to the field's type, here the custom circular image view
    // declared in the activity. A layout view of another type fails at this point rather than at
    // first use.
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    // A debouncing listener drops a second tap that arrives while the first is still being
    // handled. That keeps a double tap from launching the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every view forwards itself, so onViewClicked tells the entries apart only by
        // view.getId(); the id listed here must also appear in that method's switch.
        target.onViewClicked(p0);
      }
    });
    // Same find, cast and forward pattern as the header image; the member-label text view shares
    // the single click handler.
    view = finder.findRequiredView(source, R.id.tv_huiyuan, "field 'tvHuiyuan' and method 'onViewClicked'");
    target.tvHuiyuan = finder.castView(view, R.id.tv_huiyuan, "field 'tvHuiyuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // From here on each menu text view follows the identical three steps, differing only in the
    // resource id and the target field.
    view = finder.findRequiredView(source, R.id.tv_lingqukaquan, "field 'tvLingqukaquan' and method 'onViewClicked'");
    target.tvLingqukaquan = finder.castView(view, R.id.tv_lingqukaquan, "field 'tvLingqukaquan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huiyuanka, "field 'tvHuiyuanka' and method 'onViewClicked'");
    target.tvHuiyuanka = finder.castView(view, R.id.tv_huiyuanka, "field 'tvHuiyuanka'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jiangli, "field 'tvJiangli' and method 'onViewClicked'");
    target.tvJiangli = finder.castView(view, R.id.tv_jiangli, "field 'tvJiangli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qianbao, "field 'tvQianbao' and method 'onViewClicked'");
    target.tvQianbao = finder.castView(view, R.id.tv_qianbao, "field 'tvQianbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shoufukuan, "field 'tvShoufukuan' and method 'onViewClicked'");
    target.tvShoufukuan = finder.castView(view, R.id.tv_shoufukuan, "field 'tvShoufukuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wodedingdan, "field 'tvWodedingdan' and method 'onViewClicked'");
    target.tvWodedingdan = finder.castView(view, R.id.tv_wodedingdan, "field 'tvWodedingdan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shouhuodizhi, "field 'tvShouhuodizhi' and method 'onViewClicked'");
    target.tvShouhuodizhi = finder.castView(view, R.id.tv_shouhuodizhi, "field 'tvShouhuodizhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dashang, "field 'tvDashang' and method 'onViewClicked'");
    target.tvDashang = finder.castView(view, R.id.tv_dashang, "field 'tvDashang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_daiquerenzhifu, "field 'tvDaiquerenzhifu' and method 'onViewClicked'");
    target.tvDaiquerenzhifu = finder.castView(view, R.id.tv_daiquerenzhifu, "field 'tvDaiquerenzhifu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The two header icons (set and share) are image views, so castView checks them against
    // ImageView, not TextView.
    view = finder.findRequiredView(source, R.id.iv_userset, "field 'ivUserset' and method 'onViewClicked'");
    target.ivUserset = finder.castView(view, R.id.iv_userset, "field 'ivUserset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_usershare, "field 'ivUsershare' and method 'onViewClicked'");
    target.ivUsershare = finder.castView(view, R.id.iv_usershare, "field 'ivUsershare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This binding is a whole RelativeLayout row rather than a single widget, so a tap anywhere in
    // the row reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_newgay, "field 'rlNewgay' and method 'onViewClicked'");
    target.rlNewgay = finder.castView(view, R.id.rl_newgay, "field 'rlNewgay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable binding. Its id is routed in onViewClicked to the same page as rl_newgay.
    view = finder.findRequiredView(source, R.id.iv_theset, "field 'ivTheset' and method 'onViewClicked'");
    target.ivTheset = finder.castView(view, R.id.iv_theset, "field 'ivTheset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // tv_airvip gets a field but no listener here. The activity attaches its click handler in
    // setViewInfo once user info is known, because the target link comes from that data.
    view = finder.findRequiredView(source, R.id.tv_airvip, "field 'tvAirvip'");
    target.tvAirvip = finder.castView(view, R.id.tv_airvip, "field 'tvAirvip'");
  }

  /**
   * Clears exactly the eighteen fields bind assigned, in the same order. A field added to bind
   * must also be added here, or the activity keeps holding that view.
   */
  @Override
  public void unbind(T target) {
    target.ivHeader = null;
    target.tvHuiyuan = null;
    target.tvUsername = null;
    target.tvPhone = null;
    target.tvLingqukaquan = null;
    target.tvHuiyuanka = null;
    target.tvJiangli = null;
    target.tvQianbao = null;
    target.tvShoufukuan = null;
    target.tvWodedingdan = null;
    target.tvShouhuodizhi = null;
    target.tvDashang = null;
    target.tvDaiquerenzhifu = null;
    target.ivUserset = null;
    target.ivUsershare = null;
    target.rlNewgay = null;
    target.ivTheset = null;
    target.tvAirvip = null;
  }
}
