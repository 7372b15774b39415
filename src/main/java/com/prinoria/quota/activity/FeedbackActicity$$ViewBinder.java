/*
 * Binds the feedback screen's views to the fields of a FeedbackActicity, sends clicks on two of
 * them to its onClick, and undoes all of this on unbind. bind only creates an InnerUnbinder, whose
 * constructor does every lookup. That unbinder keeps the target and the two clickable views, so
 * unbind can null the fields and detach the listeners. unbind may run only once, because a second
 * call throws.
 */
package com.prinoria.quota.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.prinoria.quota.R;

public class FeedbackActicity$$ViewBinder<T extends FeedbackActicity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookup work runs in the InnerUnbinder constructor, so a missing required view fails
    // here, at bind time, not later on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedbackActicity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener, because the target's own field is nulled
     * separately.
     */
    private View llBlackView;

    private View btnExitLoginView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Lookup and cast are separate steps because the same view also gets a listener, and the
      // description names both uses so a failure message points at the field and the method.
      view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onClick'");
      target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
      llBlackView = view;
      // Both clickable views forward to the same target.onClick, which tells them apart by view
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
      target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
      target.etSuggest = finder.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onClick'");
      target.btnExitLogin = finder.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'");
      btnExitLoginView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
      target.rvCommentList = finder.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rvCommentList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks an earlier unbind, so a second call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llBlack = null;
      target.textTitle = null;
      target.textMenu = null;
      target.etSuggest = null;
      target.btnExitLogin = null;
      target.tvNum = null;
      target.rvCommentList = null;

      // Listeners are cleared before the references are dropped, so the views no longer hold the
      // anonymous listeners, which capture target.
      llBlackView.setOnClickListener(null);
      llBlackView = null;
      btnExitLoginView.setOnClickListener(null);
      btnExitLoginView = null;

      this.target = null;
    }
  }
}
