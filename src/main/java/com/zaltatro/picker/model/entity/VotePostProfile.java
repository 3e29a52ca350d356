/*
 * Describes one vote post: title, up to six option labels, picture and thumbnail strings, post id,
 * post time, owner id, and finish state in isFinish and finishId. Only options one to four can be
 * read. Post time and both finish fields can also be set.
 */
package com.zaltatro.picker.model.entity;

public class VotePostProfile {

	private int finishId;
	/**
	 * Held as an int rather than a boolean. The class gives no meaning to any particular value.
	 */
	private int isFinish;
	private String option1;
	private String option2;
	private String option3;
	private String option4;
	private String option5;
	private String option6;

	private String pictureUrls;

	/**
	 * Stores the time as given. No unit or range is enforced here.
	 */
	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

	private long postId;
	private long postTime;
	private String thumbnailUrls;

	public int getIsFinish() {
		return isFinish;
	}

	public String getOption1() {
		return option1;
	}

	public String getOption2() {
		return option2;
	}

	public String getOption3() {
		return option3;
	}

	public String getOption4() {
		return option4;
	}

	public String getPictureUrls() {
		return pictureUrls;
	}

	public long getPostId() {
		return postId;
	}

	public long getPostTime() {
		return postTime;
	}

	public String getThumbnailUrls() {
		return thumbnailUrls;
	}

	public int getFinishId() {
		return finishId;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public void setFinishId(int finishId) {
		this.finishId = finishId;
	}

	private String title;

	public String getTitle() {
		return title;
	}

	/**
	 * Has no getter or setter.
	 */
	private long userId;

}
