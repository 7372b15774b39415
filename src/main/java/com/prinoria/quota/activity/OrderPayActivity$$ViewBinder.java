/*
 * Binds the order-pay screen's views into the fields of an OrderPayActivity, and routes clicks on
 * four of them to its onViewClicked method. bind only creates an InnerUnbinder. Its constructor
 * looks up every required view in source through the Finder and casts each to its field's type.
 * For each clickable view it also installs a DebouncingOnClickListener and keeps that view in its
 * own field. unbind reverses this once: it nulls the target's view fields, removes the four
 * listeners, and then drops target, so a second call throws.
 */
package com.prinoria.quota.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.prinoria.quota.R;

public class OrderPayActivity$$ViewBinder<T extends com.prinoria.quota.activity.OrderPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookup and listener wiring happens in the constructor; the caller keeps the returned
    // Unbinder to release the views and listeners later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.prinoria.quota.activity.OrderPayActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the "already cleared" marker.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the view also stored in
     * target.llBlack, even after that field is nulled.
     */
    private View view2131558640;

    /**
     * Holds the ivMinusMonth view for listener removal in unbind.
     */
    private View view2131558600;

    /**
     * Holds the ivAddMonth view for listener removal in unbind.
     */
    private View view2131558602;

    /**
     * Holds the tvOkPay view for listener removal in unbind.
     */
    private View view2131558605;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable view: it is found once, cast into the target field, remembered
      // in a field here, and given a listener.
      View view;
      // The description string names both the field and the click method, so a missing id produces
      // an error message that mentions both uses.
      view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
      target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
      view2131558640 = view;
      // All four clickable views share target.onViewClicked, which decides what to do from the
      // clicked view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handling need no stored reference, so findRequiredViewAsType finds and
      // casts them in one step.
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
      target.ivUser = finder.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.ivMemberPic = finder.findRequiredViewAsType(source, R.id.iv_member_pic, "field 'ivMemberPic'", ImageView.class);
      target.tvMemberContent = finder.findRequiredViewAsType(source, R.id.tv_member_content, "field 'tvMemberContent'", TextView.class);
      target.tvMonth = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
      target.tvMonthMoney = finder.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_minus_month, "field 'ivMinusMonth' and method 'onViewClicked'");
      target.ivMinusMonth = finder.castView(view, R.id.iv_minus_month, "field 'ivMinusMonth'");
      view2131558600 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_add_month, "field 'ivAddMonth' and method 'onViewClicked'");
      target.ivAddMonth = finder.castView(view, R.id.iv_add_month, "field 'ivAddMonth'");
      view2131558602 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvValidity = finder.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
      target.tvTotalMoney = finder.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_ok_pay, "field 'tvOkPay' and method 'onViewClicked'");
      target.tvOkPay = finder.castView(view, R.id.tv_ok_pay, "field 'tvOkPay'");
      view2131558605 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etCountMonth = finder.findRequiredViewAsType(source, R.id.et_count_month, "field 'etCountMonth'", EditText.class);
      target.tvDeletePrice = finder.findRequiredViewAsType(source, R.id.tv_delete_price, "field 'tvDeletePrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise dereference the already-nulled view
      // fields below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.ivUser = null;
      target.tvName = null;
      target.ivMemberPic = null;
      target.tvMemberContent = null;
      target.tvMonth = null;
      target.tvMonthMoney = null;
      target.ivMinusMonth = null;
      target.ivAddMonth = null;
      target.tvValidity = null;
      target.tvTotalMoney = null;
      target.tvOkPay = null;
      target.etCountMonth = null;
      target.tvDeletePrice = null;

      // Listeners are removed through the stored views, because the target's fields were just
      // nulled and no longer reach them.
      view2131558640.setOnClickListener(null);
      view2131558640 = null;
      view2131558600.setOnClickListener(null);
      view2131558600 = null;
      view2131558602.setOnClickListener(null);
      view2131558602 = null;
      view2131558605.setOnClickListener(null);
      view2131558605 = null;

      // Clearing target last makes any later unbind hit the guard above.
      this.target = null;
    }
  }
}
