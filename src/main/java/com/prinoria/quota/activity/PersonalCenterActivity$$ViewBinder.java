/*
 * Connects PersonalCenterActivity's annotated fields to views found in its inflated layout and
 * sends clicks on nine of them to its onViewClicked. bind creates an InnerUnbinder, and that
 * object's constructor does every lookup at once. A missing required view stops binding at that
 * point. Each clickable view is also kept in a private field so unbind can detach its listener
 * later. unbind must run at most once: it nulls the activity's view fields, clears the listeners,
 * and then drops the target.
 */
package com.prinoria.quota.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.prinoria.quota.R;

/**
 * Generic over the activity type and holding no state of its own, so all per-binding state lives
 * in the InnerUnbinder it returns.
 */
public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ViewBinder<T> {

  /**
   * Each call returns a new InnerUnbinder, and that object is the only handle for undoing this
   * particular binding.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and every view that was given a click listener; target being null is
   * how unbind knows it has already run.
   */
  protected static class InnerUnbinder<T extends PersonalCenterActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these view fields keeps one clickable view found in the constructor, so unbind can
     * remove its listener without a second lookup.
     */
    private View view2131558540;

    private View view2131558614;

    private View view2131558615;

    private View view2131558616;

    private View view2131558621;

    private View view2131558619;

    private View view2131558640;

    private View view2131558611;

    private View view2131558613;

    /**
     * Lookups run in a fixed order against source, and the description string names the field and
     * method for the error raised when a required view is absent. target is final because the
     * anonymous listeners below capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The local view is reused for every clickable view: it is found once, cast into the
      // activity field, stored for unbind, and then given a listener.
      view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
      target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
      view2131558640 = view;
      // DebouncingOnClickListener calls doClick, which passes the clicked view on unchanged;
      // onViewClicked then tells the views apart by their id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handling are found and cast in one call and are not stored here,
      // because unbind has no listener to remove from them.
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
      target.ivCenterPhoto = finder.findRequiredViewAsType(source, R.id.iv_center_photo, "field 'ivCenterPhoto'", ImageView.class);
      target.tvCenterName = finder.findRequiredViewAsType(source, R.id.tv_center_name, "field 'tvCenterName'", TextView.class);
      target.llSupVIP = finder.findRequiredViewAsType(source, R.id.ll_supVIP, "field 'llSupVIP'", LinearLayout.class);
      target.tvMemberData = finder.findRequiredViewAsType(source, R.id.tv_member_data, "field 'tvMemberData'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_center_member, "field 'rlCenterMember' and method 'onViewClicked'");
      target.rlCenterMember = finder.castView(view, R.id.rl_center_member, "field 'rlCenterMember'");
      view2131558611 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_person_data, "field 'rlPersonData' and method 'onViewClicked'");
      target.rlPersonData = finder.castView(view, R.id.rl_person_data, "field 'rlPersonData'");
      view2131558613 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onViewClicked'");
      target.rlChangePassword = finder.castView(view, R.id.rl_change_password, "field 'rlChangePassword'");
      view2131558614 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
      target.rlAboutUs = finder.castView(view, R.id.rl_about_us, "field 'rlAboutUs'");
      view2131558615 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_opinion_feedback, "field 'rlOpinionFeedback' and method 'onViewClicked'");
      target.rlOpinionFeedback = finder.castView(view, R.id.rl_opinion_feedback, "field 'rlOpinionFeedback'");
      view2131558616 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_hhzj, "field 'rlHhzj' and method 'onViewClicked'");
      target.rlHhzj = finder.castView(view, R.id.rl_hhzj, "field 'rlHhzj'");
      view2131558621 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onViewClicked'");
      target.btnExitLogin = finder.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'");
      view2131558540 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvFeedbackNum = finder.findRequiredViewAsType(source, R.id.tv_feedback_num, "field 'tvFeedbackNum'", TextView.class);
      target.llFeedbackNum = finder.findRequiredViewAsType(source, R.id.ll_feedback_num, "field 'llFeedbackNum'", LinearLayout.class);
      target.tvCache = finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_cache, "field 'rlCache' and method 'onViewClicked'");
      target.rlCache = finder.castView(view, R.id.rl_cache, "field 'rlCache'");
      view2131558619 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    /**
     * Undoes the constructor in two passes: first the activity's view fields are nulled, then each
     * stored clickable view loses its listener and its reference here.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target null and throws, so each binding must be unbound exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.ivCenterPhoto = null;
      target.tvCenterName = null;
      target.llSupVIP = null;
      target.tvMemberData = null;
      target.rlCenterMember = null;
      target.rlPersonData = null;
      target.rlChangePassword = null;
      target.rlAboutUs = null;
      target.rlOpinionFeedback = null;
      target.rlHhzj = null;
      target.btnExitLogin = null;
      target.tvFeedbackNum = null;
      target.llFeedbackNum = null;
      target.tvCache = null;
      target.rlCache = null;

      // Setting the listener to null releases the anonymous listener, which holds a reference to
      // target.
      view2131558640.setOnClickListener(null);
      view2131558640 = null;
      view2131558611.setOnClickListener(null);
      view2131558611 = null;
      view2131558613.setOnClickListener(null);
      view2131558613 = null;
      view2131558614.setOnClickListener(null);
      view2131558614 = null;
      view2131558615.setOnClickListener(null);
      view2131558615 = null;
      view2131558616.setOnClickListener(null);
      view2131558616 = null;
      view2131558621.setOnClickListener(null);
      view2131558621 = null;
      view2131558540.setOnClickListener(null);
      view2131558540 = null;
      view2131558619.setOnClickListener(null);
      view2131558619 = null;

      // Clearing target last is what makes a repeated call fail the check at the top.
      this.target = null;
    }
  }
}
