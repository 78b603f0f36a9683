/*
 * Mutable holder for a named photo list; count is a separate field.
 */
package cn.cyrenia.ckj10155661.photo;

import java.util.List;

public final class PhotoFolder {
	public String name;
	public List<PhotoItem> photos;
	public int count = 0;
}
