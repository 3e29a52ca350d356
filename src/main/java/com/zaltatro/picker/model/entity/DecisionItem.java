/*
 * A serializable holder for one option's text inside a Decision. The no-argument constructor
 * leaves the text null until setItemText is called.
 */
package com.zaltatro.picker.model.entity;

import java.io.Serializable;

public class DecisionItem implements Serializable {
	private String item_text;

	public DecisionItem() {
		super();
	}

	public String getItemText() {
		return item_text;
	}

	public DecisionItem(String item_text) {
		super();
		this.item_text = item_text;
	}

	public void setItemText(String item_text) {
		this.item_text = item_text;
	}

}
