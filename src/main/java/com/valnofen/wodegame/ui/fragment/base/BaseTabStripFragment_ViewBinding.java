/*
 * Sets the fragment's tab layout and pager fields from its inflated root and clears them on
 * unbind. BaseFragment binds in onCreateView and unbinds in onDestroyView, so the fields are valid
 * only while the view exists.
 */
package com.valnofen.wodegame.ui.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnofen.wodegame.R;

/**
 * Binds the tab strip and its pager. Both are required, so a layout missing either id fails at
 * bind time.
 */
public class BaseTabStripFragment_ViewBinding implements Unbinder {
  private BaseTabStripFragment target;

  @UiThread
  public BaseTabStripFragment_ViewBinding(BaseTabStripFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the class, so a view with the right id but the wrong type
    // throws at bind time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    BaseTabStripFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
