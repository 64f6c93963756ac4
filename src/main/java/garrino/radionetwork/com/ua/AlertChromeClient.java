package garrino.radionetwork.com.ua;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlertChromeClient extends WebChromeClient {

	final MainActivity activity;

	AlertChromeClient(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Shows the page's alert() in a MessageDialog that confirms the result when dismissed.
	 */
	@Override
	public boolean onJsAlert(final WebView view, final String url, final String message,
			final JsResult result) {
		// The dialog holds the result through the handler and confirms it only when OK is pressed.
		new MainActivity.MessageDialog(activity, new ConfirmHandler(result)).show(message);
		return true;
	}
}
