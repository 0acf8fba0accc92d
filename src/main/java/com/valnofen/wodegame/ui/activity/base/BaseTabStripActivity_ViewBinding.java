/*
 * Finds the tab strip, pager, both titles and the right icon for BaseTabStripActivity, each one
 * required so a missing id fails at bind time, and routes the back arrow's click to onViewClicked.
 * The back arrow is only looked up, not stored in a target field. unbind nulls the fields, removes
 * the listener and throws if called twice.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnofen.wodegame.R;

public class BaseTabStripActivity_ViewBinding implements Unbinder {
  private BaseTabStripActivity target;

  /**
   * Holds the back arrow so unbind can detach its listener, since the target has no field for it.
   */
  private View ivLeftView;

  @UiThread
  public BaseTabStripActivity_ViewBinding(BaseTabStripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTabStripActivity_ViewBinding(final BaseTabStripActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    // The debouncing listener drops a click that arrives before the previous one has cleared, so a
    // quick double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabStripActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first so that a repeated unbind meets a null target and throws.
    this.target = null;

    target.mTabLayout = null;
    target.mViewpager = null;
    target.tvCenterTitle = null;
    target.tvLeftTitle = null;
    target.ivRight = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
