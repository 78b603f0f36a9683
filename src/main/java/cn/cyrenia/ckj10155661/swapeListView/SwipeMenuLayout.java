package cn.cyrenia.ckj10155661.swapeListView;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 一行：内容在上，菜单藏在右边，水平拖动时露出
 */
class SwipeMenuLayout extends FrameLayout {
	private View contentView;
	private SwipeMenuView menuView;
	private float downX;
	private float startOffset;
	private float offset;
	private boolean open;

	SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
		super(contentView.getContext());
		this.contentView = contentView;
		this.menuView = menuView;
		menuView.setLayout(this);
		setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.RIGHT));
		apply(0);
	}

	private int getMenuWidth() {
		int width = 0;
		for (int i = 0; i < menuView.getChildCount(); i++) {
			width += menuView.getChildAt(i).getLayoutParams().width;
		}
		return width;
	}

	private void apply(float value) {
		offset = Math.max(0, Math.min(value, getMenuWidth()));
		contentView.setTranslationX(-offset);
		menuView.setTranslationX(getMenuWidth() - offset);
	}

	/**
	 * 处理水平拖动，抬起时按拖出的宽度决定打开或关闭
	 */
	boolean onSwipe(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			startOffset = offset;
			break;
		case MotionEvent.ACTION_MOVE:
			apply(startOffset + downX - event.getX());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (offset > getMenuWidth() / 2) {
				smoothOpenMenu();
			} else {
				smoothCloseMenu();
			}
			break;
		}
		return true;
	}

	boolean isOpen() {
		return open;
	}

	void smoothOpenMenu() {
		open = true;
		apply(getMenuWidth());
	}

	void smoothCloseMenu() {
		open = false;
		apply(0);
	}

	View getContentView() {
		return contentView;
	}

	void setPosition(int position) {
		menuView.setPosition(position);
	}
}
