/*
 * Holds one option's typed text; content starts empty rather than null until setContent is called.
 */
package com.zaltatro.picker.model.entity;

/**
 * One option of a question being published: the text typed for it, empty until typed.
 */
public class VoteOption {
	private String content = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
