/*
 * Connects GroupHomeActivity's annotated fields and its click handler to the views of its layout.
 * The constructor finds each view by id under the source view, casts it to the field's type, and
 * routes clicks on fab, btn_follow and iv_back to onViewClicked through debouncing listeners.
 * unbind reverses this: it clears the fields and the listeners, then lets the base binding clear
 * its own part, and it may run only once.
 */
package com.valnofen.wodegame.ui.activity.group;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity_ViewBinding;
import com.valnofen.wodegame.ui.widget.state.NetworkStateView;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupHomeActivity_ViewBinding extends BaseStateMVPActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private GroupHomeActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners; iv_back has no field on the
   * activity, so viewBack is its only reference here.
   */
  private View viewFab;

  private View viewBack;

  private View viewFollow;

  @UiThread
  public GroupHomeActivity_ViewBinding(GroupHomeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupHomeActivity_ViewBinding(final GroupHomeActivity target, View source) {
    // Lets the base binding do its part before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so every id bound here must exist in it.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    viewFab = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.dividerTitle = Utils.findRequiredView(source, R.id.divider_title, "field 'dividerTitle'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.listStateView = Utils.findRequiredViewAsType(source, R.id.list_stateView, "field 'listStateView'", NetworkStateView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPostCount = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tvPostCount'", TextView.class);
    target.rgManager = Utils.findRequiredViewAsType(source, R.id.rg_manager, "field 'rgManager'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llGroupModerator = Utils.findRequiredViewAsType(source, R.id.ll_group_moderator, "field 'llGroupModerator'", LinearLayout.class);
    target.llManager = Utils.findRequiredViewAsType(source, R.id.ll_group_container, "field 'llManager'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // iv_back is bound only for its click, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupHomeActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.recyclerView = null;
    target.dividerTitle = null;
    target.appBarLayout = null;
    target.tvTitle = null;
    target.listStateView = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvPostCount = null;
    target.rgManager = null;
    target.btnFollow = null;
    target.llGroupModerator = null;
    target.llManager = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer hold a reference to the activity through them.
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The base class's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
