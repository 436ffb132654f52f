/*
 * Lists the files saved under FVDWell/Videos on external storage in a grid, lets the user play,
 * share or delete each one, and starts new downloads through the system DownloadManager. A link
 * can come from the launching intent (init) or from the clipboard (OnclickPaste then pasteLink).
 * Both paths choose an extension, show the same file-name dialog and end in startdownload, which
 * enqueues the request and registers broad. GetAllDownloadedVideos, browseToRoot, browseTo and
 * fill rebuild the shared list field, and addVideoList shows it; the item menu reads list by
 * selectedPosition, so it must stay the list the adapter holds. Banner and native ads and an
 * overflow menu for rate, update, share, info and feedback are also set up here.
 */
package com.fenlelin.fvd;

import activity.ABase;
import activity.AWeb;
import activity.AddNewDialogHelp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlelin.fvd.Schema.DownloadDataFile;
import com.fenlelin.fvd.adapter.DownloadedVideoListAdapter;
import com.fenlelin.fvd.adapter.VideoItem;
import com.fenlelin.fvd.common.Common;
import com.fenlelin.fvd.download.DownItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Implements AdListener so that the native ad created in onCreate reports its load, error and
 * click events to the callbacks at the end of this class.
 */
public class MainActivity extends ABase implements AdListener{

	/**
	 * Built when the field is initialised; onResume and onPause forward the lifecycle to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private AdView adView;
	/**
	 * Package id placed after details?id= in the store and share links built in OnclickMore.
	 */
	public static final String APP_Name = "com.proapps.videodownloader";

	public static final int VIDEO = 1;
	static boolean isComplete;

	String aExt;
	String fileExt;
	LinearLayout contentFrame;
	/**
	 * Running download count, read from the "download" preference and written back in
	 * startdownload.
	 */
	int downloadNumber;

	boolean rateComplete;

	SharedPreferences sp;
	SharedPreferences.Editor ed;
	static String downloadFileName = "VID";

	public static boolean NOW_DOWNLOAD = true;
	static int itemIndex = 0;
	static int downloadCount = 0;

	String fileName;

	GridView listview;
	ArrayList<VideoItem> list;

	RelativeLayout layoutVideo, layoutMenu, layoutDownload;

	String Add = "";
	public static final int DOWNLOAD_START = 0;
	public static final int DOWNLOAD_FAIL = 2;
	public static final int DOWNLOAD_CANCEL = 3;
	public static final int DOWNLOAD_ITEM_START = 11;
	public static final int DOWNLOAD_ITEM_PROGRESS = 12;
	public static final int DOWNLOAD_ITEM_SUCCESS = 13;
	public static final int DOWNLOAD_ITEM_FAIL = 14;

	/**
	 * Replaced wholesale by addItem; startdownload only creates it when it is still null.
	 */
	public static LinkedList<DownItem> linkedList;
	Runnable refresh;
	DownItem downItem;
	/**
	 * Set by browseTo; fill uses the length of its absolute path to cut the folder prefix off each
	 * title.
	 */
	File currentDirectory = new File("/");
	String url;
	TextView txtmenu;

	/**
	 * Gates the first folder scan in onCreate.
	 */
	boolean addedNewVideo = true;

	DownloadedVideoListAdapter videoAdapter;
	Context mContext;
	/**
	 * Set in onCreate; the info menu entry passes it to AddNewDialogHelp.
	 */
	static Context context;

	Dialog customDialog;
	EditText fileNameEdit;
	RelativeLayout dialogLayout, cancelLayout, downloadLayout;

	DownloadManager dManager;
	/**
	 * Download id returned by enqueue in startdownload; onDestroy treats a non-null value as proof
	 * that broad was registered.
	 */
	Long reference;
	BroadcastReceiver receiver;
	BroadcastReceiver broad;
	String path;
	public static int SELECTMODE;

	Uri URI;

	FragmentManager mFragmentManager;
	AddNewDialogHelp addNewDialogHelp;

