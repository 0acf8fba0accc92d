/*
 * Binds ScoreCenterActivity: seven required views are looked up by id and assigned to its fields,
 * and three click targets get debouncing listeners that forward to onViewClicked. The click views
 * are kept here because the activity has no fields for them, and unbind needs them to remove the
 * listeners. unbind may be called only once; it nulls the seven fields, then clears the listeners.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class ScoreCenterActivity_ViewBinding implements Unbinder {
  private ScoreCenterActivity target;

  private View ivLeftView;

  private View ivToScoreRecordView;

  private View tvScoreInstructionsView;

  @UiThread
  public ScoreCenterActivity_ViewBinding(ScoreCenterActivity target) {
    // Roots the search at the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreCenterActivity_ViewBinding(final ScoreCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.rvFirstTask = Utils.findRequiredViewAsType(source, R.id.rv_first_task, "field 'rvFirstTask'", RecyclerView.class);
    target.rvNormalTask = Utils.findRequiredViewAsType(source, R.id.rv_normal_task, "field 'rvNormalTask'", RecyclerView.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
    target.tvUpgradeNeedScore = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_need_score, "field 'tvUpgradeNeedScore'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // R.id.pb fills the field progressBar; the quoted text in the error message names the field,
    // not the id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    // Debouncing listeners ignore a second click posted before the first has been handled, so a
    // quick double tap reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_score_record, "method 'onViewClicked'");
    ivToScoreRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_instructions, "method 'onViewClicked'");
    tvScoreInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreCenterActivity target = this.target;
    // Throws on a second call, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;
    target.rvFirstTask = null;
    target.rvNormalTask = null;
    target.tvCurrentLevel = null;
    target.tvUpgradeNeedScore = null;
    target.refreshLayout = null;
    target.progressBar = null;

    // Listeners are removed before the references are dropped, so no stored view keeps calling
    // into the cleared activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivToScoreRecordView.setOnClickListener(null);
    ivToScoreRecordView = null;
    tvScoreInstructionsView.setOnClickListener(null);
    tvScoreInstructionsView = null;
  }
}
