/*
 * Plain data holder grouping a list of MessageInfo items with a title, code and further text
 * fields. Only items and code can be read back here; title, name, value, type and extra are
 * set-only. Every field stays null until its setter is called.
 */
package cn.cyrenia.ckj10155661.model;

import java.util.List;

public final class Section {

	private List<MessageInfo> items;
	private String title;
	private String code;

	private String name;
	private String value;
	private String type;

	private String extra;

	public final List<MessageInfo> getItems() {
		return items;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setItems(List<MessageInfo> items) {
		this.items = items;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

}
