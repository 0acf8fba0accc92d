/*
 * Binds PostPublishActivity's title, publish button, topic field, add-game and add-image frames
 * and rich editor from a source view. It attaches debouncing click listeners that all call
 * onViewClicked(View), where the activity tells the buttons apart by view id. Unlike the detail
 * screen binding, it has no base binding and implements Unbinder directly, so unbind clears
 * everything itself.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.widget.rich.editor.RichEditor;

public class PostPublishActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the bindings as cleared.
   */
  private PostPublishActivity target;

  private View ivLeftView;

  private View tvPublishView;

  private View flAddGameView;

  private View flAddImageView;

  @UiThread
  public PostPublishActivity_ViewBinding(PostPublishActivity activity) {
    // Defaults the search root to the activity's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PostPublishActivity_ViewBinding(final PostPublishActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_add_game, "field 'flAddGame' and method 'onViewClicked'");
    target.flAddGame = Utils.castView(view, R.id.fl_add_game, "field 'flAddGame'", FrameLayout.class);
    flAddGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_image, "field 'flAddImage' and method 'onViewClicked'");
    target.flAddImage = Utils.castView(view, R.id.fl_add_image, "field 'flAddImage'", FrameLayout.class);
    flAddImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editor = Utils.findRequiredViewAsType(source, R.id.edi, "field 'editor'", RichEditor.class);
    // The back arrow has no field on the activity; it is looked up only to receive the shared
    // click handler.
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
    PostPublishActivity target = this.target;
    // A second call throws instead of failing on the already-nulled views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvCenterTitle = null;
    target.tvPublish = null;
    target.etTopic = null;
    target.flAddGame = null;
    target.flAddImage = null;
    target.editor = null;

    // Listeners are removed so the views no longer call back into the unbound activity.
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    flAddGameView.setOnClickListener(null);
    flAddGameView = null;
    flAddImageView.setOnClickListener(null);
    flAddImageView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
