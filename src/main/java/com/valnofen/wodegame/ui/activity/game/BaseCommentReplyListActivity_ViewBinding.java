/*
 * Binds the views of a comment-reply list activity and sends clicks on its publish button and left
 * icon to onViewClicked. It builds on the parent binding, which handles the shared state views.
 * The constructor looks up each view by id under a root view and keeps the publish and left views,
 * so unbind can later remove their listeners. Unbind then clears everything and hands off to the
 * parent.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity_ViewBinding;

public class BaseCommentReplyListActivity_ViewBinding extends BaseStateMVPActivity_ViewBinding {
  private BaseCommentReplyListActivity target;

  private View btnPublishView;

  private View ivLeftView;

  @UiThread
  public BaseCommentReplyListActivity_ViewBinding(BaseCommentReplyListActivity target) {
    // This form uses the window's decor view as the root for lookups, so the activity's content
    // view must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCommentReplyListActivity_ViewBinding(final BaseCommentReplyListActivity target,
      View source) {
    // The parent binds its own views first. A required id that is missing from the layout makes
    // these lookups throw instead of leaving a field null.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublishComment' and method 'onViewClicked'");
    target.btnPublishComment = Utils.castView(view, R.id.btn_publish, "field 'btnPublishComment'", Button.class);
    btnPublishView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  public void unbind() {
    BaseCommentReplyListActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etComment = null;
    target.btnPublishComment = null;

    // Listeners are removed because the anonymous listeners capture the activity and would
    // otherwise keep it reachable from its views.
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    // The parent is unbound last, after this class has let go of its own references.
    super.unbind();
  }
}
