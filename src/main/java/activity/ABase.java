package activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's base Activity. It keeps the Application in app, which MainActivity hands to
 * AddNewDialogHelp.
 */
public class ABase extends Activity {

	protected Application app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = getApplication();
	}
}
