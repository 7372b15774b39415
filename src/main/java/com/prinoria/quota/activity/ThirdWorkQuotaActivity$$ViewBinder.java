/*
 * Binds the views of ThirdWorkQuotaActivity's layout to the activity's fields and sends clicks on
 * four of them to the activity's onViewClicked. bind builds an InnerUnbinder, and its constructor
 * does every lookup, cast and listener setup at once. The same object is then the only handle that
 * can undo the work: unbind nulls each field the constructor filled, removes the four click
 * listeners and marks itself cleared. The activity must therefore keep the returned Unbinder and
 * call unbind once, after it stops using the views.
 */
package com.prinoria.quota.activity;

import android.support.v7.widget.CardView;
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
 * The returned Unbinder both performs the binding and undoes it later, so the caller has to hold
 * on to it to be able to clear the fields.
 */
public class ThirdWorkQuotaActivity$$ViewBinder<T extends ThirdWorkQuotaActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
      return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target plus the four views that received click listeners, because unbind needs
     * those views to detach the listeners after the activity's own fields are nulled.
     */
    protected static class InnerUnbinder<T extends ThirdWorkQuotaActivity> implements Unbinder{
        /**
         * Set to null at the end of unbind, so a null value here marks the bindings as cleared and
         * makes a second unbind fail.
         */
        protected T target;

        /**
         * Only views given a click listener are kept here; views that are just assigned to fields
         * need no reference, since unbinding them only nulls the field.
         */
        private View llBlackView;
        private View btnFoundQuotaView;
        private View llCatalogSelectView;
        private View llJudgeSelectView;

        /**
         * Every lookup is required: if an id is missing from the inflated layout, the finder fails
         * with an exception built from the description string, so the constructor never returns a
         * half-bound activity.
         */
        protected InnerUnbinder(T target, Finder finder, Object source){
            this.target = target;

            // The description names both the field and the click method, so a failure message says
            // which binding needed this view.
            View view = finder.findRequiredView(source, R.id.ll_black, "field 'llBlack' and method 'onViewClicked'");
            // castView checks the view against LinearLayout; a layout view of another type fails
            // here with the field named in the message.
            target.llBlack = (LinearLayout) finder.castView(view, R.id.ll_black, "field 'llBlack'");
            llBlackView = view;
            // All four click listeners call the same onViewClicked with the clicked view, so the
            // activity has to tell them apart by the view's id. The anonymous listener captures
            // target, which keeps the activity reachable from the view until unbind removes it.
            view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClicked(p0);
              }
            });
            target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
            target.textMenu = finder.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
            target.etProjectName = finder.findRequiredViewAsType(source, R.id.et_project_name, "field 'etProjectName'", EditText.class);
            target.tvCatalogSelect = finder.findRequiredViewAsType(source, R.id.tv_catalog_select, "field 'tvCatalogSelect'", TextView.class);
            target.tvJudgeSelect = finder.findRequiredViewAsType(source, R.id.tv_judge_select, "field 'tvJudgeSelect'", TextView.class);
            target.tvTimeQuota = finder.findRequiredViewAsType(source, R.id.tv_time_quota, "field 'tvTimeQuota'", TextView.class);
            target.tvTimeDay = finder.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
            target.tvBuildAreaName = finder.findRequiredViewAsType(source, R.id.tv_build_area_name, "field 'tvBuildAreaName'", TextView.class);
            target.etDay = finder.findRequiredViewAsType(source, R.id.et_day, "field 'etDay'", EditText.class);
            target.cvBuild = finder.findRequiredViewAsType(source, R.id.cv_build, "field 'cvBuild'", CardView.class);
            target.lvXishu = finder.findRequiredViewAsType(source, R.id.lv_xishu, "field 'lvXishu'", NoScrollListView.class);
            view = finder.findRequiredView(source, R.id.btn_found_quota, "field 'btnFoundQuota' and method 'onViewClicked'");
            target.btnFoundQuota = (Button) finder.castView(view, R.id.btn_found_quota, "field 'btnFoundQuota'");
            btnFoundQuotaView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClicked(p0);
              }
            });
            target.cvXishu = finder.findRequiredViewAsType(source, R.id.cv_xishu, "field 'cvXishu'", CardView.class);
            target.lvProject = finder.findRequiredViewAsType(source, R.id.lv_project, "field 'lvProject'", NoScrollListView.class);
            target.cvProject = finder.findRequiredViewAsType(source, R.id.cv_project, "field 'cvProject'", CardView.class);
            target.tvOneName = finder.findRequiredViewAsType(source, R.id.tv_one_name, "field 'tvOneName'", TextView.class);
            target.tvOneContent = finder.findRequiredViewAsType(source, R.id.tv_one_content, "field 'tvOneContent'", TextView.class);
            target.llOne = finder.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
            // Bound as a plain View with no type check, so any kind of view under this id fits the
            // field.
            target.ivOne = finder.findRequiredView(source, R.id.iv_one, "field 'ivOne'");
            target.tvTwoName = finder.findRequiredViewAsType(source, R.id.tv_two_name, "field 'tvTwoName'", TextView.class);
            target.tvTwoContent = finder.findRequiredViewAsType(source, R.id.tv_two_content, "field 'tvTwoContent'", TextView.class);
            target.llTwo = finder.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
            target.ivTwo = finder.findRequiredView(source, R.id.iv_two, "field 'ivTwo'");
            target.tvThreeName = finder.findRequiredViewAsType(source, R.id.tv_three_name, "field 'tvThreeName'", TextView.class);
            target.tvThreeContent = finder.findRequiredViewAsType(source, R.id.tv_three_content, "field 'tvThreeContent'", TextView.class);
            target.llThree = finder.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
            target.ivThree = finder.findRequiredView(source, R.id.iv_three, "field 'ivThree'");
            target.tvFourName = finder.findRequiredViewAsType(source, R.id.tv_four_name, "field 'tvFourName'", TextView.class);
            target.tvFourContent = finder.findRequiredViewAsType(source, R.id.tv_four_content, "field 'tvFourContent'", TextView.class);
            target.llFour = finder.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", LinearLayout.class);
            target.ivFour = finder.findRequiredView(source, R.id.iv_four, "field 'ivFour'");
            view = finder.findRequiredView(source, R.id.ll_catalog_select, "field 'llCatalogSelect' and method 'onViewClicked'");
            target.llCatalogSelect = (LinearLayout) finder.castView(view, R.id.ll_catalog_select, "field 'llCatalogSelect'");
            llCatalogSelectView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClicked(p0);
              }
            });
            view = finder.findRequiredView(source, R.id.ll_judge_select, "field 'llJudgeSelect' and method 'onViewClicked'");
            target.llJudgeSelect = (LinearLayout) finder.castView(view, R.id.ll_judge_select, "field 'llJudgeSelect'");
            llJudgeSelectView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                target.onViewClicked(p0);
              }
            });
            target.tvXishu = finder.findRequiredViewAsType(source, R.id.tv_xishu, "field 'tvXishu'", TextView.class);
        }

        /**
         * Undoes the constructor in reverse responsibility: activity fields first, then listeners,
         * then its own target reference.
         */
        @Override
        public void unbind(){
            T target = this.target;
            // A second call finds target already null and throws rather than silently doing
            // nothing.
            if(target == null) throw new IllegalStateException("Bindings already cleared.");
            target.llBlack = null;
            target.textTitle = null;
            target.textMenu = null;
            target.etProjectName = null;
            target.tvCatalogSelect = null;
            target.tvJudgeSelect = null;
            target.tvTimeQuota = null;
            target.tvTimeDay = null;
            target.tvBuildAreaName = null;
            target.etDay = null;
            target.cvBuild = null;
            target.lvXishu = null;
            target.btnFoundQuota = null;
            target.cvXishu = null;
            target.lvProject = null;
            target.cvProject = null;
            target.tvOneName = null;
            target.tvOneContent = null;
            target.llOne = null;
            target.ivOne = null;
            target.tvTwoName = null;
            target.tvTwoContent = null;
            target.llTwo = null;
            target.ivTwo = null;
            target.tvThreeName = null;
            target.tvThreeContent = null;
            target.llThree = null;
            target.ivThree = null;
            target.tvFourName = null;
            target.tvFourContent = null;
            target.llFour = null;
            target.ivFour = null;
            target.llCatalogSelect = null;
            target.llJudgeSelect = null;
            target.tvXishu = null;

            // Removing the listener drops the view's reference to the activity held by the
            // anonymous listener; nulling the field then drops the unbinder's reference to the
            // view.
            llBlackView.setOnClickListener(null);
            llBlackView = null;
            btnFoundQuotaView.setOnClickListener(null);
            btnFoundQuotaView = null;
            llCatalogSelectView.setOnClickListener(null);
            llCatalogSelectView = null;
            llJudgeSelectView.setOnClickListener(null);
            llJudgeSelectView = null;

            // Cleared last, so the check above makes any later unbind call throw.
            this.target = null;
        }
    }
}
