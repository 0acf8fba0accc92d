/*
 * Presenter-based counterpart of the toolbar activity: it binds the same title views and right
 * icon and maps setTitle and setLeftTitle onto them, with no setter for the right title beyond
 * returning its view.
 */
package com.valnofen.wodegame.ui.activity.base;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnofen.wodegame.R;
import com.valnofen.wodegame.base.presenter.BasePresenter;
import com.valnofen.wodegame.mvp.view.BaseView;

public abstract class BaseToolbarMVPActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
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
     * Routes the platform title to the centre view; a null field, as before binding, turns the
     * call into a no-op.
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



}
