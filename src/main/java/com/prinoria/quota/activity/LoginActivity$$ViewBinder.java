/*
 * Wires the login layout into a LoginActivity: it finds the back row, title texts, two input
 * fields, the login button and the register link, and assigns each to the matching field on the
 * target. Three of these views share one click handler, target.onViewClicked, which tells them
 * apart by view id. InnerUnbinder remembers those three views so unbind can strip their listeners;
 * unbind nulls the target's fields, then the listeners, then its own target, and a second call
 * throws.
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

public class LoginActivity$$ViewBinder<T extends com.prinoria.quota.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.prinoria.quota.activity.LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Only views that carry a click listener are kept here, because the target's own fields are
     * already null by the time unbind clears the listeners.
     */
    private View llBlackView;

    private View btnLoginView;

    private View tvLoginRegisterView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails at bind time, naming the field and method, if the layout has no view with this id.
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
      target.edtLoginUser = finder.findRequiredViewAsType(source, R.id.edt_login_user, "field 'edtLoginUser'", EditText.class);
      target.edtLoginPwd = finder.findRequiredViewAsType(source, R.id.edt_login_pwd, "field 'edtLoginPwd'", EditText.class);
      // The local view variable is reused for each clickable view, so each one must be stored in
      // its own field before the next lookup overwrites it.
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
      target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      btnLoginView = view;
      // Each listener captures the final target parameter. unbind removes the listener so the
      // button no longer keeps the activity reachable.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'onViewClicked'");
      target.tvLoginRegister = finder.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'");
      tvLoginRegisterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a double unbind: the last step of the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.edtLoginUser = null;
      target.edtLoginPwd = null;
      target.btnLogin = null;
      target.tvLoginRegister = null;

      // Listeners are removed through the stored views, not the target's fields, which were nulled
      // just above.
      llBlackView.setOnClickListener(null);
      llBlackView = null;
      btnLoginView.setOnClickListener(null);
      btnLoginView = null;
      tvLoginRegisterView.setOnClickListener(null);
      tvLoginRegisterView = null;

      this.target = null;
    }
  }
}
