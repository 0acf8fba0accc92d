/*
 * Non-MVP base for screens with a custom title bar: it binds the left, centre and right titles and
 * the right icon, and redirects setTitle to the centre text view.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wodegame.R;

public abstract class BaseToolbarActivity extends BaseActivity {

    @BindView(R.id.tv_center_title)
    protected TextView tvCenterTitle;
    @BindView(R.id.tv_right_title)
    protected TextView tvRightTitle;
    @BindView(R.id.tv_left_title)
    protected TextView tvLeftTitle;
    @BindView(R.id.iv_right)
    protected ImageView ivRight ;

    public TextView getRightTitleView() {
        return this.tvRightTitle;
    }

    /**
     * Overrides the platform setTitle so callers write to the bar's centre view; calls made before
     * binding, while the field is null, are dropped.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (tvCenterTitle != null){
            tvCenterTitle.setText(title);
        }
    }


    public void setLeftTitle(CharSequence title){
        if (tvLeftTitle != null) {
            tvLeftTitle.setText(title);
        }
    }
    public void setRightTitle(CharSequence title){
        if (tvRightTitle != null) {
            tvRightTitle.setText(title);
        }
    }


}
