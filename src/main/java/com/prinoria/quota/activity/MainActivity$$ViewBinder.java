/*
 * Connects a MainActivity instance to its layout: it finds the mine row, the pull-to-refresh list,
 * the scan row, the examine-quota button and a message-count row and text, and stores each in the
 * target field of the same name. The mine row, scan row and button all forward clicks to
 * target.onViewClicked, so that one method must tell them apart by id. InnerUnbinder keeps those
 * three views so unbind can remove their listeners after nulling the target's fields. unbind may
 * run only once.
 */
package com.prinoria.quota.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prinoria.quota.R;

public class MainActivity$$ViewBinder<T extends com.prinoria.quota.activity.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.prinoria.quota.activity.MainActivity> implements Unbinder {
    protected T target;

    /**
     * Only views that were given a listener are kept here; views that are only looked up need
     * nothing beyond nulling the target field.
     */
    private View llIvMineView;

    private View rlScanView;

    private View btnExamineQuotaView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Throws if the id is absent, with the field and method named in the message.
      view = finder.findRequiredView(source, R.id.ll_iv_mine, "field 'llIvMine' and method 'onViewClicked'");
      target.llIvMine = finder.castView(view, R.id.ll_iv_mine, "field 'llIvMine'");
      llIvMineView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // findRequiredViewAsType both requires the view and casts it to PullToRefreshListView,
      // failing with the field name if either step fails.
      target.ptListView = finder.findRequiredViewAsType(source, R.id.pt_listView, "field 'ptListView'", PullToRefreshListView.class);
      view = finder.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onViewClicked'");
      target.rlScan = finder.castView(view, R.id.rl_scan, "field 'rlScan'");
      rlScanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Same sequence as the rows above: find, cast into the target, remember, then attach a
      // listener.
      view = finder.findRequiredView(source, R.id.btn_examine_quota, "field 'btnExamineQuota' and method 'onViewClicked'");
      target.btnExamineQuota = finder.castView(view, R.id.btn_examine_quota, "field 'btnExamineQuota'");
      btnExamineQuotaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The message-count views get no listener, so unbind only nulls their fields.
      target.llMsgNumber = finder.findRequiredViewAsType(source, R.id.ll_msg_number, "field 'llMsgNumber'", LinearLayout.class);
      target.tvMsgNumber = finder.findRequiredViewAsType(source, R.id.tv_msg_number, "field 'tvMsgNumber'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws instead of quietly succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llIvMine = null;
      target.ptListView = null;
      target.rlScan = null;
      target.btnExamineQuota = null;
      target.llMsgNumber = null;
      target.tvMsgNumber = null;

      // Each stored view loses its listener, so it no longer holds the activity through the
      // anonymous class.
      llIvMineView.setOnClickListener(null);
      llIvMineView = null;
      rlScanView.setOnClickListener(null);
      rlScanView = null;
      btnExamineQuotaView.setOnClickListener(null);
      btnExamineQuotaView = null;

      // Dropping target last marks this unbinder as used up for the check at the top.
      this.target = null;
    }
  }
}
