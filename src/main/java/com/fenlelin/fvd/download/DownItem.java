package com.fenlelin.fvd.download;

/** A download: its name, its link and its status. */
public class DownItem {

	String name;
	String URL;
	int status;

	public void setName(String name) {
		this.name = name;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
