/*
 * Holds one quiz entry: question, option, picture and explanation strings, a draw id, and shaked
 * and active flags. Only active can be changed after creation, and drawId has no getter.
 */
package com.zaltatro.picker.model.entity;

public class QuizItem {

	public void setActive(boolean active) {
		this.active = active;
	}

	private String option;
	private String picture;
	private String question;
	private boolean shaked;

	public String getOption() {
		return option;
	}

	public String getPicture() {
		return picture;
	}

	public String getQuestion() {
		return question;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isShaked() {
		return shaked;
	}

	@Override
	public String toString() {
		// Falls back to Object's default form of class name and hash.
		return super.toString();
	}

	private boolean active;
	private int drawId;
	private String explanation;

	public String getExplanation() {
		return explanation;
	}

}
