/*
 * Connects a UserActivity to its layout: the back row, title and menu texts, name and company
 * inputs and a save button go into the target's fields. The back row and save button both forward
 * clicks to target.onViewClicked, which must tell them apart by id. InnerUnbinder keeps those two
 * views for unbind, which nulls the six fields, clears both listeners and drops the target;
 * calling it twice throws.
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

public class UserActivity$$ViewBinder<T extends com.prinoria.quota.activity.UserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.prinoria.quota.activity.UserActivity> implements Unbinder {
    protected T target;

    /**
     * The two views with listeners are held here because the matching target fields are nulled
     * before the listeners are removed.
     */
    private View llBlackView;

    private View btnUserSaveView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Fails at bind time with the field and method named if the back row is missing.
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
      // The two inputs are only looked up and cast to EditText; they get no listener.
      target.edtUserName = finder.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
      target.edtUserCompany = finder.findRequiredViewAsType(source, R.id.edt_user_company, "field 'edtUserCompany'", EditText.class);
      // The local view is reassigned here, so the back row reference was saved to llBlackView just
      // before.
      view = finder.findRequiredView(source, R.id.btn_user_save, "field 'btnUserSave' and method 'onViewClicked'");
      target.btnUserSave = finder.castView(view, R.id.btn_user_save, "field 'btnUserSave'");
      btnUserSaveView = view;
      // Debounced, so a quick double tap on save reaches onViewClicked once.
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
      // Guards against a double unbind, since the last step of the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.edtUserName = null;
      target.edtUserCompany = null;
      target.btnUserSave = null;

      // Listeners come off the stored views, because the target's fields are already null here.
      llBlackView.setOnClickListener(null);
      llBlackView = null;
      btnUserSaveView.setOnClickListener(null);
      btnUserSaveView = null;

      // Releasing the target last makes any later unbind fail the check above.
      this.target = null;
    }
  }
}
