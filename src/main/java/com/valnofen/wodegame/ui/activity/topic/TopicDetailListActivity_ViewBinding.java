/*
 * Binds the title bar and divider of TopicDetailListActivity after the base binding has bound its
 * own views, looking each one up by id in the source view as a required view. The one-argument
 * constructor uses the window's decor view as that source. unbind clears both fields, then lets
 * the base clear its own, and throws if called a second time.
 */
package com.valnofen.wodegame.ui.activity.topic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseListActivity_ViewBinding;

public class TopicDetailListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private TopicDetailListActivity target;

  @UiThread
  public TopicDetailListActivity_ViewBinding(TopicDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailListActivity_ViewBinding(TopicDetailListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    TopicDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.divider = null;

    super.unbind();
  }
}
