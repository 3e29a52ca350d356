/*
 * Pairs a post id with a to-be-deleted flag. The class has no setter, so the flag stays false
 * after the constructor sets it.
 */
package com.zaltatro.picker.model.entity;

@SuppressWarnings("unused")
public class PostMark {
	public PostMark(long postId) {
		super();
		this.postId = postId;
		this.toBeDelete = false;
	}

	private long postId;

	public long getPostId() {
		return postId;
	}

	public boolean isToBeDelete() {
		return toBeDelete;
	}

	private boolean toBeDelete;
}
