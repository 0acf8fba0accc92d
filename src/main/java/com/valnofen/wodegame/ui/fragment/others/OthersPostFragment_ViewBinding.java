/*
 * Binds the radio group field of OthersPostFragment from the inflated view and clears it again on
 * unbind. A second unbind throws, because the first one clears the target reference.
 */
package com.valnofen.wodegame.ui.fragment.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class OthersPostFragment_ViewBinding implements Unbinder {
  private OthersPostFragment target;

  @UiThread
  public OthersPostFragment_ViewBinding(OthersPostFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rg_manager view or it is not a RadioGroup, and names the field
    // in the message.
    target.rgManager = Utils.findRequiredViewAsType(source, R.id.rg_manager, "field 'rgManager'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgManager = null;
  }
}
