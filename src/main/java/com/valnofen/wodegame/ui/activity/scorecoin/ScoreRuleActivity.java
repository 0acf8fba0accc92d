/*
 * A static rules screen that sets its title and closes when the back icon is tapped, with the
 * field and the click wired by its binding class.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;

public class ScoreRuleActivity extends BaseActivity {

  public static void start(Activity context) {
    context.startActivity(new Intent(context, ScoreRuleActivity.class));
  }

  @BindView(R.id.tv_left_title)
  TextView tvLeftTitle;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_score_rule;
  }

  @Override
  protected void initViews() {
    // tvLeftTitle must already be bound when this runs, or this line throws a
    // NullPointerException.
    tvLeftTitle.setText("规则说明");
  }


  @OnClick(R.id.iv_left)
  public void onViewClicked() {
    finish();
  }
}
