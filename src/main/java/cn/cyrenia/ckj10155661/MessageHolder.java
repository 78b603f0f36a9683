/*
 * Holds one shared Person between PullMessageTask, which sets it, and readers such as
 * MainUpdateReceiver; only getInstance is synchronized, not the getter or setter.
 */
package cn.cyrenia.ckj10155661;

import cn.cyrenia.ckj10155661.model.Person;

/**
 * 保存最近一次拉取到的新评论概要（name为头像地址，avatar为条数）；null表示没有新消息
 */
public final class MessageHolder {
	private static MessageHolder instance;
	private Person pullResult;

	public static synchronized MessageHolder getInstance() {
		if (instance == null) {
			instance = new MessageHolder();
		}
		return instance;
	}

	public Person getPullResult() {
		return pullResult;
	}

	public void setPullResult(Person pullResult) {
		this.pullResult = pullResult;
	}
}
