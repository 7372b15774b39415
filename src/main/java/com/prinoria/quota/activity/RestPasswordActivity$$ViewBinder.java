/*
 * Connects RestPasswordActivity's layout views to its fields, and sends clicks on the back area,
 * tv_finish and rl_finish to its onClick. unbind reverses every assignment. The constructor does
 * all lookups, so a missing required id fails at bind time. The three clickable View objects are
 * kept only so unbind can detach their listeners.
 */
package com.prinoria.quota.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.prinoria.quota.R;

public class RestPasswordActivity$$ViewBinder<T extends com.prinoria.quota.activity.RestPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new InnerUnbinder, whose constructor assigns the fields before bind
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.prinoria.quota.activity.RestPasswordActivity> implements Unbinder {
    protected T target;

    private View llBlackView;

    private View tvFinishView;

    private View rlFinishView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onClick'");
      target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
      llBlackView = view;
      // The same debounced listener goes on all three clickable views. onClick tells them apart by
      // id, and tv_finish and rl_finish share one branch.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Non-clickable views are fetched and cast in one call and are only nulled on unbind.
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
      target.edtRestPswd = finder.findRequiredViewAsType(source, R.id.edt_rest_pswd, "field 'edtRestPswd'", EditText.class);
      target.edtRestPswd1 = finder.findRequiredViewAsType(source, R.id.edt_rest_pswd1, "field 'edtRestPswd1'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
      target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
      tvFinishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onClick'");
      target.rlFinish = finder.castView(view, R.id.rl_finish, "field 'rlFinish'");
      rlFinishView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second call, because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.edtRestPswd = null;
      target.edtRestPswd1 = null;
      target.tvFinish = null;
      target.rlFinish = null;

      // Listeners come off before the stored views are dropped, so later clicks cannot reach the
      // released activity.
      llBlackView.setOnClickListener(null);
      llBlackView = null;
      tvFinishView.setOnClickListener(null);
      tvFinishView = null;
      rlFinishView.setOnClickListener(null);
      rlFinishView = null;

      this.target = null;
    }
  }
}
