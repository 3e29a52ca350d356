/*
 * Describes one chat message: content, control time, picture and thumbnail strings, read state,
 * and message and user ids. Only content, control time and thumbnails have getters.
 */
package com.zaltatro.picker.model.entity;

@SuppressWarnings("unused")
public class ChatMessage {

	private String content;

	private long controlTime;

	public String getContent() {
		return content;
	}

	public long getControlTime() {
		return controlTime;
	}

	public String getThumbnailUrls() {
		return thumbnailUrls;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	private long msgId;
	private String pictureUrls;
	private int readState;
	private String thumbnailUrls;
	private long userId;
}
