/*
 * A layout that lets the user drag its parent's content downward, then finishes or springs back.
 * onInterceptTouchEvent takes over a gesture once it is clearly vertical, and onTouchEvent scrolls
 * the parent by each finger delta. On release, a drag of at least a third of this view's height
 * animates the content out and calls the listener; a shorter drag animates it back. The Scroller
 * is advanced in computeScroll, which keeps requesting redraws until the animation ends.
 */
package com.valnofen.wodegame.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/** 
 * @Name TopToBottomFinishLayout
 * @Description 可以从上到下滑动关闭的Activity的布局
 */
public class TopToBottomFinishLayout extends RelativeLayout {

	private Scroller scroller;
	private int lastY;
	private ViewGroup contentView;
	// 最小滚动大小
	private int touchSlop;
	private int contentHeight;
	private int downX;
	private int downY;
	private OnFinishListener finishListener;
	private boolean isFinishing;
	private boolean isDragging;

	public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			downY = lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int distanceY = Math.abs((int) event.getRawY() - downY);
			int distanceX = Math.abs((int) event.getRawX() - downX);
			// Vertical travel must pass the slop while horizontal stays under it; otherwise
			// children keep the events.
			if (distanceY > touchSlop && distanceX < touchSlop) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int eventY = (int) event.getRawY();
			// Finger moving down 10px gives delY = -10, and scrollBy(0, -10) moves the content
			// down.
			int delY = lastY - eventY;

			lastY = eventY;

			int distanceY = Math.abs(eventY - downY);
			int distanceX = Math.abs((int) event.getRawX() - downX);
			// 把轻微的滑动限制在一定的范围
			if (distanceY > touchSlop && distanceX < touchSlop) {
				isDragging = true;
			}
			// 只处理相对按下位置向下的拖动
			if (eventY - downY < 0) {
				break;
			}
			// 开始滚动
			if (isDragging) {
				contentView.scrollBy(0, delY);
			}
			break;
		case MotionEvent.ACTION_UP:
			isDragging = false;
			// A negative scrollY means the content is shifted down. With height 900, the threshold
			// is -300. ACTION_UP then falls through to default.
			if (contentView.getScrollY() <= -contentHeight / 3) {
				isFinishing = true;
				scrollOutAndFinish();
			} else {
				scrollBack();
				isFinishing = false;
			}
		default:
			break;
		}

		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// The parent is scrolled, not this view. It is only assigned after a layout pass with
			// changed bounds.
			contentView = (ViewGroup) getParent();
			contentHeight = getHeight();
		}
	}

	/**
	 * 设置Activity的回调接口
	 */
	public void setOnFinishListener(OnFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	private void scrollOutAndFinish() {
		int dy = contentView.getScrollY() + contentHeight;
		// Example: scrollY -300, height 900, so dy is 600; the scroll goes from -300 to -899 over
		// 600 ms.
		scroller.startScroll(0, contentView.getScrollY(), 0, -dy + 1, Math.abs(dy));
		postInvalidate();
	}

	private void scrollBack() {
		int scrollY = contentView.getScrollY();
		scroller.startScroll(0, contentView.getScrollY(), 0, -scrollY, Math.abs(scrollY));
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			contentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// 滚出结束后调用关闭的回调，没有回调时滚回原位
			if (scroller.isFinished() && isFinishing) {
				if (finishListener != null) {
					finishListener.onFinish();
				} else {
					scrollBack();
					isFinishing = false;
				}
			}
		}
	}

	public interface OnFinishListener {
		public void onFinish();
	}
}
