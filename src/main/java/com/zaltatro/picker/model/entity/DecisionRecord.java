/*
 * Pairs a Decision with an int index in plain mutable fields with no checks. A new record has a
 * null decision and an index of 0.
 */
package com.zaltatro.picker.model.entity;

public class DecisionRecord {
	private Decision decision;
	private int index;

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public Decision getDecision() {
		return decision;
	}

	public void setDecision(Decision decision) {
		this.decision = decision;
	}

}
