/*
 * Connects IndustrialQuotaActivity's fields and click handling to its views. bind creates an
 * InnerUnbinder whose constructor looks up each view in source through the Finder, stores it in
 * the activity's matching field, and attaches click listeners to five of them that all forward to
 * onViewClicked. unbind undoes this by clearing the fields and detaching those listeners. The
 * constructor is the only place bindings are made, and unbind may run only once per instance.
 */
package com.prinoria.quota.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prinoria.quota.R;

public class IndustrialQuotaActivity$$ViewBinder <T extends com.prinoria.quota.activity.IndustrialQuotaActivity> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call makes a new unbinder that holds the target; the caller keeps it and must call
        // unbind on that same object to release the views.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.prinoria.quota.activity.IndustrialQuotaActivity> implements Unbinder {
        /**
         * Also serves as the bound flag: unbind sets it to null, and a later unbind sees the null
         * and throws.
         */
        protected T target;

        /**
         * Holds the five views that got click listeners, so unbind can still reach them to detach
         * listeners after it has nulled the activity's fields.
         */
        private android.view.View llBlackView;
        private android.view.View textMenuView;
        private android.view.View btnAddIndependentView;
        private android.view.View btnAddUnderProView;
        private android.view.View llJustView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;


            android.view.View view;
            // A required lookup: if ll_black is not in source, the Finder fails here and uses the
            // description string in its error, so the activity never receives a null field.
            view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
            target.llBlack = finder.castView(view, R.id.ll_black, "field 'llBlack'");
            llBlackView = view;
            // The debouncing listener drops clicks that arrive in quick succession, so a double
            // tap does not run the handler twice.
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    // All five listeners call the same method, so onViewClicked has to tell the
                    // views apart by their id.
                    target.onViewClicked(p0);
                }
            });
            // Views with no click binding are found and cast in one call and keep no local
            // reference, because unbind has nothing to detach from them.
            target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", android.widget.TextView.class);
            view = finder.findRequiredView(source, R.id.text_menu, "field 'textMenu' and method 'onViewClicked'");
            target.textMenu = finder.castView(view, R.id.text_menu, "field 'textMenu'");
            textMenuView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.expandUp = finder.findRequiredViewAsType(source, R.id.expand_up, "field 'expandUp'", com.prinoria.quota.view.NestedExpandaleListView.class);
            view = finder.findRequiredView(source, R.id.btn_add_independent, "field 'btnAddIndependent' and method 'onViewClicked'");
            target.btnAddIndependent = finder.castView(view, R.id.btn_add_independent, "field 'btnAddIndependent'");
            btnAddIndependentView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_add_under_pro, "field 'btnAddUnderPro' and method 'onViewClicked'");
            target.btnAddUnderPro = finder.castView(view, R.id.btn_add_under_pro, "field 'btnAddUnderPro'");
            btnAddUnderProView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvProjectName = finder.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", android.widget.TextView.class);
            target.tvTwoName = finder.findRequiredViewAsType(source, R.id.tv_two_name, "field 'tvTwoName'", android.widget.TextView.class);
            target.tvDayName = finder.findRequiredViewAsType(source, R.id.tv_day_name, "field 'tvDayName'", android.widget.TextView.class);
            view = finder.findRequiredView(source, R.id.ll_just, "field 'llJust' and method 'onViewClicked'");
            target.llJust = finder.castView(view, R.id.ll_just, "field 'llJust'");
            llJustView = view;
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, which would otherwise fail on the already nulled
            // view references below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.llBlack = null;
            target.textTitle = null;
            target.textMenu = null;
            target.expandUp = null;
            target.btnAddIndependent = null;
            target.btnAddUnderPro = null;
            target.tvProjectName = null;
            target.tvTwoName = null;
            target.tvDayName = null;
            target.llJust = null;


            // Detaching the listener breaks the link from the view to the anonymous listener,
            // which captures target.
            llBlackView.setOnClickListener(null);
            llBlackView = null;


            textMenuView.setOnClickListener(null);
            textMenuView = null;


            btnAddIndependentView.setOnClickListener(null);
            btnAddIndependentView = null;


            btnAddUnderProView.setOnClickListener(null);
            btnAddUnderProView = null;


            llJustView.setOnClickListener(null);
            llJustView = null;


            this.target = null;
        }
    }
}
