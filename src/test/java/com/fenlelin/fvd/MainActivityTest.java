/*
 * Drives MainActivity under Robolectric as a user would: launching it plain or with a VIEW link,
 * tapping views by their text, picking grid cells and pressing dialog buttons. It then checks
 * files in the FVDWell/Videos folder, DownloadManager requests, started intents and toasts. The
 * helpers share the field activity, which start sets and the others read, so start must run first
 * in each test, and a later start replaces it.
 */
package com.fenlelin.fvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlelin.fvd.adapter.VideoItem;
import com.fenlelin.fvd.common.Common;

import activity.AWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The folder MainActivity lists and downloads into, under the shadowed external storage; tests
	 * put files here through video.
	 */
	File videos = new File(Environment.getExternalStorageDirectory(), "FVDWell/Videos");
	MainActivity activity;

	/**
	 * Uses the package's launcher intent, or a VIEW intent carrying link as another app would send
	 * it; setup runs create, start and resume, so any dialog shown on launch is already open. The
	 * returned controller lets a test pause and resume the same activity.
	 */
	ActivityController<MainActivity> start(String link) {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (link != null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		return controller;
	}

	/**
	 * findViewsWithText matches text case-insensitively as a substring, and the first match is
	 * clicked; with no match get(0) throws and the test fails.
	 */
	void tap(String word) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, word, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	/**
	 * Only the name matters to the listing, so an empty file is enough; createNewFile leaves an
	 * existing file as it is.
	 */
	File video(String name) throws Exception {
		videos.mkdirs();
		File file = new File(videos, name);
		file.createNewFile();
		return file;
	}

	ListAdapter grid() {
		return ((GridView) activity.findViewById(R.id.lv)).getAdapter();
	}

	/** Taps the grid's cell at position, then the choice: 0 Play, 1 Share, 2 Delete. */
	void choose(int position, int choice) {
		((GridView) activity.findViewById(R.id.lv)).performItemClick(null, position, position);
		// The cell click opens a list alert, and clickOnItem picks its row by index.
		shadowOf(alert()).clickOnItem(choice);
	}

	void copy(String text) {
		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
	}

	Dialog saveDialog() {
		// This is whatever dialog was shown last, so callers rely on the save dialog being the
		// newest one; the assert fails the test if it has already closed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	String hint() {
		return ((EditText) saveDialog().findViewById(R.id.edt_save)).getHint().toString();
	}

	AlertDialog alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	void press(int button) {
		alert().getButton(button).performClick();
		// Idling the main looper runs work the click posted, so its effects are done before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String message() {
		return shadowOf(alert()).getMessage().toString();
	}

	/** Download on the save dialog, then OK on the disclaimer, its box checked as given. */
	void download(boolean dontAskAgain) {
		saveDialog().findViewById(R.id.layout_download).performClick();
		((CheckBox) shadowOf(alert()).getView()).setChecked(dontAskAgain);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	DownloadManager downloads() {
		return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	String destination() {
		// The request is found by the id that MainActivity holds in reference.
		return shadowOf(shadowOf(downloads()).getRequest(activity.reference)).getDestination().getPath();
	}

	Intent started() {
		// Each call pops the oldest started intent not yet read, so successive calls move on and
		// null means none are left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsTheVideosFolderByTitle() throws Exception {
		ActivityController<MainActivity> controller = start(null);
		// The launch creates the folder; pausing and resuming makes the activity read it again,
		// and the title drops the extension, so holiday.mp4 shows as holiday.
		assertTrue(videos.isDirectory());
		assertEquals(0, grid().getCount());
		video("holiday.mp4");
		controller.pause().resume();
		assertEquals(1, grid().getCount());
		assertEquals("holiday", ((TextView) grid().getView(0, null, null)).getText().toString());
	}

	@Test
	public void playOpensTheFileAsVideoOrAudio() throws Exception {
		File clip = video("a.mp4");
		video("b.mp3");
		start(null);
		ArrayList<String> types = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			choose(i, 0);
			Intent play = started();
			assertEquals(Intent.ACTION_VIEW, play.getAction());
			if (play.getType().equals("video/mp4")) assertEquals(Uri.fromFile(clip), play.getData());
			types.add(play.getType());
		}
		assertTrue(types.contains("video/mp4") && types.contains("audio/*"));
	}

	@Test
	public void shareSendsTheFile() throws Exception {
		File clip = video("clip.mp4");
		start(null);
		choose(0, 1);
		// Share starts a chooser; the send intent itself rides in its EXTRA_INTENT.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteAsksThenRemovesTheFile() throws Exception {
		File clip = video("clip.mp4");
		start(null);
		choose(0, 2);
		// The negative button keeps the file; the positive one deletes it, empties the grid and
		// broadcasts a media scan of the deleted path.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(clip.exists());
		choose(0, 2);
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(clip.exists());
		assertEquals(0, grid().getCount());
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(clip), scan.getData());
	}

	@Test
	public void linkFromAnotherAppIsDownloadedUnderTheHint() {
		// The hint is digits followed by _VQ, and the saved name joins it to the extension of the
		// link's last segment: clip.avi becomes the hint plus .avi.
		start("http://host/path/clip.avi");
		String hint = hint();
		assertTrue(hint.matches("\\d+_VQ"));
		download(false);
		assertEquals(1, shadowOf(downloads()).getRequestCount());
		assertTrue(destination().endsWith("/FVDWell/Videos/" + hint + ".avi"));
		// DOWNLOAD_COMPLETE is the system's to send, once the download is done.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}

	@Test
	public void cancelClosesTheSaveDialogAndItsNotification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification under NOTI_ID is posted first, so Cancel can be seen clearing it.
		nm.notify(Common.NOTI_ID, new Notification());
		start("http://host/clip.mp4");
		Dialog dialog = saveDialog();
		dialog.findViewById(R.id.layout_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, shadowOf(nm).size());
		assertEquals(0, shadowOf(downloads()).getRequestCount());
	}

	@Test
	public void dailymotionLinkIsRefused() {
		// A link on this host gets the not_download alert instead of the save dialog, and its OK
		// finishes the activity.
		start("http://www.dailymotion.com/video/x1.mp4");
		assertEquals(activity.getString(R.string.not_download), message());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pasteWantsAVideoLink() {
		start(null);
		// With an empty clipboard, Paste only shows the paste_help toast; text that is not a link
		// reaches the save dialog, and Download then answers invalid_Link.
		tap("Paste");
		assertEquals(activity.getString(R.string.paste_help), ShadowToast.getTextOfLatestToast());
		copy("hello there");
		tap("Paste");
		saveDialog().findViewById(R.id.layout_download).performClick();
		assertEquals(activity.getString(R.string.invalid_Link), message());
	}

	@Test
	public void pastedLinkKeepsItsExtension() {
		start(null);
		copy("http://host/clip.avi");
		tap("Paste");
		saveDialog().findViewById(R.id.layout_download).performClick();
		((EditText) saveDialog().findViewById(R.id.edt_save)).setText("party");
		download(false);
		assertTrue(destination().endsWith("/FVDWell/Videos/party.avi"));
	}

	@Test
	public void dontAskAgainSkipsTheDisclaimer() {
		// Three launches: a leaves the box unchecked, b checks it, and c then enqueues with no new
		// alert, so the newest alert is still b's disclaimer and there are 3 requests.
		start("http://host/a.mp4");
		download(false);
		start("http://host/b.mp4");
		download(true);
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		start("http://host/c.mp4");
		saveDialog().findViewById(R.id.layout_download).performClick();
		assertEquals(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, shadowOf(downloads()).getRequestCount());
	}

	@Test
	public void downloadCompleteReloadsTheGrid() throws Exception {
		// No download really runs, so the file is made by hand and the test sends
		// DOWNLOAD_COMPLETE itself; the activity then toasts and reloads the folder.
		start("http://host/a.mp4");
		download(false);
		video("a.mp4");
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.down_complete), ShadowToast.getTextOfLatestToast());
		assertEquals("a", ((VideoItem) grid().getItem(0)).getTitle());
	}

	@Test
	public void moreMenuItems() {
		start(null);
		tap("More");
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		PopupMenu.OnMenuItemClickListener menu = shadowOf(popup).getOnMenuItemClickListener();
		// Rate and update both open the store page for APP_Name in the store app's package; share
		// and feedback go through choosers, and info shows the help text.
		for (int id : new int[] { R.id.rate, R.id.update }) {
			menu.onMenuItemClick(popup.getMenu().findItem(id));
			Intent store = started();
			assertEquals("market://details?id=" + MainActivity.APP_Name, store.getDataString());
			assertEquals("com.android.vending", store.getPackage());
		}
		menu.onMenuItemClick(popup.getMenu().findItem(R.id.share));
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + MainActivity.APP_Name));
		menu.onMenuItemClick(popup.getMenu().findItem(R.id.feedback));
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getData().getScheme());
		// Nothing is left after the four reads, so the four items started exactly four activities.
		assertNull(started());
		menu.onMenuItemClick(popup.getMenu().findItem(R.id.info));
		assertTrue(message().startsWith(activity.getString(R.string.help)));
	}

	@Test
	public void helpShowsTheHelp() {
		start(null);
		tap(activity.getString(R.string.help1));
		assertEquals(activity.getString(R.string.help) + "\n" + activity.getString(R.string.quick_paste_string), message());
	}

	@Test
	public void backFinishes() {
		start(null);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void videoButtonSelectsVideo() {
		start(null);
		// SELECTMODE is static and outlives a test, so it is reset before the tap.
		MainActivity.SELECTMODE = 0;
		tap("Video");
		assertEquals(MainActivity.VIDEO, MainActivity.SELECTMODE);
	}

	@Test
	public void viewDownloadOpensTheDownloadsList() {
		start(null);
		activity.viewDownload();
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started().getAction());
	}

	@Test
	public void browserHandsADownloadToTheSaveDialog() {
		start(null);
		// Browser opens AWeb with action INTENT_ACTION_OPEN; a download offered by the page comes
		// back as a VIEW intent, which opens MainActivity with the save dialog up.
		tap("Browser");
		Intent open = started();
		assertEquals("INTENT_ACTION_OPEN", open.getAction());
		assertEquals(AWeb.class.getName(), open.getComponent().getClassName());
		AWeb web = Robolectric.buildActivity(AWeb.class, open).setup().get();
		WebView view = web.findViewById(R.id.web);
		assertEquals(web.getString(R.string.start_page), shadowOf(view).getLastLoadedUrl());
		shadowOf(view).getDownloadListener().onDownloadStart("http://host/clip.mp4", "", "", "video/mp4", 1);
		Intent link = shadowOf(web).getNextStartedActivity();
		assertEquals(Uri.parse("http://host/clip.mp4"), link.getData());
		activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
		assertTrue(hint().endsWith("_VQ"));
	}

	@Test
	public void adsStandInTheirContainers() {
		start(null);
		// The native container holds one rendered view; the banner is 50 dp tall, converted by
		// density, so at density 1.5 it is 75 pixels.
		RelativeLayout nativeAd = activity.findViewById(R.id.native_ad_container);
		assertEquals(1, nativeAd.getChildCount());
		RelativeLayout banner = activity.findViewById(R.id.layout_ads);
		float density = activity.getResources().getDisplayMetrics().density;
		assertEquals(Math.round(50 * density), banner.getChildAt(0).getLayoutParams().height);
	}
}
