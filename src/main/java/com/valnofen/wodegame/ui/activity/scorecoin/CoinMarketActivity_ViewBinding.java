/*
 * Wires CoinMarketActivity to its inflated views. The constructor finds each required view by id,
 * stores the typed ones in the activity's fields, and routes clicks on five ids to onViewClicked
 * through debouncing listeners. Each clickable view is also kept in a field here, so unbind can
 * detach its listener. unbind clears all of these and may run only once.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnofen.wodegame.R;

public class CoinMarketActivity_ViewBinding implements Unbinder {
  private CoinMarketActivity target;

  private View tvLeftTitleView;

  private View ivLeftView;

  private View tvCoinDetailView;

  private View tvExchangeRecordView;

  private View tvShippingAddressView;

  @UiThread
  public CoinMarketActivity_ViewBinding(CoinMarketActivity target) {
    // Searches from the activity window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinMarketActivity_ViewBinding(final CoinMarketActivity target, View source) {
    this.target = target;

    View view;
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // tv_left_title is both a field and a click target, so it is found once as a plain View and
    // then cast to TextView; the description string names both uses for the error raised when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_left_title, "field 'tvLeftTitle' and method 'onViewClicked'");
    target.tvLeftTitle = Utils.castView(view, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    tvLeftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining four ids are click-only: no activity field is set, and the view is only
    // remembered so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coin_detail, "method 'onViewClicked'");
    tvCoinDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_record, "method 'onViewClicked'");
    tvExchangeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shipping_address, "method 'onViewClicked'");
    tvShippingAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinMarketActivity target = this.target;
    // A second unbind finds target null and throws instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoin = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.tvLeftTitle = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the released activity.
    tvLeftTitleView.setOnClickListener(null);
    tvLeftTitleView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvCoinDetailView.setOnClickListener(null);
    tvCoinDetailView = null;
    tvExchangeRecordView.setOnClickListener(null);
    tvExchangeRecordView = null;
    tvShippingAddressView.setOnClickListener(null);
    tvShippingAddressView = null;
  }
}
