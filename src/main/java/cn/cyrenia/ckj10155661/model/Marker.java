/*
 * Empty serializable type with no fields or methods.
 */
package cn.cyrenia.ckj10155661.model;

import java.io.Serializable;

public final class Marker implements Serializable {

}
