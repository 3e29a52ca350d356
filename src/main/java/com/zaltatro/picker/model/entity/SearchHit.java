/*
 * One hit in a search result: category, text and type. Only the text can be read.
 */
package com.zaltatro.picker.model.entity;

@SuppressWarnings("unused")
public class SearchHit {

	private String cate;
	private String text;

	private int type;

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
