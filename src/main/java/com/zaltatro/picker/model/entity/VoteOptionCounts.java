/*
 * Stores vote counts for up to six options. Only the first four have getters and setters, so
 * counts five and six cannot be read or written through methods.
 */
package com.zaltatro.picker.model.entity;

@SuppressWarnings("unused")
public class VoteOptionCounts {

	/**
	 * Each count is an int that defaults to 0.
	 */
	private int optionCount1;
	private int optionCount2;
	private int optionCount3;
	private int optionCount4;
	private int optionCount5;
	private int optionCount6;

	public int getOptionCount1() {
		return optionCount1;
	}

	public int getOptionCount2() {
		return optionCount2;
	}

	public int getOptionCount3() {
		return optionCount3;
	}

	public int getOptionCount4() {
		return optionCount4;
	}

	/**
	 * Stores the value as given, with no range check, so negative counts are kept.
	 */
	public void setOptionCount1(int optionCount1) {
		this.optionCount1 = optionCount1;
	}

	public void setOptionCount2(int optionCount2) {
		this.optionCount2 = optionCount2;
	}

	public void setOptionCount3(int optionCount3) {
		this.optionCount3 = optionCount3;
	}

	public void setOptionCount4(int optionCount4) {
		this.optionCount4 = optionCount4;
	}
}
