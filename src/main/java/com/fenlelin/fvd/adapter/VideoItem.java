package com.fenlelin.fvd.adapter;

/** A downloaded video: its title and the path of its file. */
public class VideoItem {

	String title;
	String localPath;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
