/*
 * The nested Data and Word classes follow the JSON's nesting: data holds words, and each Word
 * holds one word string.
 */
package com.zaltatro.picker.model.entity;

import java.util.List;

/**
 * The sensitive-word result of a post that was refused: {"data":{"words":[{"word":"..."}]}}.
 */
public class SensitiveWordResponse {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<Word> words;

		public List<Word> getWords() {
			return words;
		}
	}

	public static class Word {
		private String word;

		public String getWord() {
			return word;
		}
	}
}
