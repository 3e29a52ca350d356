/*
 * A serializable question with a list of DecisionItem options, an int id and a selectId. Items are
 * appended one at a time through addSelectItem, or the whole list is swapped through
 * setSelectItems.
 */
package com.zaltatro.picker.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Decision implements Serializable {

	/**
	 * Starts as an empty string, so getDecisionProblem returns null only if a setter or the
	 * constructor was given null.
	 */
	private String decisionProblem = "";

	private int id;

	public String getDecisionProblem() {
		return decisionProblem;
	}

	public int getId() {
		return id;
	}

	public long getSelectId() {
		return selectId;
	}

	public List<DecisionItem> getSelectItems() {
		return select_items;
	}

	public void setDecisionProblem(String decisionProblem) {
		this.decisionProblem = decisionProblem;
	}

	/**
	 * Keeps the caller's list reference rather than copying it, so later changes on either side
	 * show through.
	 */
	public void setSelectItems(List<DecisionItem> select_items) {
		this.select_items = select_items;
	}

	/**
	 * Stays -1 until setSelectId is called.
	 */
	private long selectId = -1;

	/**
	 * Starts as an empty ArrayList, so addSelectItem works on a new object without any setup.
	 */
	private List<DecisionItem> select_items = new ArrayList<DecisionItem>();

	public Decision() {
		super();
	}

	public void addSelectItem(DecisionItem decisionItem) {
		select_items.add(decisionItem);
	}

	public Decision(String question) {
		super();
		this.decisionProblem = question;
	}

	public void setSelectId(long selectId) {
		this.selectId = selectId;
	}

	public void setId(int id) {
		this.id = id;
	}

}
