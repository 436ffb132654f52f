package com.fenlelin.fvd.common;

public class Common {

	public static boolean NOW_LOADING = false;
	/** The id of the download notification that the save dialog's Cancel clears. */
	public static final int NOTI_ID = 1;
}
