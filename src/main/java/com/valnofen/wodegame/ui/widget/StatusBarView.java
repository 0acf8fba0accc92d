/*
 * A blank view that reserves the height of the system status bar and takes the full width its
 * parent offers. The height is fetched once at construction, and below KITKAT it stays 0, so the
 * view takes no vertical space there.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.valnofen.wodegame.utils.ScreenUtils;

public class StatusBarView extends View {

	int statusBarHeight = 0;
	
	public StatusBarView(Context context) {
		super(context);
		loadStatusBarHeight();
	}

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadStatusBarHeight();
	}

	public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadStatusBarHeight();
	}
	
	private void loadStatusBarHeight(){
		//Android 4.4及以上才占用状态栏高度，以下高度为0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored entirely, and the width uses the spec size in every mode.
		setMeasuredDimension(widthMeasure, statusBarHeight);
	}

}