	/**
	 * Written when a grid item is tapped and read later by the play, share and delete callbacks,
	 * which run after the tap handler has returned.
	 */
	int selectedPosition;

	public void clickEventVideo(View v) {
		SELECTMODE = VIDEO;
	}

	/**
	 * Opens AWeb with the action string "INTENT_ACTION_OPEN" and plays the enter/out animations
	 * for the switch.
	 */
	public void OnclickRefresh(View v) {		
		
		Intent intent = new Intent(MainActivity.this, AWeb.class);
		intent.setAction("INTENT_ACTION_OPEN");
		startActivity(intent);
		overridePendingTransition(R.anim.enter, R.anim.out);
	}

	/**
	 * Inflates main_menu_new into a popup anchored on the tapped view; the listener below handles
	 * each menu id.
	 */
	public void OnclickMore(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.getMenuInflater().inflate(R.menu.main_menu_new, popup.getMenu());

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

				case R.id.rate:
					// setPackage pins the intent to the store app. If that app is not installed,
					// startActivity throws ActivityNotFoundException, and nothing opens.
					Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_Name));
					rateIntent.setPackage("com.android.vending");
					try {
						startActivity(rateIntent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					break;

				// Uses the same store link and package pin as the rate entry, so both entries open
				// the same page.
				case R.id.update:
					Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_Name));
					updateIntent.setPackage("com.android.vending");
					try {
						startActivity(updateIntent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					break;

				// The shared text is the shareinfo string, one space, then the web store link
				// built from APP_Name.
				case R.id.share:
					Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					String shareBody = getResources().getString(R.string.shareinfo) + " " + "https://play.google.com/store/apps/details?id=" + APP_Name;
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_via)));
					break;
				case R.id.info:
					// The helper is built on first use and reused on later taps; the anonymous
					// subclass supplies an empty showDownloadMakerDialog.
					if(addNewDialogHelp==null){
						addNewDialogHelp = new AddNewDialogHelp(context, app){

							@Override
							protected void showDownloadMakerDialog(Object object) {

							}};
					}
					addNewDialogHelp.showDialog();
					break;
				case R.id.feedback:
					// ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the body
					// joins the hint and missing-content strings with a newline.
					Intent send = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
					send.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.suggest_d));
					send.putExtra(Intent.EXTRA_TEXT, getString(R.string.feedback_content_hint)
							+ "\n"
							+ getString(R.string.feedback_content_missing));
					startActivity(Intent.createChooser(send, getString(R.string.suggest_d)));
					break;
				default:
				}
				// Returning true marks the click as handled for every id, including ones that
				// reach the empty default.
				return true;
			}
		});

		popup.show();
	}
	/**
	 * Shows the help and quick-paste texts in one alert, separated by a newline, with a single
	 * dismiss button.
	 */
	public void OnClickHelp(View v)
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(MainActivity.this);
		alertbox.setTitle(getResources().getString(R.string.help1));
		String alert1 = getResources().getString(R.string.help);
		String alert2 = getResources().getString(R.string.quick_paste_string);
		alertbox.setMessage(alert1+"\n"+alert2);
		alertbox.setNegativeButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertbox.show();
	}



	/**
	 * Called from onCreate after broad exists. When the launching intent carries a URI, it picks
	 * an extension, a default file name and shows the name dialog; with no URI it only sets the
	 * mode.
	 */
	public void init(){

		sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		ed = sp.edit();

		if (getIntent().getData() != null) {

			SELECTMODE = VIDEO;

			URI = getIntent().getData();
			// A link matching this pattern gets a message whose OK button finishes the activity;
			// the return also skips the layoutVideo lookup at the end.
			if(URI.toString().matches(".*dailymotion.*")){
				AlertDialog.Builder  builder = new AlertDialog.Builder(MainActivity.this) ;
				builder.setMessage(getResources().getString(R.string.not_download));
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.this.finish();
					}
				});

				builder.show();
				return;}
			else{

				// Example: a link ending in /clip.mkv gives aExt "mkv" and fileExt ".mkv"; a link
				// with no extension gives an empty string, which matches none of the tests and
				// falls back to .mp4.
				aExt = MimeTypeMap.getFileExtensionFromUrl(URI.toString());
				if (aExt.matches("3gp")) { fileExt = ".3gp"; }
				else if (aExt.matches("mp4"))  { fileExt = ".mp4";	}
				else if (aExt.matches("avi"))  { fileExt = ".avi";	}
				else if (aExt.matches("mp3*"))  {fileExt = ".mp3"; }
				else if (aExt.matches("wmv"))   { fileExt = ".wmv";	}
				else if (aExt.matches("wma"))   { fileExt = ".wma";	}
				else if (aExt.matches("mpg"))   { fileExt = ".mpg";	}
				else if (aExt.matches("flv"))   { fileExt = ".flv";	}
				else if (aExt.matches("mkv"))   { fileExt = ".mkv";	}
				else if (aExt.matches("swf"))   { fileExt = ".swf";	}
				else if (aExt.matches("mov"))   { fileExt = ".mov"; }
				else { fileExt = ".mp4"; }

				// Overrides the choice above whenever "mp3" appears anywhere in the link text, for
				// example in a folder name, even if the extension was mp4.
				if(URI.toString().contains("mp3")){
					fileExt=".mp3";
				}

				// Default name from the clock, for example a reading of 12345 ms gives 12345_VQ;
				// startdownload falls back to it through the hint.
				fileName = System.currentTimeMillis() + "_VQ";

				// If building or showing the dialog throws, the catch records a DownItem in
				// DOWNLOAD_START state through addItem, and no download is enqueued.
				try {
					{
						customDialog = new Dialog(MainActivity.this);
						customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						customDialog.getWindow()
						.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialogLayout = (RelativeLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.old_main_dialog,
								null);

						fileNameEdit = dialogLayout.findViewById(R.id.edt_save);
						// The hint carries the default name, so startdownload can use it when the
						// user leaves the field empty.
						fileNameEdit.setHint(fileName);
						cancelLayout = dialogLayout.findViewById(R.id.layout_cancel);
						downloadLayout = dialogLayout
								.findViewById(R.id.layout_download);

						customDialog.setContentView(dialogLayout);
						cancelLayout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								customDialog.dismiss();
								// Cancelling also removes the notification with id Common.NOTI_ID.
								NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								nm.cancel(Common.NOTI_ID);

							}
						});
						downloadLayout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {

								customDialog.dismiss();
								if(DownloadDataFile.getCustomerPhone(MainActivity.this)=="0"){
									mydialogshow(MainActivity.this);
								}
								else{startdownload();}
							}
						});
						customDialog.show();
					}
				} catch (Exception e) {
					DownItem downItem = new DownItem();
					downItem.setName(fileName);
					downItem.setURL(URI.toString());
					downItem.setStatus(DOWNLOAD_START);
					addItem(downItem);
				}
			}
		} else {
			// Without intent data no dialog is shown and no download starts.
			SELECTMODE = VIDEO;
		}

		layoutVideo = findViewById(R.id.layout_video);
	}

	/**
	 * Shown from OnclickPaste when the pasted text holds none of the known extensions; OK only
	 * closes the message.
	 */
	public void invalidlink(Context v){

		AlertDialog.Builder  builder = new AlertDialog.Builder(v) ;
		builder.setMessage(getResources().getString(R.string.invalid_Link));
		builder.setNegativeButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Disclaimer shown before a download. Cancel drops the download; OK starts it whether or not
	 * the box is ticked.
	 */
	public void mydialogshow(Context c){
		AlertDialog.Builder  dialog = new AlertDialog.Builder(c);
		dialog.setMessage(getResources().getString(R.string.disclaimer_download));
		final CheckBox box= new CheckBox(c);
		box.setText(getResources().getString(R.string.askagian));
		dialog.setView(box);
		dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		dialog.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// A ticked box also stores an entry with the current time through DownloadDataFile
				// before the download starts.
				if(box.isChecked()){
					DownloadDataFile.add("name", "jordan", System.currentTimeMillis(), MainActivity.this);
					startdownload();}
				else{startdownload();}
			}
		});
		dialog.show();
	}

	/**
	 * Expects fileNameEdit, URI, fileExt, customDialog and broad to be set, which init or
	 * pasteLink plus onCreate do first. It records the item, registers broad, then enqueues the
	 * request and bumps the download counter.
	 */
	public void startdownload(){

		// An empty field falls back to the hint. After a paste, pasteLink has replaced
		// fileNameEdit with a new field, so the link typed into the first dialog is never used as
		// a name.
		if(fileNameEdit.getText().toString().equals("")){
			fileName = fileNameEdit.getHint().toString();}
		else{
			fileName = fileNameEdit.getText().toString();}

		DownItem downItem = new DownItem();
		downItem.setName(fileName);
		downItem.setURL(URI.toString());
		downItem.setStatus(1);
		addItem(downItem);

		dManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		// Registered again on every download; broad does not compare the completed id with
		// reference, so each completion broadcast it receives rescans the whole folder.
		registerReceiver(broad,
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(URI.toString()));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// Creates the same folder that browseToRoot scans, because the public directory resolves
		// under the external storage root.
		File aFile = Environment.getExternalStoragePublicDirectory("FVDWell/Videos");
		aFile.mkdirs();
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);

		request.setDescription(getResources().getString(R.string.downloading_not));
		// Example: name 12345_VQ with fileExt .mp4 is saved as FVDWell/Videos/12345_VQ.mp4.
		request.setDestinationInExternalPublicDir("FVDWell/Videos", fileName
				+ fileExt);
		// The id is kept so that onDestroy knows broad needs unregistering.
		reference = dManager.enqueue(request);

		if (linkedList == null) linkedList = new LinkedList<DownItem>();

		// Example: a stored count of 3 becomes 4 and is written back; commit writes synchronously
		// before the method goes on.
		downloadNumber = sp.getInt("download", 0) + 1;
		rateComplete = sp.getBoolean("rate_complete", false);

		ed.putInt("download", downloadNumber);
		ed.commit(); 

		if (!rateComplete)
			if (downloadNumber % 4 == 0)  
				;

		customDialog.dismiss();	


	}




	/**
	 * Opens the system downloads screen through the VIEW_DOWNLOADS action.
	 */
	public void viewDownload() {
		Intent mView = new Intent();
		mView.setAction("android.intent.action.VIEW_DOWNLOADS");
		startActivity(mView);
	}

	/**
	 * Each call replaces linkedList with a new list that holds only the given item, so right after
	 * any call its size is one.
	 */
	public static void addItem(DownItem downItem) {
		linkedList = new LinkedList<DownItem>();
		linkedList.add(downItem);		
	}
	/**
	 * The banner height depends on the is_tablet resource: 90 on tablets, 50 otherwise; the view
	 * is added to layout_ads before it loads.
	 */
	protected void initAds() {

			RelativeLayout adViewContainer = findViewById(R.id.layout_ads);
			boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
			adView = new AdView(this, getResources().getString(R.string.fb_banner_inside), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
			adViewContainer.addView(adView);

			adView.loadAd();
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_main_activity);


		setContentView(R.layout.old_main_activity);
		// Must be set before init runs, because the info menu helper reads this static context.
		context = this;
		initAds();
		listview = findViewById(R.id.lv);
		// onCreate already runs on the UI thread, and runOnUiThread then runs the action at once,
		// so the grid is filled before init.
		if(addedNewVideo) {
			this.runOnUiThread(new Runnable() {
				public void run() {				
					GetAllDownloadedVideos();
					addVideoList(list);
				}
			});	
		}


		// Created before init so that startdownload, reached from the dialogs init shows, always
		// registers a non-null receiver.
		broad = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// After the toast, the folder is rescanned and a new adapter is attached so the
				// finished file appears in the grid.
				Toast.makeText(MainActivity.this,getResources().getString(R.string.down_complete), Toast.LENGTH_LONG).show();
				GetAllDownloadedVideos();
				addVideoList(list);
			}
		};

		init();

		// The listener is this activity, so load results arrive in onAdLoaded and onError below.
		nativeAd = new NativeAd(this,getResources().getString(R.string.naive_downloads));
		nativeAd.setAdListener(this);
		nativeAd.loadAd();

	}


	/**
	 * Same steps as the link branch of init, but for pasted text, and the download button always
	 * shows the disclaimer before startdownload.
	 */
	private void pasteLink(String url){
		sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		ed = sp.edit();

		URI = Uri.parse(url);
		// As in init, a matching link shows a message whose OK button finishes the activity.
		if (URI.toString().matches(".*dailymotion.*")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MainActivity.this);
			builder.setMessage(getResources().getString(
					R.string.not_download));
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					MainActivity.this.finish();
				}
			});

			builder.show();
		} else {

			aExt = MimeTypeMap.getFileExtensionFromUrl(Uri.parse(url)
					.toString());
			// These tests match the extension taken from the link, as init does. Any extension
			// not listed falls back to .mp4.
			if (aExt.matches("3gp")) {
				fileExt = ".3gp";
			} else if (aExt.matches("mp4")) {
				fileExt = ".mp4";
			} else if (aExt.matches("avi")) {
				fileExt = ".avi";
			} else if (aExt.matches(".mp3")) {
				fileExt = ".mp3";
			} else if (aExt.matches("wmv")) {
				fileExt = ".wmv";
			} else if (aExt.matches("wma")) {
				fileExt = ".wma";
			} else if (aExt.matches("mpg")) {
				fileExt = ".mpg";
			} else if (aExt.matches("flv")) {
				fileExt = ".flv";
			} else if (aExt.matches("mkv")) {
				fileExt = ".mkv";
			} else if (aExt.matches("swf")) {
				fileExt = ".swf";
			} else if (aExt.matches("mov")) {
				fileExt = ".mov";
			} else {
				fileExt = ".mp4";
			}

			// Checks the whole link text for ".mp3", so a link with .mp3 anywhere in it is saved
			// as audio.
			if(url.contains(".mp3")){
				fileExt=".mp3";
			}

			// New default name; it becomes the hint of the new dialog built below.
			fileName = System.currentTimeMillis() + "_VQ";

			try {
				{
					customDialog = new Dialog(MainActivity.this);
					customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogLayout = (RelativeLayout) LayoutInflater.from(
							MainActivity.this).inflate(
									R.layout.old_main_dialog, null);

					fileNameEdit = dialogLayout.findViewById(R.id.edt_save);
					fileNameEdit.setHint(fileName);
					cancelLayout = dialogLayout.findViewById(R.id.layout_cancel);
					downloadLayout = dialogLayout.findViewById(R.id.layout_download);

					customDialog.setContentView(dialogLayout);
					cancelLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							customDialog.dismiss();
							NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
							nm.cancel(Common.NOTI_ID);

						}
					});
					// Unlike init, this button shows the disclaimer every time, with no check of
					// DownloadDataFile.
					downloadLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							customDialog.dismiss();

							mydialogshow(MainActivity.this);
						}
					});
					customDialog.show();

				}
			} catch (Exception e) {
				DownItem downItem = new DownItem();
				downItem.setName(fileName);
				downItem.setURL(URI.toString());
				downItem.setStatus(DOWNLOAD_START);
				addItem(downItem);
			}

			layoutVideo = findViewById(R.id.layout_video);

		}}

	/**
	 * Builds a new adapter over the given list each time it is called and sets it on the grid;
	 * tapping an item opens a three-entry menu whose index picks play (0), share (1) or delete
	 * (2).
	 */
	public void  addVideoList(final ArrayList<VideoItem>listitem){
		videoAdapter=new DownloadedVideoListAdapter(this,listitem);
		listview.setAdapter(videoAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				selectedPosition=position;
				AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
				builder.setTitle(getResources().getString(R.string.app_name));
				builder.setIcon(R.drawable.ic_launcher);
				ArrayAdapter<Object> arryadapter=new ArrayAdapter<Object>(MainActivity.this, 
						android.R.layout.select_dialog_item);
				arryadapter.add(getResources().getString(R.string.play_video));
				arryadapter.add(getResources().getString(R.string.share11));
				arryadapter.add(getResources().getString(R.string.delete_string));
				builder.setAdapter(arryadapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which==0){

							Intent view= new Intent(Intent.ACTION_VIEW);
								
							// The path comes from list at selectedPosition, so list must still
							// match what the grid shows.
							path=list.get(selectedPosition).getLocalPath();
							File   videoPath = new File(path);
							view.setDataAndType(Uri.fromFile(videoPath), "video/mp4");
							if(path.contains(".mp3")){	view.setDataAndType(Uri.fromFile(videoPath), "audio/*");}
							
							startActivity(view);
							
						}
						if(which==1){


							Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);    
							shareIntent.setType("video/mp4");
										
							// Shares the file through EXTRA_STREAM with type video/mp4, whatever
							// the file's real extension.
							shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,   					 Uri.fromFile(new File(list.get(selectedPosition).getLocalPath()))); 
							startActivity(Intent.createChooser(shareIntent, null)); 


						}

						else if (which ==2){     
							

							// Asks for confirmation before deleting; only the OK button touches
							// the file.
							final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
							alertDialog.setTitle(R.string.delete_sure);
							alertDialog.setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,  int which) {

									// The file is removed from disk first, then its entry from
									// list by index, keeping list and folder in step.
									File file = new File(list.get(selectedPosition).getLocalPath());
									file.delete();

									list.remove(selectedPosition);

									// The two tests split at API 19, so exactly one of the two
									// broadcasts is sent on any device to update the media index.
									if (Build.VERSION.SDK_INT > 18)
									{
										sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
									}
									if (Build.VERSION.SDK_INT < 19)
									{
										sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
									}


									// The adapter holds the same list, so this redraws the grid
									// without the removed entry.
									videoAdapter.notifyDataSetChanged();



								}
							} );
							alertDialog.setButton2(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog,  int which) {
									alertDialog.dismiss();
								}
							});

							alertDialog.show();






						}
					}
				});
				builder.show();

			}
		});

	}


	/**
	 * Creates list on first call and clears it afterwards, so the same ArrayList instance is
	 * reused between scans.
	 */
	public void GetAllDownloadedVideos(){

		if(list == null){
			list=new ArrayList<VideoItem>();
		}
		else{
			list.clear();
		}
		browseToRoot();

	}

	private void browseToRoot()
	{
		list.clear();
		// The scanned folder is the storage root plus /FVDWell/Videos, the folder startdownload
		// saves into.
		String path = Environment.getExternalStorageDirectory().getPath();
		String real_Path = path + "/" +"FVDWell" + "/" +"Videos";
		browseTo(new File(real_Path));
	}

	private void browseTo(final File file)
	{

		// Creating a missing folder lets a first run with no downloads list an empty directory
		// instead of failing the isDirectory test.
		if (!file.exists()) file.mkdirs();
		if (file.isDirectory()) 
		{
			currentDirectory = file;
			fill(file.listFiles());
		} 
	}

	/**
	 * A null or empty listing returns early and leaves list empty, which gives an empty grid.
	 * Every entry, folders included, becomes one VideoItem.
	 */
	private void fill(final File[] files)
	{

		if (files == null || files.length == 0) 
		{
			return;
		}

		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		final int currentPathStringLength = currentDirectory.getAbsolutePath().length();
		// Title is the file name without directory prefix and 4-char extension
		for (File file : files) 
		{

			VideoItem videoItem= new VideoItem();
			// Example: folder /sdcard/FVDWell/Videos has length 22, so
			// /sdcard/FVDWell/Videos/clip.mp4 (length 31) becomes substring(23, 27), which is
			// "clip".
			videoItem.setTitle(file.getAbsolutePath().substring(currentPathStringLength+1, file.getAbsolutePath().length()-4));
			videoItem.setLocalPath(file.getAbsolutePath());
			list.add(videoItem);
		}
	}




	/**
	 * Rescans the folder and attaches a new adapter each time the activity returns to the front,
	 * so files added or removed elsewhere show up; the ad SDK gets the resume too.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		startAppAd.onResume();

		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {				
				GetAllDownloadedVideos();
				addVideoList(list);

			}
		});

	} 
	/**
	 * Passes the pause on to the interstitial ad object.
	 */
	public void onPause()
	{
		super.onPause();
		startAppAd.onPause();

	}
	public void onDestroy()
	{           
		super.onDestroy();
		// startdownload registers broad before it sets reference.
		if (reference != null) unregisterReceiver(broad);
	}
	/**
	 * Finishes the activity directly instead of relying on the default back handling.
	 */
	@Override
	public void onBackPressed(){
		MainActivity.this.finish();
	}

	/**
	 * Builds the name dialog, fills its field with the clipboard text and, on download, hands that
	 * text to pasteLink, which opens a second dialog. The hint is whatever fileName holds at that
	 * moment, which may be null before any link was handled.
	 */
	public void OnclickPaste(View v)	{

		customDialog = new Dialog(MainActivity.this);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogLayout = (RelativeLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.old_main_dialog,
				null);
		customDialog.setCanceledOnTouchOutside(false);
		fileNameEdit = dialogLayout.findViewById(R.id.edt_save);
		fileNameEdit.setHint(fileName);
		cancelLayout = dialogLayout.findViewById(R.id.layout_cancel);
		downloadLayout = dialogLayout
				.findViewById(R.id.layout_download);

		customDialog.setContentView(dialogLayout);
		ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
		try {
			url = clip.getText().toString();
		} catch (Exception e) {

			e.printStackTrace();
			url = null;
		}

		// If reading the clipboard throws, url is cleared, so an earlier paste is not offered again.
		if(url!=null&&!url.isEmpty()){

			// The pasted link is shown in the name field so the user can see what will be fetched.
			fileNameEdit.setText(url);
			customDialog.show();
			cancelLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					customDialog.dismiss();
					NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					nm.cancel(Common.NOTI_ID);

				}
			});
			downloadLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					customDialog.dismiss();

					if(url.contains(".mp3")||
							url.contains(".mp4")||
							url.contains(".3gp")||
							url.contains(".avi")||
							url.contains(".wmv")||
							url.contains(".wma")||
							url.contains(".mpg")||
							url.contains(".flv")||
							url.contains(".mkv")||
							url.contains(".swf")||
							url.contains(".mov")){
						pasteLink(url);
					}else{invalidlink(MainActivity.this);}

				}
			});
		}
		else{

			// Shown when the clipboard held no text, telling the user how to paste a link.
			Toast.makeText(MainActivity.this,getResources().getString(R.string.paste_help), Toast.LENGTH_LONG).show();
		}

	}
	// Native ads
	/**
	 * The native ad
	 */
	private NativeAd nativeAd;

	/**
	 * Renders the loaded native ad into a 100-dp template with the given colours and adds it to
	 * native_ad_container; every load adds one more view to that container.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
		// Render native ad

		NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
		.setBackgroundColor(Color.parseColor("#80FFFFFF"))
		.setTitleTextColor(Color.WHITE)
		.setButtonColor(Color.parseColor("#3b5998"))
		.setButtonTextColor(Color.parseColor("#FFFFFF"));

		View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_100, viewAttributes);
		RelativeLayout nativeAdContainer = findViewById(R.id.native_ad_container);

		// Add the ad view to the activity layout
		nativeAdContainer.addView(adView);
	}

	/**
	 * Nothing is done on failure, so native_ad_container stays empty.
	 */
	@Override
	public void onError(Ad ad, AdError adError) {
		// Ad failed to load
	}

	/**
	 * Clicks need no handling here.
	 */
	@Override
	public void onAdClicked(Ad ad) {

	}

}
