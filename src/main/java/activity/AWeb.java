package activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlelin.fvd.MainActivity;
import com.fenlelin.fvd.R;

/**
 * The in-app browser. A download that a page offers is handed to MainActivity as a VIEW
 * intent with the link as data, as another app would hand it.
 */
public class AWeb extends ABase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_web);
		WebView webView = findViewById(R.id.web);
		// Followed links stay in this WebView instead of leaving for another browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), AWeb.this, MainActivity.class);
				startActivity(intent);
			}
		});
		webView.loadUrl(getString(R.string.start_page));
	}
}
