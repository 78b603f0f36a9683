package cn.cyrenia.ckj10155661.swapeListView;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 一行的菜单按钮，点击时把菜单项下标交给监听器
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
	private SwipeMenuListView listView;
	private SwipeMenuLayout layout;
	private OnMenuItemClickListener onItemClickListener;
	private int position;

	public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		this.listView = listView;
		setOrientation(HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			SwipeMenuItem item = items.get(i);
			TextView title = new TextView(getContext());
			title.setId(i);
			title.setGravity(Gravity.CENTER);
			title.setBackgroundDrawable(item.getBackground());
			title.setText(item.getTitle());
			title.setTextColor(Color.WHITE);
			if (item.getTitleSize() > 0) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
			}
			if (item.isTitleBold()) {
				title.setTypeface(Typeface.DEFAULT_BOLD);
			}
			title.setOnClickListener(this);
			addView(title, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		}
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setLayout(SwipeMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.isOpen()) {
			listView.mTouchView = layout;
			onItemClickListener.onMenuItemClick(this, v.getId());
		}
	}
}
