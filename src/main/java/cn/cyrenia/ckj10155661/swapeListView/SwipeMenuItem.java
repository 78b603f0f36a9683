package cn.cyrenia.ckj10155661.swapeListView;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：背景、标题（字号为px）、宽度（px）
 */
public class SwipeMenuItem {
	private Drawable background;
	private String title;
	private int titleSize;
	private boolean titleBold;
	private int width;

	public SwipeMenuItem(Context context) {
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public boolean isTitleBold() {
		return titleBold;
	}

	public void setTitleBold() {
		this.titleBold = true;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
