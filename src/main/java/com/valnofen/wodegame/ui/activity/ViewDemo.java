/*
 * Shows the activity_view_demo layout through BaseActivity, with no view setup or data loading of
 * its own.
 */
package com.valnofen.wodegame.ui.activity;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.ui.activity.base.BaseActivity;

public class ViewDemo extends BaseActivity {
    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_demo;
    }
}
