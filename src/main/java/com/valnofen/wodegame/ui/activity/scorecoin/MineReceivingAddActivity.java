/*
 * Form screen with three text inputs for name, mobile and address under a fixed header. Both the
 * back image and the save button are routed to onViewClicked. That handler finishes the screen for
 * the back image and does nothing for save.
 */
package com.valnofen.wodegame.ui.activity.scorecoin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;

/**
 * 我的收货地址
 */
public class MineReceivingAddActivity extends BaseActivity {

    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_add)
    EditText etAdd;

    public static void start(Activity act) {
        act.startActivity(new Intent(act, MineReceivingAddActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_receiving_add;
    }

    @Override
    protected void initViews() {
        tvLeftTitle.setText("我的收货地址");
    }

    @OnClick({R.id.iv_left, R.id.btn_save})
    public void onViewClicked(View view) {
        // One handler serves both bound views, so it branches on the clicked id; btn_save matches
        // no branch.
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }
}
