/*
 * Search reply with service, text, extCode and type fields and a list of SearchHit entries. The
 * hit list is the only part with a getter.
 */
package com.zaltatro.picker.model.entity;

import java.util.List;

@SuppressWarnings("unused")
public class SearchResult {

	private String service;
	private String text;

	private String extCode;
	private int type;

	public List<SearchHit> getHit() {
		return hit;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	private List<SearchHit> hit;
}
