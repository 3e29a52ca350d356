/*
 * Pairs a post's VotePostProfile with its VoteOptionCounts, and both can be set. It has the same
 * shape as VoteCardProfile without the avatar, but it is mutable.
 */
package com.zaltatro.picker.model.entity;

public class VoteDetail {

	public void setVotePostProfile(VotePostProfile votePostProfile) {
		this.votePostProfile = votePostProfile;
	}

	private VotePostProfile votePostProfile;

	public VotePostProfile getVotePostProfile() {
		return votePostProfile;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	private VoteOptionCounts userVoteResponse;

	public VoteOptionCounts getUserVoteResponse() {
		return userVoteResponse;
	}

	public void setUserVoteResponse(VoteOptionCounts userVoteResponse) {
		this.userVoteResponse = userVoteResponse;
	}
}
