/*
 * Binds GameHomeActivity's ButterKnife fields and its click handler to views found in a layout,
 * and undoes both. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it. Five clickable views also get a debouncing listener that forwards to
 * onViewClicked, and they are kept in fields. unbind clears the activity's fields, removes those
 * listeners and then lets the base binding undo its own work. It can succeed only once.
 */
package com.valnofen.wodegame.ui.activity.game;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Provides unbinding from {@link GameHomeActivity}.
 */
public class GameHomeActivity_ViewBinding extends BaseStateMVPActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private GameHomeActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; the same holds for the four
   * view fields below.
   */
  private View viewIvLogo;

  private View viewBtnFollow;

  private View viewIvBack;

  private View viewIvShare;

  private View viewFab;

  @UiThread
  public GameHomeActivity_ViewBinding(GameHomeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameHomeActivity_ViewBinding(final GameHomeActivity target, View source) {
    // The base binding runs first and binds the fields of the parent activity class.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is absent
    // from the layout; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    viewIvLogo = view;
    // Each tap is passed to the one onViewClicked handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step and are not stored here.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // divider is a plain View, so no cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.btnToolbarFollow = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_follow, "field 'btnToolbarFollow'", Button.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GameHomeActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that later calls see the bindings as gone.
    this.target = null;

    // Nulling the activity's view fields drops its references to the views once unbind runs.
    target.ivLogo = null;
    target.tvName = null;
    target.btnFollow = null;
    target.tagLayout = null;
    target.ivBack = null;
    target.tvTitleName = null;
    target.ivShare = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.viewpager = null;
    target.fab = null;
    target.divider = null;
    target.btnToolbarFollow = null;
    target.llTop = null;
    target.toolbar = null;

    // Listeners are removed from the stored views so they no longer point back at the activity.
    viewIvLogo.setOnClickListener(null);
    viewIvLogo = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewFab.setOnClickListener(null);
    viewFab = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}
