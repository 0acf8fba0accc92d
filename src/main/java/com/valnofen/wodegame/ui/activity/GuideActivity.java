/*
 * Shows the guide layout; its start button opens MainActivity and closes this screen.
 */
package com.valnofen.wodegame.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;

/**
 * First-run guide, shown once in place of the home screen. Its button goes on to MainActivity.
 */
public class GuideActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            MainActivity.start(this);
            // Finishing takes the guide off the back stack, so Back from MainActivity does not
            // return here.
            finish();
        });
    }
}
