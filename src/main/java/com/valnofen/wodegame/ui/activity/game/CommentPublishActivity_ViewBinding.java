/*
 * Connects CommentPublishActivity's annotated view fields to views found under a root view. It
 * also forwards clicks on the publish text and the left icon to onViewClicked. The constructor
 * keeps both clickable views so unbind can remove their listeners. Unbind nulls every view field
 * on the activity, and a second call throws.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentPublishActivity_ViewBinding implements Unbinder {
  private CommentPublishActivity target;

  private View tvPublishView;

  private View ivLeftView;

  @UiThread
  public CommentPublishActivity_ViewBinding(CommentPublishActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentPublishActivity_ViewBinding(final CommentPublishActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    // The publish view is looked up once and serves both as the tvRightTitle field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_publish, "field 'tvRightTitle'", TextView.class);
    tvPublishView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap on publish calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRatingHint = Utils.findRequiredViewAsType(source, R.id.tv_rating_hint, "field 'tvRatingHint'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
    // Every lookup here is required: an id missing from the layout throws instead of leaving the
    // field null.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPublishActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.tvRightTitle = null;
    target.tvRatingHint = null;
    target.etComment = null;
    target.tagLayout = null;
    target.ratingBar = null;

    // The anonymous listeners capture the activity, so they are detached to stop the views from
    // keeping it reachable.
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
