package garrino.radionetwork.com.ua;

import android.webkit.JsResult;

class ConfirmHandler {

	final JsResult result;

	ConfirmHandler(final JsResult result) {
		super();
		this.result = result;
	}

	/**
	 * The user read the page's message: its alert() returns.
	 */
	void onConfirm() {
		result.confirm();
	}
}
