/*
 * Describes a friend's vote on a post: the friend's avatar and name, the post id and title, the
 * vote time, the chosen option, a read state and a thumbnail string. Values can only be read, and
 * userId and readState have no getter.
 */
package com.zaltatro.picker.model.entity;

public class FriendVoteRecord {

	public String getFriendAvatar() {
		return friendAvatar;
	}

	public String getFriendUserName() {
		return friendUserName;
	}

	public String getOption() {
		return option;
	}

	public long getPostId() {
		return postId;
	}

	/**
	 * Returns the field named thumbnailUrsl.
	 */
	public String getThumbnailUrls() {
		return thumbnailUrsl;
	}

	public String getTitle() {
		return title;
	}

	public long getVoteTime() {
		return voteTime;
	}

	private long userId;

	private String friendAvatar;

	private String friendUserName;

	private long postId;

	private String title;

	private long voteTime;

	private String option;

	private int readState;

	private String thumbnailUrsl;

}
