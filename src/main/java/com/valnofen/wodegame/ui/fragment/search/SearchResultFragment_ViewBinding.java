/*
 * Extends the tab-strip binding by looking up the titleBar view into mTitleLayout. unbind clears
 * that field, throwing if already cleared, and then lets the base binding release the shared
 * views.
 */
package com.valnofen.wodegame.ui.fragment.search;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.base.BaseTabStripFragment_ViewBinding;

public class SearchResultFragment_ViewBinding extends BaseTabStripFragment_ViewBinding {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.titleBar, "field 'mTitleLayout'");
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;

    // The base unbind runs last, after this class's own field is cleared.
    super.unbind();
  }
}
