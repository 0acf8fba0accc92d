/*
 * Butter Knife binding that finds the moderator container, its outer strip and the tab radio group
 * in the fragment view. It also clears them on unbind after the base list fragment's bindings are
 * set up.
 */
package com.valnofen.wodegame.ui.fragment.game2;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.fragment.base.BaseListFragment_ViewBinding;

public class GameHomePostListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private GameHomePostListFragment target;

  @UiThread
  public GameHomePostListFragment_ViewBinding(GameHomePostListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llModerator = Utils.findRequiredViewAsType(source, R.id.ll_moderator, "field 'llModerator'", LinearLayout.class);
    target.llTopModerator = Utils.findRequiredViewAsType(source, R.id.ll_top_moderator, "field 'llTopModerator'", LinearLayout.class);
    target.rgManager = Utils.findRequiredViewAsType(source, R.id.rg_manager, "field 'rgManager'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    GameHomePostListFragment target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llModerator = null;
    target.llTopModerator = null;
    target.rgManager = null;

    // The fragment's own fields are cleared first, then the base list fragment's bindings are
    // released.
    super.unbind();
  }
}
