package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list of organisation entries with the level they were requested for (0 school ... 6 club).
 */
public final class ItemList implements Serializable {

	private int type;
	private List<ItemInfo> items;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * Same value as getType: the level, 0 to 6, the list was requested for.
	 */
	public final int getLevel() {
		return type;
	}

	public final List<ItemInfo> getItems() {
		return items;
	}

	public final void setItems(List<ItemInfo> items) {
		this.items = items;
	}

	/**
	 * Same list as getItems; null until setItems is called.
	 */
	public final List<ItemInfo> getList() {
		return items;
	}

}
