package garrino.radionetwork.com.ua;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * onReceivedError hides the WebView and marks the load failed; onPageFinished then shows a retry
 * dialog instead of marking the activity online, and clears the mark for the retry.
 */
class ErrorAwareWebClient extends WebViewClient {

	final MainActivity activity;
	private boolean hasError = false;

	ErrorAwareWebClient(final MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		if (hasError) {
			hasError = false;
			new AlertDialog.Builder(activity.context)
					.setMessage(R.string.networking)
					.setPositiveButton(R.string.retry, new RetryListener(this))
					.setOnCancelListener(new CancelListener(this)).show();
		} else {
			activity.online = true;
		}
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		activity.webView.setVisibility(View.INVISIBLE);
		hasError = true;
	}
}
