/*
 * Holds the id, title and url of one bookmark row through plain getters and setters.
 */
package com.easy.downloader.model;

/**
 * One bookmark row.
 */
public class Bookmarks {
	private int mId;
	private String mTitle;
	private String mUrl;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}
}
