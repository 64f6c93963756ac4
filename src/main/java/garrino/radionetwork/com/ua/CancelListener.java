/*
 * On cancel of the error dialog, dismisses it and then calls the owning client's activity through
 * onErrorDialogCancelled.
 */
package garrino.radionetwork.com.ua;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

	final ErrorAwareWebClient owner;

	CancelListener(final ErrorAwareWebClient owner) {
		super();
		this.owner = owner;
	}

	public void onCancel(final DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.onErrorDialogCancelled();
	}
}
