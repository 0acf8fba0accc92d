/*
 * Binds PostDetailActivity's views and click handlers from a source view and undoes the binding on
 * unbind. The superclass constructor binds the base state-activity views first; this class then
 * finds each required view by id, stores it in the activity's field and attaches a debouncing
 * click listener for the clickable ones. Every click is routed to one of the activity's
 * onViewClicked overloads. unbind clears the fields, detaches the listeners and then hands over to
 * the superclass, and may run only once.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity_ViewBinding;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;

public class PostDetailActivity_ViewBinding extends BaseStateMVPActivity_ViewBinding {
  /**
   * Set to null by unbind; a second unbind detects that and throws.
   */
  private PostDetailActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener even after the activity's
   * own field is cleared.
   */
  private View ivLeftView;

  private View ivRightView;

  private View ivCollectView;

  private View btnPublishView;

  private View llToCommentView;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity activity) {
    // Without an explicit source, the activity's whole decor view is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    // Must run first so the inherited fields are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onViewClicked'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", NetworkStateView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", JzvdStd.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
    // No field is bound for this view; its click calls the no-argument onViewClicked, not the View
    // overload.
    view = Utils.findRequiredView(source, R.id.ll_to_comment, "method 'onViewClicked'");
    llToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // Guards against unbinding twice, which would otherwise hit the already-nulled click views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivLeft = null;
    target.tvCenterTitle = null;
    target.ivRight = null;
    target.recyclerView = null;
    target.ivCollect = null;
    target.btnPublish = null;
    target.stateView = null;
    target.mVideoView = null;
    target.tvCollectCount = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    llToCommentView.setOnClickListener(null);
    llToCommentView = null;

    // Called last so the base bindings are cleared after this class's own.
    super.unbind();
  }
}
