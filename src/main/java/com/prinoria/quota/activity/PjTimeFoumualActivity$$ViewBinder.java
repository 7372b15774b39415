/*
 * Binds a PjTimeFoumualActivity's back row, title, menu text and formula text to the activity's
 * fields, and sends clicks on the back row to target.onViewClicked. Only the back row has a
 * listener, so it is the single view InnerUnbinder keeps. unbind nulls the four fields, detaches
 * that listener and drops the target; a repeat call throws IllegalStateException.
 */
package com.prinoria.quota.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.prinoria.quota.R;

public class PjTimeFoumualActivity$$ViewBinder<T extends com.prinoria.quota.activity.PjTimeFoumualActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.prinoria.quota.activity.PjTimeFoumualActivity> implements Unbinder {
    protected T target;

    /**
     * The only view with a listener, kept so unbind can remove it after the target fields are
     * cleared.
     */
    private View llBlackView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws at bind time, naming field and method, if the layout has no back row.
      view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
      target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
      llBlackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
      // tvFormula is required; a layout without it makes bind throw, naming the field.
      target.tvFormula = finder.findRequiredViewAsType(source, R.id.tv_formula, "field 'tvFormula'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null after a first unbind, so a second call stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.tvFormula = null;

      // Removing the listener keeps the back row from holding the activity after unbind.
      llBlackView.setOnClickListener(null);
      llBlackView = null;

      this.target = null;
    }
  }
}
