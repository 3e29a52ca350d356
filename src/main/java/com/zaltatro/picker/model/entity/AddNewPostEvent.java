/*
 * Carries the post created by a publish to EventBus subscribers, set with setProfile before
 * posting.
 */
package com.zaltatro.picker.model.entity;

/**
 * EventBus event: a question was just published; it carries the created post.
 */
public class AddNewPostEvent {
	private VotePostProfile profile;

	public void setProfile(VotePostProfile profile) {
		this.profile = profile;
	}
}
