/*
 * Binds the activity's layout views into its fields and sends clicks on the back container and the
 * two add buttons to the target's onViewClicked. InnerUnbinder keeps its own references to the
 * three clickable views, so unbind can detach their listeners after the target's fields are
 * cleared. A binder must be bound before the target reads its fields, and each unbinder can be
 * unbound only once.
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
import com.prinoria.quota.view.NestedExpandaleListView;

public class FloorProjectActivity$$ViewBinder<T extends com.prinoria.quota.activity.FloorProjectActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every bind call builds a new unbinder with its own view references, so separate bindings
        // never share state.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.prinoria.quota.activity.FloorProjectActivity>
            implements Unbinder {

        protected T target;

        /**
         * Kept apart from target.llBlack because unbind nulls the target fields first and still
         * needs this view to remove its listener.
         */
        private View llBlackView;

        private View btnAddMinyongView;

        private View btnAddGyjqtView;


        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails if the id is missing from the source, and the description
            // text names the field and method in that error.
            view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
            target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
            llBlackView = view;
            // DebouncingOnClickListener suppresses rapid repeated clicks before delegating to the
            // shared onViewClicked, which tells the views apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // Views without click handlers are found and type-checked in a single call, and no
            // reference to them is kept here.
            target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
            target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
            target.etDwmc = finder.findRequiredViewAsType(source, R.id.et_dwmc, "field 'etDwmc'", EditText.class);
            target.expandUp = finder.findRequiredViewAsType(source, R.id.expand_up, "field 'expandUp'", NestedExpandaleListView.class);
            target.tvGqhj = finder.findRequiredViewAsType(source, R.id.tv_gqhj, "field 'tvGqhj'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_add_minyong, "field 'btnAddMinyong' and method 'onViewClicked'");
            target.btnAddMinyong = finder.castView(view, R.id.btn_add_minyong, "field 'btnAddMinyong'");
            btnAddMinyongView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_gyjqt, "field 'btnAddGyjqt' and method 'onViewClicked'");
            target.btnAddGyjqt = finder.castView(view, R.id.btn_add_gyjqt, "field 'btnAddGyjqt'");
            btnAddGyjqtView = view;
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
            // The target is nulled at the end of a successful unbind, so a second call reaches
            // this check and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.llBlack = null;
            target.textTitle = null;
            target.textMenu = null;
            target.etDwmc = null;
            target.expandUp = null;
            target.tvGqhj = null;
            target.btnAddMinyong = null;
            target.btnAddGyjqt = null;

            // Listeners are removed before the references are dropped, so the views can no longer
            // call into an unbound activity.
            llBlackView.setOnClickListener(null);
            llBlackView = null;
            btnAddMinyongView.setOnClickListener(null);
            btnAddMinyongView = null;
            btnAddGyjqtView.setOnClickListener(null);
            btnAddGyjqtView = null;

            this.target = null;
        }
    }
}
