/*
 * Connects the registration screen's layout views to RegisterActivity's fields, and sends clicks
 * on the back area, the next-step button and the code button to onViewClicked. The constructor
 * performs every lookup, so a required id missing from the layout fails at bind time rather than
 * on first use. unbind reverses each assignment and detaches the three listeners. It can run only
 * once.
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

public class RegisterActivity$$ViewBinder<T extends com.prinoria.quota.activity.RegisterActivity> implements ViewBinder<T> {
  /**
   * Each call builds a new InnerUnbinder whose constructor has filled the target's fields before
   * bind returns. The caller keeps the result to release the views later.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.prinoria.quota.activity.RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from the same View that received it, even after
     * target.llBlack has been nulled.
     */
    private View llBlackView;

    private View btnNextStepView;

    private View rlCodeView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source, and the description names both
      // the field and the click method for that error. One View is reused for the cast, the stored
      // reference and the listener.
      view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
      target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
      llBlackView = view;
      // All three clickable views get a debounced listener that calls the same onViewClicked,
      // which then branches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handler are fetched and cast in one call and are not kept here,
      // because unbind only needs to null their fields.
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
      target.edtRegisterUser = finder.findRequiredViewAsType(source, R.id.edt_register_user, "field 'edtRegisterUser'", EditText.class);
      target.edtRegisterPwd = finder.findRequiredViewAsType(source, R.id.edt_register_pwd, "field 'edtRegisterPwd'", EditText.class);
      target.edtRegisterPwd1 = finder.findRequiredViewAsType(source, R.id.edt_register_pwd1, "field 'edtRegisterPwd1'", EditText.class);
      target.edtRecommendPho = finder.findRequiredViewAsType(source, R.id.edt_recommend_pho, "field 'edtRecommendPho'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onViewClicked'");
      target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
      btnNextStepView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.etCode = finder.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
      target.tvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_code, "field 'rlCode' and method 'onViewClicked'");
      target.rlCode = finder.castView(view, R.id.rl_code, "field 'rlCode'");
      rlCodeView = view;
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
      // A second unbind throws, because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.edtRegisterUser = null;
      target.edtRegisterPwd = null;
      target.edtRegisterPwd1 = null;
      target.edtRecommendPho = null;
      target.btnNextStep = null;
      target.etPhone = null;
      target.etCode = null;
      target.tvCode = null;
      target.rlCode = null;

      // Listeners are removed before the references are dropped, so these views can no longer call
      // back into the released activity.
      llBlackView.setOnClickListener(null);
      llBlackView = null;
      btnNextStepView.setOnClickListener(null);
      btnNextStepView = null;
      rlCodeView.setOnClickListener(null);
      rlCodeView = null;

      this.target = null;
    }
  }
}
