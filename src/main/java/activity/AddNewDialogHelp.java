/*
 * Shows an alert whose title is help1 and whose text is the help string, a line break, then the
 * quick-paste string. Its OK button calls the subclass's showDownloadMakerDialog with the
 * Application given to the constructor, so subclasses decide what opens next.
 */
package activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.fenlelin.fvd.R;

/**
 * The help on adding a new download. Its button hands on to showDownloadMakerDialog.
 */
public abstract class AddNewDialogHelp {

	Context context;
	Application app;

	public AddNewDialogHelp(Context context, Application app) {
		this.context = context;
		this.app = app;
	}

	public void showDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setTitle(context.getString(R.string.help1));
		alertbox.setMessage(context.getString(R.string.help) + "\n" + context.getString(R.string.quick_paste_string));
		alertbox.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showDownloadMakerDialog(app);
			}
		});
		alertbox.show();
	}

	/**
	 * Called only from the OK button, with the stored app as its argument.
	 */
	protected abstract void showDownloadMakerDialog(Object object);
}
