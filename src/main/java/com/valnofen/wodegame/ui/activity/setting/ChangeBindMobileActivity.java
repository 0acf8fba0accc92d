/*
 * Hosts the two-step flow for changing the bound phone number in one titled frame layout. It opens
 * on ChangeBindMobileFirstFragment. When that fragment reports the old number and its code through
 * MobileInputListener, the second fragment is added or shown with those values packed into its
 * arguments.
 */
package com.valnofen.wodegame.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseFragmentActivity;
import com.valnofen.wodegame.ui.fragment.personal.ChangeBindMobileFirstFragment;
import com.valnofen.wodegame.ui.fragment.personal.ChangeBindMobileSecondFragment;

public class ChangeBindMobileActivity extends BaseFragmentActivity implements
    ChangeBindMobileFirstFragment.MobileInputListener {

  public static void start(Activity context) {
    context.startActivity(new Intent(context, ChangeBindMobileActivity.class));
  }

  @BindView(R.id.tv_left_title)
  TextView tvLeftTitle;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_title_framlayout;
  }

  @Override
  protected void initViews() {
    tvLeftTitle.setText(getString(R.string.change_bind_mobile));
    // The first step is chosen by its class-name string.
    switchToFragment(ChangeBindMobileFirstFragment.class.getName());
  }

  @OnClick(R.id.iv_left)
  public void onViewClicked() {
    finish();
  }

  @Override
  public void onMobilesEntered(String oldMobile, String oldCode) {
    // The old number and code reach the second step only through these arguments.
    addOrShowFragment(ChangeBindMobileSecondFragment.class.getName(), true,
        ChangeBindMobileSecondFragment.newArguments(oldMobile, oldCode));
  }
}
