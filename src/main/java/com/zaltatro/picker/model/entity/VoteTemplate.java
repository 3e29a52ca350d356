/*
 * A reusable vote template: an int id, a title, and all of its options packed into one string. It
 * is read-only and uses Object's default toString.
 */
package com.zaltatro.picker.model.entity;

@SuppressWarnings("unused")
public class VoteTemplate {

	public String getOptions() {
		return options;
	}

	public int getTemplateId() {
		return templateId;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	private String options;
	private int templateId;

	private String title;

}
