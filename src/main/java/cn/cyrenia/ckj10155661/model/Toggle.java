/*
 * Mutable flag holder; checked is false until setChecked is called.
 */
package cn.cyrenia.ckj10155661.model;

public final class Toggle {

	private boolean checked;

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final boolean isChecked() {
		return checked;
	}

}
