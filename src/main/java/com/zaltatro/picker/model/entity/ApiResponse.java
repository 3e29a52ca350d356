/*
 * Holds a SearchResult payload with integer error and status codes; only the payload can be read.
 */
package com.zaltatro.picker.model.entity;

@SuppressWarnings("unused")
public class ApiResponse {

	public SearchResult getData() {
		return data;
	}

	private SearchResult data;

	private int error_code;
	private int status;

	@Override
	public String toString() {
		return super.toString();
	}

}
