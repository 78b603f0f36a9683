package cn.cyrenia.ckj10155661.model;

/**
 * A server answer that is not SUCCESS: key is the message text ("data"), value the code ("command").
 */
public final class KeyValue {

	private final String key;
	private final String value;

	/**
	 * Argument order matters: key is the message text, value the code. Swapped arguments compile
	 * silently.
	 */
	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}

}
