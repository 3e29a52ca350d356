package com.zaltatro.picker.model.entity;

/**
 * Voter breakdown keyed by postId and optionId: five age bands, male and female counts, and a
 * total user count. optionId and postId have no getters.
 */
@SuppressWarnings("unused")
public class VoteAgeStats {

	/**
	 * @return the age1
	 */
	public int getAge1() {
		return age1;
	}

	/**
	 * @return the age2
	 */
	public int getAge2() {
		return age2;
	}

	/**
	 * @return the age3
	 */
	public int getAge3() {
		return age3;
	}

	/**
	 * @return the age4
	 */
	public int getAge4() {
		return age4;
	}

	/**
	 * @return the age5
	 */
	public int getAge5() {
		return age5;
	}

	/**
	 * @return the female
	 */
	public int getFemale() {
		return female;
	}

	/**
	 * @return the male
	 */
	public int getMale() {
		return male;
	}

	/**
	 * @return the userCount
	 */
	public int getUserCount() {
		return userCount;
	}

	private int age1;
	private int age2;
	private int age3;
	private int age4;
	private int age5;

	private int female;
	private int male;
	private int optionId;

	private long postId;

	private int userCount;
}
