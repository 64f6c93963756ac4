/*
 * Loads the builder's text as a URL in the activity's WebView; the text is read when run, not at
 * construction.
 */
package garrino.radionetwork.com.ua;

class LoadUrlTask implements Runnable {

	final MainActivity activity;
	final StringBuilder content;

	LoadUrlTask(final MainActivity activity, final StringBuilder content) {
		super();
		this.activity = activity;
		this.content = content;
	}

	public void run() {
		activity.webView.loadUrl(content.toString());
	}
}
