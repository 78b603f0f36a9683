/*
 * Empty interface that declares no methods.
 */
package cn.cyrenia.ckj10155661.user;

public interface InputCallback {
}
