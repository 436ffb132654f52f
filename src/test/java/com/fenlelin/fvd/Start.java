/*
 * Launches the activity the manifest marks as launcher, optionally on a given external storage
 * folder and with a VIEW link. It then prints to standard output the activity's title, each grid
 * title, the message of an open alert or the hint of an open save dialog, and the latest toast.
 * Nothing is asserted: the printed lines are the result.
 */
package com.fenlelin.fvd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

/**
 * The app's start: opens the manifest's launcher entry under Robolectric and prints what the
 * screen shows. -Dstorage=DIR is the external storage, -Dlink=URL a link handed in by another app.
 * The plain test run leaves it out; the README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		String storage = System.getProperty("storage");
		String link = System.getProperty("link");
		// The storage folder is set before the activity is built, since the activity reads its
		// folder while it starts.
		if (storage != null) ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage));
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent keeps its component and only changes action and data, so the class
		// is still found below.
		if (link != null) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
		}
		// The activity class is looked up by the name the manifest gives, so a different launcher
		// entry needs no change here.
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, intent).setup().get();
		System.out.println("== " + activity.getTitle());
		ListAdapter grid = ((GridView) activity.findViewById(R.id.lv)).getAdapter();
		for (int i = 0; i < grid.getCount(); i++) {
			System.out.println("video: " + ((TextView) grid.getView(i, null, null)).getText());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An AlertDialog is checked first because an alert is also a Dialog; any other open dialog
		// is taken as the save dialog, and its edt_save hint is printed.
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			System.out.println("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
		} else if (dialog != null && dialog.isShowing()) {
			System.out.println("save dialog, name: " + ((EditText) dialog.findViewById(R.id.edt_save)).getHint());
		}
		if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
