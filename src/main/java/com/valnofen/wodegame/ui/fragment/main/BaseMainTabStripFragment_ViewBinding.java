/*
 * Binding class for BaseMainTabStripFragment: the constructor, given the fragment and its root
 * view, finds the tab strip, red point and pager and stores them in the fragment's fields. It also
 * routes clicks on the left and right icons to onViewClicked. unbind reverses all of this and may
 * run only once.
 */
package com.valnofen.wodegame.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class BaseMainTabStripFragment_ViewBinding implements Unbinder {
  private BaseMainTabStripFragment target;

  private View leftView;
  private View rightView;

  @UiThread
  public BaseMainTabStripFragment_ViewBinding(final BaseMainTabStripFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mIvRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'mIvRedPoint'", ImageView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    leftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap opens only one screen.
    leftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    rightView = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMainTabStripFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mIvRedPoint = null;
    target.mViewpager = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment along with the
    // view references.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
