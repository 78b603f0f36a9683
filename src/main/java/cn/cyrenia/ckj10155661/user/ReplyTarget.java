package cn.cyrenia.ckj10155661.user;

/**
 * Declares an empty interface with no members.
 */
public interface ReplyTarget {
}
