/*
 * Bundles a poster's avatar string, the option counts and the post details for one vote card. All
 * three fields are read-only.
 */
package com.zaltatro.picker.model.entity;

public class VoteCardProfile {

	private String userAvatar;
	private VoteOptionCounts userVoteResponse;
	private VotePostProfile votePostProfile;

	public String getUserAvatar() {
		return userAvatar;
	}

	public VoteOptionCounts getUserVoteResponse() {
		return userVoteResponse;
	}

	public VotePostProfile getVotePostProfile() {
		return votePostProfile;
	}

}
