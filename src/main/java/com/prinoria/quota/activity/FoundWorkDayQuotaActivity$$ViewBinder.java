/*
 * Binds the activity's view fields to views found in a source and sends clicks on five of them to
 * target.onViewClicked. bind returns an InnerUnbinder whose constructor does every lookup, cast
 * and listener hookup in one pass. unbind later nulls the same twelve fields and detaches the five
 * listeners, so both lists must change together when a view is added or removed. Between the two
 * calls the unbinder holds the target and the five clickable views, and a second unbind is
 * rejected.
 */
package com.prinoria.quota.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.prinoria.quota.R;
import com.prinoria.quota.view.NoScrollListView;

/**
 * Each call builds a new unbinder, so every bind has its own unbind.
 */
public class FoundWorkDayQuotaActivity$$ViewBinder<T extends FoundWorkDayQuotaActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FoundWorkDayQuotaActivity> implements Unbinder {
    protected T target;

    /**
     * The five view2131558… fields keep the clickable views so unbind can still reach them after
     * the target's fields are nulled.
     */
    private View view2131558640;

    private View view2131558806;

    private View view2131558553;

    private View view2131558554;

    private View view2131558559;

    /**
     * findRequiredView fails when the source has no view with the id, and the description string
     * goes into the error, so a layout missing any of these views stops binding here.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // ll_black is both a field and a click target, so it is found once, cast for the field and
      // also kept for listener removal, rather than fetched with a typed lookup.
      view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
      target.llBlack = (LinearLayout) finder.castView(view, R.id.ll_black, "field 'llBlack'");
      view2131558640 = view;
      // DebouncingOnClickListener ignores further clicks on any debounced view until it re-enables
      // on the next main-thread turn, so a quick double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views that only need a field use a single typed lookup and get no listener.
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.text_menu, "field 'textMenu' and method 'onViewClicked'");
      target.textMenu = (TextView) finder.castView(view, R.id.text_menu, "field 'textMenu'");
      view2131558806 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etProjectName = finder.findRequiredViewAsType(source, R.id.et_project_name, "field 'etProjectName'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_choice_area, "field 'tvChoiceArea' and method 'onViewClicked'");
      target.tvChoiceArea = (TextView) finder.castView(view, R.id.tv_choice_area, "field 'tvChoiceArea'");
      view2131558553 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_choice_type, "field 'tvChoiceType' and method 'onViewClicked'");
      target.tvChoiceType = (TextView) finder.castView(view, R.id.tv_choice_type, "field 'tvChoiceType'");
      view2131558554 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The cast to NoScrollListView fails if the layout holds a plain ListView under this id.
      target.lvQuota = finder.findRequiredViewAsType(source, R.id.lv_quota, "field 'lvQuota'", NoScrollListView.class);
      target.tvNumTime = finder.findRequiredViewAsType(source, R.id.tv_num_time, "field 'tvNumTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_found_quota, "field 'btnFoundQuota' and method 'onViewClicked'");
      target.btnFoundQuota = (Button) finder.castView(view, R.id.btn_found_quota, "field 'btnFoundQuota'");
      view2131558559 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvAccord = finder.findRequiredViewAsType(source, R.id.tv_accord, "field 'tvAccord'", TextView.class);
      target.tvCoefficientResult = finder.findRequiredViewAsType(source, R.id.tv_coefficient_result, "field 'tvCoefficientResult'", TextView.class);
      target.tv_xsjg = finder.findRequiredViewAsType(source, R.id.tv_xsjg, "field 'tv_xsjg'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call fails loudly instead of
      // dereferencing the cleared views below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any use of these fields in the activity throws NullPointerException.
      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.etProjectName = null;
      target.tvChoiceArea = null;
      target.tvChoiceType = null;
      target.lvQuota = null;
      target.tvNumTime = null;
      target.btnFoundQuota = null;
      target.tvAccord = null;
      target.tvCoefficientResult = null;
      target.tv_xsjg = null;

      // Removing the listeners drops the views' references to the anonymous listeners that capture
      // target.
      view2131558640.setOnClickListener(null);
      view2131558640 = null;
      view2131558806.setOnClickListener(null);
      view2131558806 = null;
      view2131558553.setOnClickListener(null);
      view2131558553 = null;
      view2131558554.setOnClickListener(null);
      view2131558554 = null;
      view2131558559.setOnClickListener(null);
      view2131558559 = null;

      // The target is cleared last, and that is what arms the repeat-call check above.
      this.target = null;
    }
  }
}
