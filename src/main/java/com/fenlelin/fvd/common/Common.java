package com.fenlelin.fvd.common;

public class Common {

	/** The id of the download notification that the save dialog's Cancel clears. */
	public static final int NOTI_ID = 1;
}
