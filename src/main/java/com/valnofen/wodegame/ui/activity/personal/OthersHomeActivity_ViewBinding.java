/*
 * Wires OthersHomeActivity's annotated view fields and click handler to the inflated layout, after
 * the base class binds its own views. Each required view is looked up by id and cast to its field
 * type. The six clickable views are also kept in fields so that unbind can detach their listeners.
 * unbind reverses all of this once: it nulls the activity's fields, removes the listeners, and
 * then lets the base class clear its own bindings.
 */
package com.valnofen.wodegame.ui.activity.personal;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseStateMVPActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class OthersHomeActivity_ViewBinding extends BaseStateMVPActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private OthersHomeActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View viewIvAvatar;

  private View viewTvSupport;

  private View viewTvFollow;

  private View viewTvFans;

  private View viewIvBack;

  private View viewBtnFollow;

  @UiThread
  public OthersHomeActivity_ViewBinding(OthersHomeActivity target) {
    // Activity form: binds against the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersHomeActivity_ViewBinding(final OthersHomeActivity target, View source) {
    // The base class binds first, so its views are in place before this subclass binds its own.
    super(target, source);

    this.target = target;

    // A required lookup fails with an error naming the field when the id is absent or the view has
    // the wrong type, so a layout that lacks any of these views fails at bind time.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", LinearLayout.class);
    View view;
    // Each clickable view is found once, then cast for its field and given a listener, so the
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    viewIvAvatar = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_support, "field 'tvSupport' and method 'onViewClicked'");
    target.tvSupport = Utils.castView(view, R.id.tv_support, "field 'tvSupport'", TextView.class);
    viewTvSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    viewTvFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    // divider is bound as a plain View, so no cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OthersHomeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views after teardown.
    target.appBarLayout = null;
    target.toolbar = null;
    target.rlHeader = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvIntro = null;
    target.tvSupport = null;
    target.tvFollow = null;
    target.tvFans = null;
    target.llCount = null;
    target.divider = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btnFollow = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Listeners are detached before the saved views are dropped, since each listener holds the
    // target activity.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvSupport.setOnClickListener(null);
    viewTvSupport = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvFans.setOnClickListener(null);
    viewTvFans = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
