/*
 * Butter Knife binder for OtherProjectActivity: bind creates an InnerUnbinder whose constructor
 * looks up seven views in the source, stores them in the activity's fields and routes clicks on
 * the back row and on the add button to onViewClicked. The unbinder keeps its own references to
 * those two clickable views, so unbind can detach their listeners, clear the activity fields and
 * then refuse a second call.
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
import com.prinoria.quota.view.NoScrollListView;

public class OtherProjectActivity$$ViewBinder<T extends com.prinoria.quota.activity.OtherProjectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookup and wiring happens in the constructor, so the returned Unbinder is the only
    // handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.prinoria.quota.activity.OtherProjectActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the back row's click listener; the add button's view is held
     * the same way in the next field.
     */
    private View view2131558640;

    private View view2131558607;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
      target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
      view2131558640 = view;
      // The debouncing listener drops a click that arrives right after another one, so a double
      // tap does not call onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
      target.etDwmc = finder.findRequiredViewAsType(source, R.id.et_dwmc, "field 'etDwmc'", EditText.class);
      target.nslvLv = finder.findRequiredViewAsType(source, R.id.nslv_lv, "field 'nslvLv'", NoScrollListView.class);
      target.tvGqhj = finder.findRequiredViewAsType(source, R.id.tv_gqhj, "field 'tvGqhj'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_add_other, "field 'btnAddOther' and method 'onViewClicked'");
      target.btnAddOther = finder.castView(view, R.id.btn_add_other, "field 'btnAddOther'");
      view2131558607 = view;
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
      // Because this.target is cleared at the end, a second unbind call fails here instead of
      // reaching the nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.etDwmc = null;
      target.nslvLv = null;
      target.tvGqhj = null;
      target.btnAddOther = null;

      view2131558640.setOnClickListener(null);
      view2131558640 = null;
      view2131558607.setOnClickListener(null);
      view2131558607 = null;

      this.target = null;
    }
  }
}
