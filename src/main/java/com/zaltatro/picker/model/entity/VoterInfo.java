/*
 * Summarises one voter: avatar string, name, id and vote count. The id has no getter, and toString
 * is Object's default.
 */
package com.zaltatro.picker.model.entity;

@SuppressWarnings("unused")
public class VoterInfo {

	private String userAvatar;
	private long userId;
	private String userName;
	private int voteCount;

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserName() {
		return userName;
	}

	public int getVoteCount() {
		return voteCount;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
