package com.zaltatro.picker.model.entity;

/**
 * Unread message counts, split into ordinary user messages and system messages.
 */
@SuppressWarnings("unused")
public class UnreadCount {

	/**
	 * @return the unreadSysCount
	 */
	public int getUnreadSysCount() {
		return unreadSysCount;
	}

	/**
	 * @return the unreadUserCount
	 */
	public int getUnreadUserCount() {
		return unreadUserCount;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	// 未读的普通用户消息数
	private int unreadUserCount;

	// 未读的系统消息数
	private int unreadSysCount = 0;

	/**
	 * @param unreadSysCount
	 *            the unreadSysCount to set
	 */
	public void setUnreadSysCount(int unreadSysCount) {
		this.unreadSysCount = unreadSysCount;
	}

	/**
	 * @param unreadUserCount
	 *            the unreadUserCount to set
	 */
	public void setUnreadUserCount(int unreadUserCount) {
		this.unreadUserCount = unreadUserCount;
	}

	/**
	 * Values are stored as given, so negative counts are not rejected.
	 */
	public UnreadCount(int unreadUserCount, int unreadSysCount) {
		super();
		this.unreadUserCount = unreadUserCount;
		this.unreadSysCount = unreadSysCount;
	}

	/**
	 * Both counts end up zero: unreadUserCount by the int default and unreadSysCount explicitly.
	 */
	public UnreadCount() {
		super();
		this.unreadSysCount = 0;
		this.unreadSysCount = 0;
	}
}
